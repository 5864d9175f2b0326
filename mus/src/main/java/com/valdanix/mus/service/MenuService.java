/*
 * Manages a tenant's menus, which form a tree through parentId, where "-1" marks a top-level menu.
 * page, list and tree share one CustomQuery filter, with LIKE on name, code and path and equality
 * on parent id and tenant id. tree then links the matched menus into nodes. create and update keep
 * name and code unique within the tenant, store codes upper-cased and turn an empty parentId into
 * "-1". delete refuses while roles or child menus still refer to the menu, and otherwise removes
 * the menu's buttons along with it.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.MenuDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.dao.MenuRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.entity.BaseEntity;
import com.valdanix.mus.entity.Menu;
import com.valdanix.mus.entity.RoleMenu;
import com.valdanix.mus.util.ConvertUtil;
import com.valdanix.mus.util.CustomQuery;
import com.valdanix.mus.util.TreeNode;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class MenuService {

    @Resource
    private MenuRepository menuRepository;
    @Resource
    private ButtonRepository buttonRepository;
    @Resource
    private RoleMenuRepository roleMenuRepository;

    public Result<PageDto<MenuDto>> page(String tenantId, String name, String code, String path, String parentId, Pageable pageable) {
        CustomQuery<Menu> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("path", CustomQuery.Condition.LIKE, path);
        query.add("parentId", CustomQuery.Condition.EQUAL, parentId);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);

        // Uses the same defaults as the button page. A null pageable gets the first page of 20,
        // and an unsorted request gets lastUpdateTime descending order while keeping its page
        // number and size.
        if (pageable == null) {
            pageable = PageRequest.of(0, 20, new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        if (pageable.getSort() == null || Sort.unsorted().equals(pageable.getSort())) {
            pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));

        }
        Page<Menu> page = menuRepository.findAll(query.toPredicate(), pageable);
        return Result.newSuccess(ConvertUtil.copyPage(page, MenuDto.class));
    }

    public Result<List<MenuDto>> list(String tenantId, String name, String code, String path, String parentId) {
        CustomQuery<Menu> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("path", CustomQuery.Condition.LIKE, path);
        query.add("parentId", CustomQuery.Condition.EQUAL, parentId);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        List<Menu> list = menuRepository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        return Result.newSuccess(ConvertUtil.copyList(list, MenuDto.class));
    }

    public Result<List<TreeNode>> tree(String tenantId, String name, String code, String path, String parentId) {
        CustomQuery<Menu> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("path", CustomQuery.Condition.LIKE, path);
        query.add("parentId", CustomQuery.Condition.EQUAL, parentId);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);

        List<Menu> list = menuRepository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));

        // Builds one node per matched menu, keyed by id, so each parent lookup below is a single
        // map get.
        Map<String, TreeNode> treeMap = list.stream().collect(Collectors.toMap(BaseEntity::getId, m -> new TreeNode(m.getId(), m.getName(), m.getParentId(), m.getSort())));

        List<TreeNode> root = new LinkedList<>();

        // A node becomes a root if its parent is "-1" or if its parent is not among the matched
        // menus. A name filter can therefore lift a child to the top: searching "user" may return
        // the user menu alone as a root, because its parent was filtered out.
        for (TreeNode node : treeMap.values()) {
            if ("-1".equals(node.getParentId())) {
                root.add(node);
                continue;
            }
            if (null == treeMap.get(node.getParentId())) {
                root.add(node);
                continue;
            }
            // Otherwise the node is attached under its parent. Every node is in the map before
            // this loop starts, so the order in which the map yields them does not matter.
            treeMap.get(node.getParentId()).add(node);
        }

        // Only the root list is sorted here, ascending by sort value, so roots with sort 20 and 15
        // come out as 15, then 20.
        root.sort(new Comparator<TreeNode>() {
            @Override
            public int compare(TreeNode o1, TreeNode o2) {
                return o1.getSort() - o2.getSort();
            }
        });

        return Result.newSuccess(root);
    }

    @Transactional
    public Result<MenuDto> create(String tenantId, String code, String name, String path, String parentId, Integer sort) {
        if (StringUtils.isEmpty(tenantId)
                || StringUtils.isEmpty(code)
                || StringUtils.isEmpty(name)) {
            return Result.newFaild("参数无效");
        }
        // Names and codes are unique per tenant, not per parent, so two menus under different
        // parents still cannot share a name.
        Menu exists = menuRepository.findByNameAndTenantId(name, tenantId);
        if (exists != null) {
            return Result.newFaild("重复的菜单名称");
        }

        exists = menuRepository.findByCodeAndTenantId(code.toUpperCase(), tenantId);
        if (exists != null) {
            return Result.newFaild("重复的菜单代码");
        }

        // An empty parentId makes the menu top-level, and tree then treats it as a root.
        if (StringUtils.isEmpty(parentId)) {
            parentId = "-1";
        }

        Menu menu = new Menu();
        menu.setCode(code.toUpperCase());
        menu.setName(name);
        menu.setPath(path);
        menu.setParentId(parentId);
        menu.setSort(sort);
        menu.setTenantId(tenantId);
        Menu save = menuRepository.save(menu);
        return Result.newSuccess(ConvertUtil.copyProperties(save, MenuDto.class));
    }

    @Transactional
    public Result<MenuDto> update(String id, String code, String name, String path, String parentId, Integer sort) {
        if (StringUtils.isEmpty(id)
                || StringUtils.isEmpty(code)
                || StringUtils.isEmpty(name)) {
            return Result.newFaild("参数无效");
        }

        // update has no tenant parameter, so the tenant is taken from the stored menu and never
        // changes.
        Menu entity = menuRepository.findById(id).orElse(null);
        if (entity == null) {
            return Result.newFaild("对应的菜单不存在");
        }
        Menu exists = menuRepository.findByNameAndTenantId(name, entity.getTenantId());
        // A match on the menu being updated is allowed, so an unchanged name or code passes.
        if (exists != null && !entity.getId().equals(exists.getId())) {
            return Result.newFaild("重复的菜单名称");
        }

        exists = menuRepository.findByCodeAndTenantId(code.toUpperCase(), entity.getTenantId());
        if (exists != null && !entity.getId().equals(exists.getId())) {
            return Result.newFaild("重复的菜单代码");
        }

        if (StringUtils.isEmpty(parentId)) {
            parentId = "-1";
        }

        entity.setCode(code.toUpperCase());
        entity.setName(name);
        entity.setPath(path);
        entity.setParentId(parentId);
        entity.setSort(sort);
        Menu save = menuRepository.save(entity);
        return Result.newSuccess(ConvertUtil.copyProperties(save, MenuDto.class));
    }

    @Transactional
    public Result<String> delete(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        // Role links are checked first and child menus second, and either one blocks deletion.
        // Neither is removed automatically.
        List<RoleMenu> list = roleMenuRepository.findByMenuId(id);
        if (!list.isEmpty()) {
            return Result.newFaild("指定的菜单还有关联的角色");
        }

        List<Menu> sub = menuRepository.findByParentId(id);
        if (!sub.isEmpty()) {
            return Result.newFaild("指定的菜单还有关联的子级菜单");
        }

        // The menu's buttons are deleted before the menu itself, and both deletes run in the one
        // transaction opened for this method.
        buttonRepository.deleteByMenuId(id);
        menuRepository.deleteById(id);

        return Result.newSuccess("菜单及其关联的按钮删除成功");
    }

    public Result<MenuDto> findOne(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        // As in ButtonService, an unknown id passes null to copyProperties and is still wrapped
        // with newSuccess.
        return Result.newSuccess(ConvertUtil.copyProperties(menuRepository.findById(id).orElse(null), MenuDto.class));
    }
}
