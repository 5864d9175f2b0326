/*
 * Maps the UI's menu operations onto HTTP endpoints under /mus/menu of the mus service. OpenFeign
 * generates the implementation, and MenuFallCallback takes over when a call fails. All arguments
 * travel as query parameters, and results come back wrapped in Result, holding a menu, a list, a
 * page or, for delete, a String.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.MenuDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.ui.callback.MenuFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The fallback class named here must be a bean that implements this interface.
 */
@FeignClient(name = "mus", fallback = MenuFallCallback.class)
public interface IMenuFeignClient {

    /**
     * tenantId is required. name, code, path and parentId are optional filters, and Feign leaves
     * any null one out of the query.
     */
    @GetMapping("/mus/menu/list")
    Result<List<MenuDto>> list(
                               @RequestParam(name = "tenantId") String tenantId,
                               @RequestParam(name = "name", required = false) String name,
                               @RequestParam(name = "code", required = false) String code,
                               @RequestParam(name = "path", required = false) String path,
                               @RequestParam(name = "parentId", required = false) String parentId
    );

    /**
     * Unlike the optional filters, the int page and size are always sent, since a primitive cannot
     * be null. sort here is a String, whereas create and update take an Integer sort.
     */
    @GetMapping("/mus/menu/page")
    Result<PageDto<MenuDto>> page(
                                  @RequestParam(name = "tenantId") String tenantId,
                                  @RequestParam(name = "name", required = false) String name,
                                  @RequestParam(name = "code", required = false) String code,
                                  @RequestParam(name = "path", required = false) String path,
                                  @RequestParam(name = "parentId", required = false) String parentId,
                                  @RequestParam(name = "page", required = false) int page,
                                  @RequestParam(name = "size", required = false) int size,
                                  @RequestParam(name = "sort", required = false) String sort
    );

    /**
     * sort is a nullable Integer, so passing null omits it from the request, while 0 is sent as 0.
     */
    @PostMapping("/mus/menu/create")
    Result<MenuDto> create(
                           @RequestParam(name = "tenantId") String tenantId,
                           @RequestParam(name = "code") String code,
                           @RequestParam(name = "name") String name,
                           @RequestParam(name = "path", required = false) String path,
                           @RequestParam(name = "parentId", required = false) String parentId,
                           @RequestParam(name = "sort", required = false) Integer sort
    );

    /**
     * Carries the same fields as create except tenantId, with id choosing the menu to change.
     */
    @PostMapping("/mus/menu/update")
    Result<MenuDto> update(
                           @RequestParam(name = "id") String id,
                           @RequestParam(name = "code") String code,
                           @RequestParam(name = "name") String name,
                           @RequestParam(name = "path", required = false) String path,
                           @RequestParam(name = "parentId", required = false) String parentId,
                           @RequestParam(name = "sort", required = false) Integer sort
    );

    @DeleteMapping("/mus/menu/delete")
    Result<String> delete(
                          @RequestParam(name = "id") String id
    );

    @GetMapping("/mus/menu/findOne")
    Result<MenuDto> findOne(
                            @RequestParam(name = "id") String id
    );

}
