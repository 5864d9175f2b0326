package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.TenantDto;
import com.valdanix.mus.service.TenantService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/tenant")
public class TenantController {

    @Resource
    private TenantService service;

    @GetMapping("/list")
    public Result<List<TenantDto>> list(String code, String name) {
        return service.list(code, name);
    }

    @GetMapping("/page")
    public Result<PageDto<TenantDto>> page(String code, String name, Pageable pageable) {
        return service.page(code, name, pageable);
    }

    /**
     * Looks a tenant up by its code rather than its id.
     */
    @GetMapping("/findByCode")
    public Result<TenantDto> findByCode(String code) {
        return service.findByCode(code);
    }

    /**
     * Besides the tenant's code and name, create takes adminname and password and passes all four
     * to TenantService.create.
     */
    @PostMapping("/create")
    public Result<TenantDto> create(String code, String name, String adminname, String password) {
        return service.create(code, name, adminname, password);
    }

    /**
     * Only the name can be changed, because code is not a parameter here.
     */
    @PostMapping("/update")
    public Result<TenantDto> update(String id, String name) {
        return service.update(id, name);
    }

    @DeleteMapping("/delete")
    public Result<Object> delete(String id) {
        return service.delete(id);
    }
}
