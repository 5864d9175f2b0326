/*
 * Fallback for the role-menu client: the two lookups and the add and remove calls all return the
 * shared callbackResult without reading roleId or menuId.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleMenuDto;
import com.valdanix.mus.ui.client.IRoleMenuFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * A bean so it can be wired in as IRoleMenuFeignClient's fallback.
 */
@Component
public class RoleMenuFallCallback extends AbstractClientCallback implements IRoleMenuFeignClient {


    @Override
    public Result<List<RoleMenuDto>> getMenus(String roleId) {
        return callbackResult;

    }

    @Override
    public Result<List<RoleMenuDto>> getRoles(String menuId) {
        return callbackResult;

    }

    @Override
    public Result<Integer> addRoleMenu(String roleId, String menuId) {
        return callbackResult;

    }

    @Override
    public Result<Integer> removeRoleMenu(String roleId, String menuId) {
        return callbackResult;

    }
}
