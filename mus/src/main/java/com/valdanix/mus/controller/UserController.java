/*
 * Maps the /mus/user endpoints onto UserService, covering the listing, creation, deletion and
 * reading of users plus password reset, the sign-in lookup and a tenant's admin user; each handler
 * returns the service's Result unchanged.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.UserType;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.UserDto;
import com.valdanix.mus.api.dto.UserInfo;
import com.valdanix.mus.service.UserService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/user")
public class UserController {

    @Resource
    private UserService service;

    @GetMapping("/list")
    public Result<List<UserDto>> list(String tenantId, String username, UserType type) {
        return service.list(tenantId, username, type);
    }

    @GetMapping("/page")
    public Result<PageDto<UserDto>> page(String tenantId, String username, UserType type, Pageable pageable) {
        return service.page(tenantId, username, type, pageable);
    }

    @GetMapping("/findOne")
    public Result<UserDto> findOne(String id) {
        return service.findOne(id);
    }

    /**
     * Takes no type parameter; ManagementTest expects a user created here to read back as
     * ORDINARY.
     */
    @PostMapping("/create")
    public Result<UserDto> create(String username, String password, String tenantId) {
        return service.create(username, password, tenantId);
    }

    @DeleteMapping("/delete")
    public Result<Object> delete(String id) {
        return service.delete(id);
    }

    @PostMapping("/resetPassword")
    public Result<Object> resetPassword(String id, String password) {
        return service.resetPassword(id, password);
    }

    /**
     * Calls UserService.userInfo with the id from the request, not the id of the signed-in user.
     */
    @GetMapping("/userinfo")
    public Result<UserInfo> userinfo(String id) {
        return service.userInfo(id);
    }

    /**
     * tenantId is not read from the request: it is evaluated from the signed-in principal as
     * user.tenantId, so any tenantId query parameter is ignored and the service gets the tenant of
     * the caller's own sign-in.
     */
    @GetMapping("/login")
    public Result<UserInfo> login(String username, String password, @AuthenticationPrincipal(expression = "user.tenantId") String tenantId) {
        return service.login(username, password, tenantId);
    }

    /**
     * Returns one UserDto for the given tenant.
     */
    @GetMapping("/admin")
    public Result<UserDto> admin(String tenantId) {
        return service.admin(tenantId);
    }
}
