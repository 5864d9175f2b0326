/*
 * Looks up a tenant by code on the mus service with one GET to /mus/tenant/findByCode; OpenFeign
 * builds the implementation, and TenantFallCallback answers if the call fails.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.TenantDto;
import com.valdanix.mus.ui.callback.TenantFallCallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mus", fallback = TenantFallCallback.class)
public interface ITenantFeignClient {

    @GetMapping("/mus/tenant/findByCode")
    Result<TenantDto> findByCode(
            @RequestParam(name = "code") String code
    );
}
