/*
 * Maps the /mus/button HTTP endpoints onto ButtonService: each handler passes its request
 * parameters to the matching service method unchanged and returns that method's Result as the
 * response body.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.ButtonType;
import com.valdanix.mus.api.dto.ButtonDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.service.ButtonService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/button")
public class ButtonController {

    @Resource
    private ButtonService service;

    /**
     * Parameters without annotations are optional request parameters bound by name, so any filter
     * left out of the query arrives as null; type must name a ButtonType constant, or binding
     * fails before the service runs.
     */
    @GetMapping("/list")
    public Result<List<ButtonDto>> list(String tenantId, String name, String code, String path, String menuId, ButtonType type) {
        return service.list(tenantId, name, code, path, menuId, type);
    }

    /**
     * Pageable is built from the page, size and sort request parameters, for example
     * page=0&size=10.
     */
    @GetMapping("/page")
    public Result<PageDto<ButtonDto>> page(String tenantId, String name, String code, String path, String menuId, ButtonType type, Pageable pageable) {
        return service.page(tenantId, name, code, path, menuId, type, pageable);
    }

    @PostMapping("/create")
    public Result<ButtonDto> create(String tenantId, String code, String name, String path, ButtonType type, String menuId) {
        return service.create(tenantId, code, name, path, type, menuId);
    }

    /**
     * Takes no tenantId or menuId, so this endpoint cannot move a button to another tenant or
     * menu.
     */
    @PostMapping("/update")
    public Result<ButtonDto> update(String id, String code, String name, String path, ButtonType type) {
        return service.update(id, code, name, path, type);
    }

    @DeleteMapping("/delete")
    public Result<String> delete(String id) {
        return service.delete(id);
    }

    @GetMapping("/findOne")
    public Result<ButtonDto> findOne(String id) {
        return service.findOne(id);
    }
}
