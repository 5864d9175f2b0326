package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.UserRoleDto;
import com.valdanix.mus.ui.callback.UserRoleFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 用户角色客户端
 */
@FeignClient(name = "mus",fallback = UserRoleFallCallback.class)
public interface IUserRoleFeignClient {

    /**
     * 获取用户拥有的全部角色
     * @param userId 用户id
     */
    @GetMapping("/mus/userrole/getRoles")
    Result<List<UserRoleDto>> getRoles(@RequestParam(name = "userId") String userId);

    /**
     * 获取角色拥有的全部用户
     * @param roleId 角色id
     */
    @GetMapping("/mus/userrole/getUsers")
    Result<List<UserRoleDto>> getUsers(@RequestParam(name = "roleId") String roleId);

    /**
     * 添加角色用户
     * @param userId 用户id
     * @param roleId 角色id
     */
    @PostMapping("/mus/userrole/addUserRole")
    Result<UserRoleDto> addUserRole(@RequestParam(name = "userId") String userId, @RequestParam(name = "roleId") String roleId);

    /**
     * 角色用户移除
     * @param userId 用户id
     * @param roleId 角色id
     */
    @PostMapping("/mus/userrole/removeUserRole")
    Result<Object> removeUserRole(@RequestParam(name = "userId") String userId, @RequestParam(name = "roleId") String roleId);
    /**
     * 角色用户批量移除
     *
     * @param userId 用户id
     */
    @PostMapping("/mus/userrole/removeUserRoles")
    Result<Object> removeUserRole(@RequestParam(name = "userId") String userId);
}
