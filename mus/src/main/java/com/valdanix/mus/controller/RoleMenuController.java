/*
 * Maps the /mus/rolemenu endpoints onto RoleMenuService to list, add and remove links between
 * roles and menus, one role and one menu per call.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleMenuDto;
import com.valdanix.mus.service.RoleMenuService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/rolemenu")
public class RoleMenuController {

    @Resource
    private RoleMenuService service;

    @GetMapping("/getMenus")
    public Result<List<RoleMenuDto>> getMenus(String roleId) {
        return service.getMenus(roleId);
    }

    /**
     * The reverse lookup: the roles linked to one menu.
     */
    @GetMapping("/getRoles")
    public Result<List<RoleMenuDto>> getRoles(String menuId) {
        return service.getRoles(menuId);
    }

    /**
     * Returns an Integer rather than the link; ManagementTest expects 2 when one seeded menu is
     * added to a new role.
     */
    @PostMapping("/addRoleMenu")
    public Result<Integer> addRoleMenu(String roleId, String menuId) {
        return service.addRoleMenu(roleId, menuId);
    }

    @PostMapping("/removeRoleMenu")
    public Result<Integer> removeRoleMenu(String roleId, String menuId) {
        return service.removeRoleMenu(roleId, menuId);
    }
}
