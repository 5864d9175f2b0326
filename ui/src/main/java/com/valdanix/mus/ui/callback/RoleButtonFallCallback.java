/*
 * Supplies the role-button client's fallback. Reads, single and bulk adds, and single and bulk
 * removes all return the shared callbackResult, so a bulk call such as addRoleButtons gets the
 * same result as a single add, with nothing reported per id.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleButtonDto;
import com.valdanix.mus.ui.client.IRoleButtonFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a bean so OpenFeign can find it as IRoleButtonFeignClient's fallback.
 */
@Component
public class RoleButtonFallCallback extends AbstractClientCallback implements IRoleButtonFeignClient {

    @Override
    public Result<List<RoleButtonDto>> getButtons(String roleId) {
        return callbackResult;

    }

    @Override
    public Result<List<RoleButtonDto>> getRoles(String buttonId) {
        return callbackResult;

    }

    @Override
    public Result<RoleButtonDto> addRoleButton(String roleId, String buttonId) {
        return callbackResult;

    }

    @Override
    public Result<Integer> addRoleButtons(String roleId, List<String> buttonIds) {
        return callbackResult;

    }

    @Override
    public Result<Object> removeRoleButton(String roleId, String buttonId) {
        return callbackResult;

    }

    @Override
    public Result<Object> removeRoleButtons(String roleId, List<String> buttonIds) {
        return callbackResult;

    }
}
