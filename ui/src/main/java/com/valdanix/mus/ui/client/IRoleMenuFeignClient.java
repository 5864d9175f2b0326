/*
 * Reads and changes role-menu links on the mus service through four calls, each sending its ids as
 * required query parameters. OpenFeign generates the implementation, and RoleMenuFallCallback
 * replies when a call fails.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleMenuDto;
import com.valdanix.mus.ui.callback.RoleMenuFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mus", fallback = RoleMenuFallCallback.class)
public interface IRoleMenuFeignClient {

    @GetMapping("/mus/rolemenu/getMenus")
    Result<List<RoleMenuDto>> getMenus(
            @RequestParam(name = "roleId") String roleId
    );

    @GetMapping("/mus/rolemenu/getRoles")
    Result<List<RoleMenuDto>> getRoles(
            @RequestParam(name = "menuId") String menuId
    );

    /**
     * Both add and remove return a Result holding an Integer, and both are POST requests with
     * roleId and menuId in the query string.
     */
    @PostMapping("/mus/rolemenu/addRoleMenu")
    Result<Integer> addRoleMenu(
            @RequestParam(name = "roleId") String roleId,
            @RequestParam(name = "menuId") String menuId
    );

    @PostMapping("/mus/rolemenu/removeRoleMenu")
    Result<Integer> removeRoleMenu(
            @RequestParam(name = "roleId") String roleId,
            @RequestParam(name = "menuId") String menuId
    );

}
