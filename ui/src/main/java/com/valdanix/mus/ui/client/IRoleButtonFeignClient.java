/*
 * Calls the mus service's role-button endpoints to read and change role-button links, one id at a
 * time or in bulk. OpenFeign builds the implementation, every argument is a required query
 * parameter, and RoleButtonFallCallback answers on failure.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleButtonDto;
import com.valdanix.mus.ui.callback.RoleButtonFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mus", fallback = RoleButtonFallCallback.class)
public interface IRoleButtonFeignClient {

    @GetMapping("/mus/rolebutton/getButtons")
    Result<List<RoleButtonDto>> getButtons(
            @RequestParam(name = "roleId") String roleId
    );

    @GetMapping("/mus/rolebutton/getRoles")
    Result<List<RoleButtonDto>> getRoles(
            @RequestParam(name = "buttonId") String buttonId
    );

    @PostMapping("/mus/rolebutton/addRoleButton")
    Result<RoleButtonDto> addRoleButton(
            @RequestParam(name = "roleId") String roleId,
            @RequestParam(name = "buttonId") String buttonId
    );

    /**
     * Feign expands buttonIds into one buttonIds query parameter per element, so ids a and b give
     * buttonIds=a&buttonIds=b. The reply is a Result holding an Integer.
     */
    @PostMapping("/mus/rolebutton/addRoleButtons")
    Result<Integer> addRoleButtons(
            @RequestParam(name = "roleId") String roleId,
            @RequestParam(name = "buttonIds") List<String> buttonIds
    );

    @PostMapping("/mus/rolebutton/removeRoleButton")
    Result<Object> removeRoleButton(
            @RequestParam(name = "roleId") String roleId,
            @RequestParam(name = "buttonId") String buttonId
    );

    /**
     * Bulk removal uses the same repeated buttonIds encoding as addRoleButtons.
     */
    @PostMapping("/mus/rolebutton/removeRoleButtons")
    Result<Object> removeRoleButtons(
            @RequestParam(name = "roleId") String roleId,
            @RequestParam(name = "buttonIds") List<String> buttonIds
    );

}
