/*
 * Creates, edits, deletes and queries tenants. list and page filter code and name with LIKE
 * conditions and sort by lastUpdateTime newest first, with page defaults matching those in
 * RoleService. create saves a tenant with a unique code and then hands its new id and the admin
 * name and password to InitService.init in the same transaction. delete passes the id straight to
 * InitService.delete.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.TenantDto;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.dao.TenantRepository;
import com.valdanix.mus.dao.UserRepository;
import com.valdanix.mus.entity.Tenant;
import com.valdanix.mus.init.InitService;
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
public class TenantService {

    @Resource
    private TenantRepository repository;

    @Resource
    private RoleRepository roleRepository;

    @Resource
    private UserRepository userRepository;

    @Resource
    private InitService initService;


    public Result<List<TenantDto>> list(String code, String name) {
        CustomQuery<Tenant> query = new CustomQuery<>();
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("name", CustomQuery.Condition.LIKE, name);
        List<Tenant> list = repository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        return Result.newSuccess(ConvertUtil.copyList(list, TenantDto.class));
    }


    public Result<PageDto<TenantDto>> page(String code, String name, Pageable pageable) {
        CustomQuery<Tenant> query = new CustomQuery<>();
        query.add("code", CustomQuery.Condition.LIKE, code);
        query.add("name", CustomQuery.Condition.LIKE, name);
        // No pageable gives page 0 of size 20; an unsorted pageable keeps its page and size and
        // gets the default descending lastUpdateTime sort.
        if (null == pageable) {
            pageable = PageRequest.of(0, 20, new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        if (null == pageable.getSort() || Sort.unsorted().equals(pageable.getSort())) {
            pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        Page<Tenant> page = repository.findAll(query.toPredicate(), pageable);
        return Result.newSuccess(ConvertUtil.copyPage(page, TenantDto.class));
    }


    public Result<TenantDto> findByCode(String code) {
        if (StringUtils.isEmpty(code)) {
            return Result.newFaild("code不能为空");
        }
        // Matches the code exactly, unlike the LIKE filter used by list and page.
        return Result.newSuccess(ConvertUtil.copyProperties(repository.findByCode(code), TenantDto.class));
    }

    @Transactional
    public Result<TenantDto> create(String code, String name, String adminname, String password) {
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(name) || StringUtils.isEmpty(adminname) || StringUtils.isEmpty(password)) {
            return Result.newFaild("参数无效");
        }
        // Tenant codes must be unique; a repeated code fails before anything is saved.
        Tenant tmp = repository.findByCode(code);
        if (null != tmp) {
            return Result.newFaild("重复的code");
        }
        Tenant tenant = new Tenant();
        tenant.setCode(code);
        tenant.setName(name);
        // The tenant is saved first because init needs the id that the save generates.
        Tenant entity = repository.save(tenant);

        // This runs inside the transaction, so an unchecked exception from init also rolls back
        // the tenant insert.
        initService.init(entity.getId(), adminname, password);
        return Result.newSuccess(ConvertUtil.copyProperties(entity, TenantDto.class));
    }


    /**
     * Only the name can change; the code stays as it was set at creation.
     */
    public Result<TenantDto> update(String id, String name) {
        if (StringUtils.isEmpty(id)) {
           return Result.newFaild("id不能为空");
        }
        if (StringUtils.isEmpty(name)) {
            return Result.newFaild("name不能为空");
        }
        Tenant tenant = repository.findById(id).orElse(null);
        if (null == tenant) {
            return Result.newFaild("无效的id");
        }
        tenant.setName(name);
        return Result.newSuccess(ConvertUtil.copyProperties(repository.save(tenant), TenantDto.class));
    }

    public Result<Object> delete(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }

        // No existence check is made here; whatever happens to the tenant's data is done inside
        // InitService.delete.
        initService.delete(id);
        return Result.newSuccess("删除成功");
    }

}
