/*
 * Maps the /mus/menu HTTP endpoints onto MenuService and passes each handler's request parameters
 * straight through, returning the service's Result; list and page return flat records, while tree
 * returns menus for the same filters as nested TreeNode objects.
 */
package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.MenuDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.service.MenuService;
import com.valdanix.mus.util.TreeNode;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/menu")
public class MenuController {

    @Resource
    private MenuService service;

    @GetMapping("/list")
    public Result<List<MenuDto>> list(String tenantId, String name, String code, String path, String parentId) {
        return service.list(tenantId, name, code, path, parentId);
    }

    @GetMapping("/page")
    public Result<PageDto<MenuDto>> page(String tenantId, String name, String code, String path, String parentId, Pageable pageable) {
        return service.page(tenantId, name, code, path, parentId, pageable);
    }

    /**
     * Each TreeNode carries its children, so the response nests child menus under their parent;
     * ManagementTest reads them as tree[0].children[0].
     */
    @GetMapping("/tree")
    public Result<List<TreeNode>> tree(String tenantId, String name, String code, String path, String parentId) {
        return service.tree(tenantId, name, code, path, parentId);
    }

    /**
     * parentId is optional, and a menu created without one is a root of the tree; sort is an
     * Integer, so it may be left out and arrive as null.
     */
    @PostMapping("/create")
    public Result<MenuDto> create(String tenantId, String code, String name, String path, String parentId, Integer sort) {
        return service.create(tenantId, code, name, path, parentId, sort);
    }

    /**
     * Unlike ButtonController.update, this takes parentId, so a menu can be moved under another
     * parent.
     */
    @PostMapping("/update")
    public Result<MenuDto> update(String id, String code, String name, String path, String parentId, Integer sort) {
        return service.update(id, code, name, path, parentId, sort);
    }

    @DeleteMapping("/delete")
    public Result<String> delete(String id) {
        return service.delete(id);
    }

    @GetMapping("/findOne")
    public Result<MenuDto> findOne(String id) {
        return service.findOne(id);
    }
}
