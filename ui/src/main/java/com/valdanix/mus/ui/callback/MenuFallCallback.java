/*
 * Answers every menu client call with callbackResult when the remote call fails. List, page,
 * create, update, delete and findOne all yield one shared Result instance instead of menu data,
 * and no argument is read.
 */
package com.valdanix.mus.ui.callback;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.MenuDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.ui.client.IMenuFeignClient;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * A bean because IMenuFeignClient names it as its fallback; the class implements that interface,
 * so changing a client method signature means changing the matching override here too.
 */
@Component
public class MenuFallCallback extends AbstractClientCallback implements IMenuFeignClient {

    @Override
    public Result<List<MenuDto>> list(String tenantId, String name, String code, String path, String parentId) {
        return callbackResult;

    }

    @Override
    public Result<PageDto<MenuDto>> page(String tenantId, String name, String code, String path, String parentId, int page, int size, String sort) {
        return callbackResult;

    }

    @Override
    public Result<MenuDto> create(String tenantId, String code, String name, String path, String parentId, Integer sort) {
        return callbackResult;

    }

    @Override
    public Result<MenuDto> update(String id, String code, String name, String path, String parentId, Integer sort) {
        return callbackResult;

    }

    @Override
    public Result<String> delete(String id) {
        return callbackResult;

    }

    @Override
    public Result<MenuDto> findOne(String id) {
        return callbackResult;

    }
}
