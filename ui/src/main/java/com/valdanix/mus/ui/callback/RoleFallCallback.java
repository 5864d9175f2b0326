/*
 * Returns callbackResult from each role client method when a call to the mus service fails.
 * Callers of list, page, create, update, delete and findOne all receive the same shared Result,
 * and their tenant, name, code, paging and id arguments are dropped.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.RoleDto;
import com.valdanix.mus.ui.client.IRoleFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Needs to stay a Spring bean that implements IRoleFeignClient, as that client's fallback
 * attribute points here.
 */
@Component
public class RoleFallCallback extends AbstractClientCallback implements IRoleFeignClient {

    @Override
    public Result<List<RoleDto>> list(String tenantId, String name, String code) {
        return callbackResult;

    }

    @Override
    public Result<PageDto<RoleDto>> page(String tenantId, String name, String code, int page, int size, String sort) {
        return callbackResult;

    }

    @Override
    public Result<RoleDto> create(String tenantId, String name, String code) {
        return callbackResult;

    }

    @Override
    public Result<RoleDto> update(String id, String name, String code) {
        return callbackResult;

    }

    @Override
    public Result<String> delete(String id) {
        return callbackResult;

    }

    @Override
    public Result<RoleDto> findOne(String id) {
        return callbackResult;

    }
}
