/*
 * Returns the shared callbackResult from findByCode whenever the tenant lookup on the mus service
 * fails, whatever code was asked for.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.TenantDto;
import com.valdanix.mus.ui.client.ITenantFeignClient;

import org.springframework.stereotype.Component;

@Component
public class TenantFallCallback extends AbstractClientCallback implements ITenantFeignClient {

    @Override
    public Result<TenantDto> findByCode(String code) {
        return callbackResult;
    }
}
