/*
 * Returns the shared callbackResult from every user-role client method when a call fails, covering
 * both lookups, the add and both removeUserRole overloads.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.UserRoleDto;
import com.valdanix.mus.ui.client.IUserRoleFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * A bean so OpenFeign can use it as IUserRoleFeignClient's fallback.
 */
@Component
public class UserRoleFallCallback extends AbstractClientCallback implements IUserRoleFeignClient {

    @Override
    public Result<List<UserRoleDto>> getRoles(String userId) {
        return callbackResult;

    }

    @Override
    public Result<List<UserRoleDto>> getUsers(String roleId) {
        return callbackResult;

    }

    @Override
    public Result<UserRoleDto> addUserRole(String userId, String roleId) {
        return callbackResult;

    }

    @Override
    public Result<Object> removeUserRole(String userId, String roleId) {
        return callbackResult;

    }

    /**
     * Overload taking only userId, matching the client method that sends no roleId.
     */
    @Override
    public Result<Object> removeUserRole(String userId) {
        return callbackResult;

    }
}
