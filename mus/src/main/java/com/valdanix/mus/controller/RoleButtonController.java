/*
 * Maps the /mus/rolebutton endpoints, which read and change links between roles and buttons, onto
 * RoleButtonService; the single and batch add and remove handlers differ only in taking one
 * buttonId or a list.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleButtonDto;
import com.valdanix.mus.service.RoleButtonService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/rolebutton")
public class RoleButtonController {

    @Resource
    private RoleButtonService service;

    /**
     * Also at /getAllButtons, the path that the seeded buttons grant.
     */
    @GetMapping({"/getButtons", "/getAllButtons"})
    public Result<List<RoleButtonDto>> getButtons(String roleId) {
        return service.getButtons(roleId);
    }

    /**
     * Reads the links from the other side: the roles linked to one button.
     */
    @GetMapping("/getRoles")
    public Result<List<RoleButtonDto>> getRoles(String buttonId) {
        return service.getRoles(buttonId);
    }

    @PostMapping("/addRoleButton")
    public Result<RoleButtonDto> addRoleButton(String roleId, String buttonId) {
        return service.addRoleButton(roleId, buttonId);
    }

    /**
     * buttonIds is required and is bound from repeated parameters, for example
     * buttonIds=a&buttonIds=b; a request without it is rejected before the service is called.
     */
    @PostMapping("/addRoleButtons")
    public Result<Integer> addRoleButtons(String roleId, @RequestParam List<String> buttonIds) {
        return service.addRoleButtons(roleId, buttonIds);
    }

    /**
     * Returns Result<Object>, unlike the add handlers, which return the link or a count.
     */
    @PostMapping("/removeRoleButton")
    public Result<Object> removeRoleButton(String roleId, String buttonId) {
        return service.removeRoleButton(roleId, buttonId);
    }

    @PostMapping("/removeRoleButtons")
    public Result<Object> removeRoleButtons(String roleId, @RequestParam List<String> buttonIds) {
        return service.removeRoleButtons(roleId, buttonIds);
    }
}
