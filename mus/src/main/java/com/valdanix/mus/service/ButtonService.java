/*
 * Manages buttons, each of which belongs to one menu and one tenant. list and page build the same
 * CustomQuery filter, with LIKE on name, code and path and equality on menu id, type and tenant
 * id, and both return the most recently updated buttons first. create and update keep name and
 * code unique within a menu and store codes upper-cased. delete refuses while any role still holds
 * the button. Failures come back as failed Result values rather than exceptions.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.ButtonType;
import com.valdanix.mus.api.dto.ButtonDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.dao.MenuRepository;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.entity.Button;
import com.valdanix.mus.entity.RoleButton;
import com.valdanix.mus.util.ConvertUtil;
import com.valdanix.mus.util.CustomQuery;

import java.util.List;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ButtonService {

    @Resource
    private ButtonRepository buttonRepository;
    @Resource
    private RoleButtonRepository roleButtonRepository;
    @Resource
    private MenuRepository menuRepository;

    public Result<List<ButtonDto>> list(String tenantId, String name, String code, String path, String menuId, ButtonType type) {
        CustomQuery<Button> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("path", CustomQuery.Condition.LIKE, path);
        query.add("menuId", CustomQuery.Condition.EQUAL, menuId);
        query.add("type", CustomQuery.Condition.EQUAL, type);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        // Sorts by lastUpdateTime descending, so recently changed buttons appear first.
        List<Button> list = buttonRepository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        return Result.newSuccess(ConvertUtil.copyList(list, ButtonDto.class));
    }

    public Result<PageDto<ButtonDto>> page(String tenantId, String name, String code, String path, String menuId, ButtonType type, Pageable pageable) {
        CustomQuery<Button> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("path", CustomQuery.Condition.LIKE, path);
        query.add("menuId", CustomQuery.Condition.EQUAL, menuId);
        query.add("type", CustomQuery.Condition.EQUAL, type);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);

        // With no pageable, the first page of 20 is used.
        if (pageable == null) {
            pageable = PageRequest.of(0, 20, new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        // A pageable without a sort keeps its page and size but gains the default order. For
        // example, page 2 of size 10, unsorted, becomes PageRequest.of(2, 10) sorted by
        // lastUpdateTime descending. A sort supplied by the caller is kept as it is.
        if (pageable.getSort() == null || Sort.unsorted().equals(pageable.getSort())) {
            pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));

        }
        Page<Button> page = buttonRepository.findAll(query.toPredicate(), pageable);
        return Result.newSuccess(ConvertUtil.copyPage(page, ButtonDto.class));
    }

    @Transactional
    public Result<ButtonDto> create(String tenantId, String code, String name, String path, ButtonType type, String menuId) {
        if (StringUtils.isEmpty(tenantId)
                || StringUtils.isEmpty(code)
                || StringUtils.isEmpty(name)
                || null == type) {
            return Result.newFaild("参数无效");
        }
        // menuId is required here and must name an existing menu, while path may be empty.
        if (StringUtils.isEmpty(menuId)) {
            return Result.newFaild("无效的菜单ID");
        }

        if (!menuRepository.existsById(menuId)) {
            return Result.newFaild("无效的菜单ID");
        }

        Button exists = buttonRepository.findByNameAndMenuId(name, menuId);
        if (exists != null) {
            return Result.newFaild("重复的按钮名称");
        }

        // The code is upper-cased both for this lookup and for the save, so "add" and "ADD" count
        // as the same code within one menu.
        exists = buttonRepository.findByCodeAndMenuId(code.toUpperCase(), menuId);
        if (exists != null) {
            return Result.newFaild("重复的按钮代码");
        }

        Button button = new Button();
        button.setCode(code.toUpperCase());
        button.setName(name);
        button.setPath(path);
        button.setType(type);
        button.setMenuId(menuId);
        button.setTenantId(tenantId);
        Button save = buttonRepository.save(button);
        return Result.newSuccess(ConvertUtil.copyProperties(save, ButtonDto.class));
    }

    @Transactional
    public Result<ButtonDto> update(String id, String code, String name, String path, ButtonType type) {
        if (StringUtils.isEmpty(id)
                || StringUtils.isEmpty(code)
                || StringUtils.isEmpty(name)
                || null == type) {
            return Result.newFaild("参数无效");
        }

        // An update never changes the button's menu or tenant, so the uniqueness checks below use
        // the stored menu id.
        Button entity = buttonRepository.findById(id).orElse(null);
        if (null == entity) {
            return Result.newFaild("无效的ID");
        }

        Button exists = buttonRepository.findByNameAndMenuId(name, entity.getMenuId());
        // A match on the button itself is not a duplicate, so saving a button with its own
        // unchanged name passes.
        if (exists != null && !entity.getId().equals(exists.getId())) {
            return Result.newFaild("重复的按钮名称");
        }

        exists = buttonRepository.findByCodeAndMenuId(code.toUpperCase(), entity.getMenuId());
        if (exists != null && !entity.getId().equals(exists.getId())) {
            return Result.newFaild("重复的按钮代码");
        }

        entity.setCode(code.toUpperCase());
        entity.setName(name);
        entity.setPath(path);
        entity.setType(type);
        Button save = buttonRepository.save(entity);
        return Result.newSuccess(ConvertUtil.copyProperties(save, ButtonDto.class));
    }

    @Transactional
    public Result<String> delete(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        // Deletion is refused while any role still links to the button, so the caller must remove
        // those links first.
        List<RoleButton> list = roleButtonRepository.findByButtonId(id);
        if (!list.isEmpty()) {
            return Result.newFaild("指定的按钮还有关联的角色");
        }
        buttonRepository.deleteById(id);
        return Result.newSuccess("删除成功");
    }

    public Result<ButtonDto> findOne(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        // An unknown id passes null to copyProperties, and the result is still built with
        // newSuccess.
        return Result.newSuccess(ConvertUtil.copyProperties(buttonRepository.findById(id).orElse(null), ButtonDto.class));
    }
}
