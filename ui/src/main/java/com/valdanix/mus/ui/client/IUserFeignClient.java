/*
 * User client for the mus service, generated by OpenFeign. It lists and pages users with a
 * required tenantId; creates, deletes and finds users; resets passwords; fetches the UserDto that
 * admin returns for a tenant; reads a UserInfo by id; and performs login. Every argument is a
 * query parameter, and UserFallCallback replies with its shared result whenever a call fails.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.UserType;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.UserDto;
import com.valdanix.mus.api.dto.UserInfo;
import com.valdanix.mus.ui.callback.UserFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The fallback named here has to be a bean implementing this interface.
 */
@FeignClient(name = "mus", fallback = UserFallCallback.class)
public interface IUserFeignClient {

    /**
     * username and type are optional and omitted when null; type is sent as text converted from
     * the UserType value.
     */
    @GetMapping("/mus/user/list")
    Result<List<UserDto>> list(
                               @RequestParam(name = "tenantId") String tenantId,
                               @RequestParam(name = "username", required = false) String username,
                               @RequestParam(name = "type", required = false) UserType type
    );

    /**
     * page and size are ints and so are always sent, even as 0, while sort, username and type drop
     * out when null.
     */
    @GetMapping("/mus/user/page")
    Result<PageDto<UserDto>> page(
                                  @RequestParam(name = "tenantId") String tenantId,
                                  @RequestParam(name = "username", required = false) String username,
                                  @RequestParam(name = "type", required = false) UserType type,
                                  @RequestParam(name = "page", required = false) int page,
                                  @RequestParam(name = "size", required = false) int size,
                                  @RequestParam(name = "sort", required = false) String sort
    );

    @PostMapping("/mus/user/create")
    Result<UserDto> create(
                           @RequestParam(name = "username") String username,
                           @RequestParam(name = "password") String password,
                           @RequestParam(name = "tenantId") String tenantId
    );

    @DeleteMapping("/mus/user/delete")
    Result<Object> delete(
                          @RequestParam(name = "id") String id
    );

    @PostMapping("/mus/user/resetPassword")
    Result<Object> resetPassword(
                                 @RequestParam(name = "id") String id,
                                 @RequestParam(name = "password") String password
    );

    @GetMapping("/mus/user/findOne")
    Result<UserDto> findOne(
                            @RequestParam(name = "id") String id
    );

    /**
     * Only tenantId is sent, and the reply is a single UserDto wrapped in Result.
     */
    @GetMapping("/mus/user/admin")
    Result<UserDto> admin(
                          @RequestParam(name = "tenantId") String tenantId
    );

    @GetMapping("/mus/user/userinfo")
    Result<UserInfo> userinfo(
                              @RequestParam(name = "id") String id
    );

    /**
     * login is a GET returning UserInfo, the same type as userinfo.
     */
    @GetMapping("/mus/user/login")
    Result<UserInfo> login(
                           @RequestParam(name = "username") String username,
                           @RequestParam(name = "password") String password
    );
}
