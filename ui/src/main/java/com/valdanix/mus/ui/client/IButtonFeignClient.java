/*
 * Declares the button calls the UI makes to the mus service. Spring Cloud OpenFeign builds the
 * implementation at runtime and turns each method into an HTTP request under /mus/button, sending
 * every argument as a query parameter, including for POST and DELETE. Responses are read into
 * Result wrappers holding a button, a list, a page or a String. If a call fails,
 * ButtonFallCallback answers instead.
 */
package com.valdanix.mus.ui.client;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.ButtonType;
import com.valdanix.mus.api.dto.ButtonDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.ui.callback.ButtonFallCallback;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * mus is the service id looked up for each request, not a host; the fallback class has to be a
 * bean implementing this interface.
 */
@FeignClient(name = "mus", fallback = ButtonFallCallback.class)
public interface IButtonFeignClient {

    /**
     * Only tenantId is required. Feign drops any query parameter whose value is null, so optional
     * filters passed as null are simply absent from the request.
     */
    @GetMapping("/mus/button/list")
    Result<List<ButtonDto>> list(
                                 @RequestParam(name = "tenantId") String tenantId,
                                 @RequestParam(name = "name", required = false) String name,
                                 @RequestParam(name = "code", required = false) String code,
                                 @RequestParam(name = "path", required = false) String path,
                                 @RequestParam(name = "menuId", required = false) String menuId,
                                 @RequestParam(name = "type", required = false) ButtonType type
    );

    /**
     * page and size are primitive ints, so they are always sent, including 0, even though they are
     * marked optional. type is sent as text converted from the ButtonType value.
     */
    @GetMapping("/mus/button/page")
    Result<PageDto<ButtonDto>> page(
                                    @RequestParam(name = "tenantId") String tenantId,
                                    @RequestParam(name = "name", required = false) String name,
                                    @RequestParam(name = "code", required = false) String code,
                                    @RequestParam(name = "path", required = false) String path,
                                    @RequestParam(name = "menuId", required = false) String menuId,
                                    @RequestParam(name = "type", required = false) ButtonType type,
                                    @RequestParam(name = "page", required = false) int page,
                                    @RequestParam(name = "size", required = false) int size,
                                    @RequestParam(name = "sort", required = false) String sort
    );

    /**
     * path and menuId may be null and are then left out of the query.
     */
    @PostMapping("/mus/button/create")
    Result<ButtonDto> create(
                             @RequestParam(name = "tenantId") String tenantId,
                             @RequestParam(name = "code") String code,
                             @RequestParam(name = "name") String name,
                             @RequestParam(name = "path", required = false) String path,
                             @RequestParam(name = "type") ButtonType type,
                             @RequestParam(name = "menuId", required = false) String menuId
    );

    /**
     * The button is picked by id. There is no tenantId or menuId here, so this call cannot send a
     * new value for either.
     */
    @PostMapping("/mus/button/update")
    Result<ButtonDto> update(
                             @RequestParam(name = "id") String id,
                             @RequestParam(name = "code") String code,
                             @RequestParam(name = "name") String name,
                             @RequestParam(name = "path", required = false) String path,
                             @RequestParam(name = "type") ButtonType type
    );

    @DeleteMapping("/mus/button/delete")
    Result<String> delete(
                          @RequestParam(name = "id") String id
    );

    @GetMapping("/mus/button/findOne")
    Result<ButtonDto> findOne(
                              @RequestParam(name = "id") String id
    );

}
