/*
 * Creates, edits, deletes and queries roles, each of which belongs to one tenant. list and page
 * build the same CustomQuery filters, LIKE on name and code and EQUAL on tenantId, and sort by
 * lastUpdateTime newest first. create and update keep the name and the upper-cased code unique
 * within a tenant. delete refuses while users hold the role, then removes the role's menu links
 * and button links before the role itself.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.RoleType;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.RoleDto;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.dao.UserRoleRepository;
import com.valdanix.mus.entity.Role;
import com.valdanix.mus.entity.UserRole;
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
public class RoleService {

    @Resource
    private RoleRepository repository;

    @Resource
    private UserRoleRepository userRoleRepository;

    @Resource
    private RoleMenuRepository roleMenuRepository;

    @Resource
    private RoleButtonRepository roleButtonRepository;


    /**
     * Unlike page, all matching roles come back in one list, newest update first.
     */
    public Result<List<RoleDto>> list(String tenantId, String name, String code) {
        CustomQuery<Role> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        List<Role> list = repository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        return Result.newSuccess(ConvertUtil.copyList(list, RoleDto.class));
    }


    public Result<PageDto<RoleDto>> page(String tenantId, String name, String code, Pageable pageable) {
        CustomQuery<Role> query = new CustomQuery<>();
        query.add("name", CustomQuery.Condition.LIKE, name);
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        // Without a pageable, the first page of 20 is used. A pageable that has no sort keeps its
        // page number and size but gets the default sort; for example, page 3 of size 50 becomes
        // PageRequest.of(3, 50) by lastUpdateTime descending.
        if (null == pageable) {
            pageable = PageRequest.of(0, 20, new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        if (null == pageable.getSort() || Sort.unsorted().equals(pageable.getSort())) {
            pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        Page<Role> page = repository.findAll(query.toPredicate(), pageable);
        return Result.newSuccess(ConvertUtil.copyPage(page, RoleDto.class));
    }


    @Transactional
    public Result<RoleDto> create(String tenantId, String name, String code) {
        // Name, code and tenant are all required for a new role.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(code) || StringUtils.isEmpty(tenantId)) {
            return Result.newFaild("参数无效");
        }
        // The name is looked up exactly as given and only within the same tenant, so another
        // tenant may use the same name.
        Role exists = repository.findByNameAndTenantId(name, tenantId);
        if (exists != null) {
            return Result.newFaild("重复的角色名");
        }

        // The code is checked and stored in upper case; for example, "admin" is saved as "ADMIN".
        exists = repository.findByCodeAndTenantId(code.toUpperCase(), tenantId);
        if (exists != null) {
            return Result.newFaild("重复的角色代码");
        }

        Role role = new Role();
        role.setCode(code.toUpperCase());
        role.setName(name);
        role.setTenantId(tenantId);
        // Roles made here are always of type ORDINARY.
        role.setType(RoleType.ORDINARY);
        Role save = repository.save(role);
        return Result.newSuccess(ConvertUtil.copyProperties(save, RoleDto.class));
    }


    @Transactional
    public Result<RoleDto> update(String id, String name, String code) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("编辑的角色id不能为空");
        }
        Role entity = repository.findById(id).orElse(null);
        if (entity == null) {
            return Result.newFaild("对应的角色不存在");
        }

        // A match that is the role itself is allowed, so resending the current name or code does
        // not fail.
        Role exists = repository.findByNameAndTenantId(name, entity.getTenantId());
        if (exists != null && !entity.getId().equals(exists.getId())) {
            return Result.newFaild("重复的角色名");
        }
        // An empty code is passed to the lookup unchanged; any other code is upper-cased before it
        // is compared.
        exists = repository.findByCodeAndTenantId(StringUtils.isEmpty(code) ? code : code.toUpperCase(), entity.getTenantId());
        if (exists != null && !entity.getId().equals(exists.getId())) {
            return Result.newFaild("重复的角色代码");
        }

        // An empty name or code leaves that field unchanged, so callers can update just one of the
        // two.
        if (!StringUtils.isEmpty(name)) {
            entity.setName(name);
        }
        if (!StringUtils.isEmpty(code)) {
            entity.setCode(code.toUpperCase());
        }
        Role save = repository.save(entity);
        return Result.newSuccess(ConvertUtil.copyProperties(save, RoleDto.class));
    }


    @Transactional
    public Result<String> delete(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }

        // A role still assigned to any user is not deleted. Otherwise its menu and button links go
        // first, within the same transaction as the role.
        List<UserRole> list = userRoleRepository.findByRoleId(id);
        if (!list.isEmpty()) {
            return Result.newFaild("指定的角色还有关联的用户");
        }
        roleMenuRepository.deleteByRoleId(id);
        roleButtonRepository.deleteByRoleId(id);
        repository.deleteById(id);
        return Result.newSuccess("删除成功");
    }


    public Result<RoleDto> findOne(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        // An empty id fails; otherwise the lookup result goes to copyProperties even when no role
        // matched.
        return Result.newSuccess(ConvertUtil.copyProperties(repository.findById(id).orElse(null), RoleDto.class));
    }

}
