/*
 * Gives the button Feign client a fallback. When a call to the mus service fails, OpenFeign
 * invokes the matching method here. Each of the six methods ignores its arguments and returns
 * callbackResult from AbstractClientCallback, so callers get that same Result instance, built with
 * code 20001, whether they asked for a list, a page, a create, an update, a delete or a single
 * button.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.ButtonType;
import com.valdanix.mus.api.dto.ButtonDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.ui.client.IButtonFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Must stay a Spring bean, since OpenFeign looks up the fallback class in the application context.
 */
@Component
public class ButtonFallCallback extends AbstractClientCallback implements IButtonFeignClient {

    @Override
    public Result<List<ButtonDto>> list(String tenantId, String name, String code, String path, String menuId, ButtonType type) {
        return callbackResult;

    }

    @Override
    public Result<PageDto<ButtonDto>> page(String tenantId, String name, String code, String path, String menuId, ButtonType type, int page, int size, String sort) {
        return callbackResult;

    }

    @Override
    public Result<ButtonDto> create(String tenantId, String code, String name, String path, ButtonType type, String menuId) {
        return callbackResult;

    }

    @Override
    public Result<ButtonDto> update(String id, String code, String name, String path, ButtonType type) {
        return callbackResult;

    }

    @Override
    public Result<String> delete(String id) {
        return callbackResult;

    }

    @Override
    public Result<ButtonDto> findOne(String id) {
        return callbackResult;

    }
}
