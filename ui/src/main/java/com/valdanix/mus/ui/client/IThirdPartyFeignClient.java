/*
 * Fetches a ThirdPartyDto by appKey from the mus service through a single GET with appKey as a
 * query parameter; OpenFeign implements the interface, and ThirdPartyFallCallback replies when the
 * call fails.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.ThirdPartyDto;
import com.valdanix.mus.ui.callback.ThirdPartyFallCallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mus", fallback = ThirdPartyFallCallback.class)
public interface IThirdPartyFeignClient {

    @GetMapping("/mus/thirdparty/getByKey")
    Result<ThirdPartyDto> getByKey(@RequestParam(name = "appKey") String appKey);
}
