/*
 * Maps the /mus/role endpoints onto RoleService, passing the request parameters unchanged and
 * returning the service's Result.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.RoleDto;
import com.valdanix.mus.service.RoleService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/role")
public class RoleController {

    @Resource
    private RoleService service;

    @GetMapping("/list")
    public Result<List<RoleDto>> list(String tenantId, String name, String code) {
        return service.list(tenantId, name, code);
    }

    /**
     * Pageable comes from the page, size and sort parameters; ManagementTest calls this with only
     * tenantId, so the defaults apply.
     */
    @GetMapping("/page")
    public Result<PageDto<RoleDto>> page(String tenantId, String name, String code, Pageable pageable) {
        return service.page(tenantId, name, code, pageable);
    }

    /**
     * Parameters are bound by name, not position, so this name, code order can differ from the
     * code, name order in ButtonController.create.
     */
    @PostMapping("/create")
    public Result<RoleDto> create(String tenantId, String name, String code) {
        return service.create(tenantId, name, code);
    }

    /**
     * Takes no tenantId, so this endpoint cannot move a role to another tenant.
     */
    @PostMapping("/update")
    public Result<RoleDto> update(String id, String name, String code) {
        return service.update(id, name, code);
    }

    @DeleteMapping("/delete")
    public Result<String> delete(String id) {
        return service.delete(id);
    }

    @GetMapping("/findOne")
    public Result<RoleDto> findOne(String id) {
        return service.findOne(id);
    }
}
