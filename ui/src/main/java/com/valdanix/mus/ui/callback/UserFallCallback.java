/*
 * Fallback for the user client, covering listing, paging, create, delete, password reset, the
 * lookups and login. Each of its nine methods returns the shared callbackResult when the mus
 * service call fails and reads none of its arguments.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.UserType;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.UserDto;
import com.valdanix.mus.api.dto.UserInfo;
import com.valdanix.mus.ui.client.IUserFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Bean registration lets OpenFeign resolve this class from IUserFeignClient's fallback attribute.
 */
@Component
public class UserFallCallback extends AbstractClientCallback implements IUserFeignClient {

    @Override
    public Result<List<UserDto>> list(String tenantId, String username, UserType type) {
        return callbackResult;

    }

    @Override
    public Result<PageDto<UserDto>> page(String tenantId, String username, UserType type, int page, int size, String sort) {
        return callbackResult;

    }

    @Override
    public Result<UserDto> create(String username, String password, String tenantId) {
        return callbackResult;

    }

    @Override
    public Result<Object> delete(String id) {
        return callbackResult;

    }

    @Override
    public Result<Object> resetPassword(String id, String password) {
        return callbackResult;

    }

    @Override
    public Result<UserDto> findOne(String id) {
        return callbackResult;

    }

    @Override
    public Result<UserDto> admin(String tenantId) {
        return callbackResult;

    }

    @Override
    public Result<UserInfo> userinfo(String id) {
        return callbackResult;

    }

    /**
     * login also gets the shared result, so after a failed call a caller sees the same Result here
     * as from any other user method.
     */
    @Override
    public Result<UserInfo> login(String username, String password) {
        return callbackResult;

    }
}
