/*
 * Maps the /mus/userrole endpoints onto UserRoleService to read and change the links between users
 * and roles.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.UserRoleDto;
import com.valdanix.mus.service.UserRoleService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/userrole")
public class UserRoleController {

    @Resource
    private UserRoleService service;

    @GetMapping("/getRoles")
    public Result<List<UserRoleDto>> getRoles(String userId) {
        return service.getRoles(userId);
    }

    /**
     * The reverse lookup: the links for one role, each carrying its userId.
     */
    @GetMapping("/getUsers")
    public Result<List<UserRoleDto>> getUsers(String roleId) {
        return service.getUsers(roleId);
    }

    /**
     * Returns the created link, whereas RoleMenuController.addRoleMenu returns a count.
     */
    @PostMapping("/addUserRole")
    public Result<UserRoleDto> addUserRole(String userId, String roleId) {
        return service.addUserRole(userId, roleId);
    }

    /**
     * Removes a single user-role pair named by both ids.
     */
    @PostMapping("/removeUserRole")
    public Result<Object> removeUserRole(String userId, String roleId) {
        return service.removeUserRole(userId, roleId);
    }

    /**
     * Takes only userId; ManagementTest expects the user to hold no roles afterwards.
     */
    @PostMapping("/removeUserRoles")
    public Result<Object> removeUserRoles(String userId) {
        return service.removeUserRoles(userId);
    }
}
