/*
 * Answers a failed getByKey call to the mus service with the shared callbackResult; the appKey
 * argument is not read.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.ThirdPartyDto;
import com.valdanix.mus.ui.client.IThirdPartyFeignClient;

import org.springframework.stereotype.Component;

@Component
public class ThirdPartyFallCallback extends AbstractClientCallback implements IThirdPartyFeignClient {

    @Override
    public Result<ThirdPartyDto> getByKey(String appKey) {
        return callbackResult;
    }
}
