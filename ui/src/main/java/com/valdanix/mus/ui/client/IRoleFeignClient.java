/*
 * Role client for the mus service. list and page send a required tenantId with optional name and
 * code, create and update send name and code, and delete and findOne work by id. OpenFeign
 * generates the implementation, every argument goes in the query string, and RoleFallCallback
 * stands in when a call fails.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.RoleDto;
import com.valdanix.mus.ui.callback.RoleFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The fallback named here has to be a bean implementing this interface.
 */
@FeignClient(name = "mus", fallback = RoleFallCallback.class)
public interface IRoleFeignClient {

    /**
     * Feign drops a null name or code from the query, leaving tenantId alone in the request.
     */
    @GetMapping("/mus/role/list")
    Result<List<RoleDto>> list(
                               @RequestParam(name = "tenantId") String tenantId,
                               @RequestParam(name = "name", required = false) String name,
                               @RequestParam(name = "code", required = false) String code
    );

    /**
     * page and size are primitive ints and are always sent, whereas a null name, code or sort is
     * omitted.
     */
    @GetMapping("/mus/role/page")
    Result<PageDto<RoleDto>> page(
                                  @RequestParam(name = "tenantId") String tenantId,
                                  @RequestParam(name = "name", required = false) String name,
                                  @RequestParam(name = "code", required = false) String code,
                                  @RequestParam(name = "page", required = false) int page,
                                  @RequestParam(name = "size", required = false) int size,
                                  @RequestParam(name = "sort", required = false) String sort
    );

    @PostMapping("/mus/role/create")
    Result<RoleDto> create(
                           @RequestParam(name = "tenantId") String tenantId,
                           @RequestParam(name = "name") String name,
                           @RequestParam(name = "code") String code
    );

    /**
     * id selects the role. There is no tenantId parameter, so this call sends no tenant for the
     * role.
     */
    @PostMapping("/mus/role/update")
    Result<RoleDto> update(
                           @RequestParam(name = "id") String id,
                           @RequestParam(name = "name") String name,
                           @RequestParam(name = "code") String code
    );

    @DeleteMapping("/mus/role/delete")
    Result<String> delete(
                          @RequestParam(name = "id") String id
    );

    @GetMapping("/mus/role/findOne")
    Result<RoleDto> findOne(
                            @RequestParam(name = "id") String id
    );

}
