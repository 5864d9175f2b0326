/*
 * Manages per-tenant app key records that carry a generated secret and a dateFrom–dateTo validity
 * window, on top of ThirdPartyRepository. Lookups and listings build a CustomQuery predicate and
 * map entities to ThirdPartyDto through ConvertUtil. Writes validate their input first and return
 * a failed Result, without touching the repository, when a check does not pass. A tenant can gain
 * a new key only after findValid finds nothing for it, and prolong only extends keys whose dateTo
 * has not yet passed.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.ThirdPartyDto;
import com.valdanix.mus.dao.ThirdPartyRepository;
import com.valdanix.mus.entity.ThirdParty;
import com.valdanix.mus.util.ConvertUtil;
import com.valdanix.mus.util.CustomQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ThirdPartyService {

    @Resource
    private ThirdPartyRepository repository;

    public Result<ThirdPartyDto> getByKey(String appKey) {
        if (StringUtils.isEmpty(appKey)) {
            return Result.newFaild("appKey不能为空");
        }
        return Result.newSuccess(ConvertUtil.copyProperties(repository.findByAppKey(appKey), ThirdPartyDto.class));
    }

    public Result<List<ThirdPartyDto>> list(String appKey, String tenantId) {
        CustomQuery<ThirdParty> query = new CustomQuery<>();
        // appKey is matched with LIKE while tenantId must match exactly, and results come back
        // with the latest dateTo first.
        query.add("appKey", CustomQuery.Condition.LIKE, appKey);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        List<ThirdParty> list = repository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "dateTo"));
        return Result.newSuccess(ConvertUtil.copyList(list, ThirdPartyDto.class));
    }

    public Result<PageDto<ThirdPartyDto>> page(String appKey, String tenantId, Pageable pageable) {
        CustomQuery<ThirdParty> query = new CustomQuery<>();
        query.add("appKey", CustomQuery.Condition.LIKE, appKey);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        // When no pageable is given, the method falls back to the first page of 20 rows, latest
        // dateTo first.
        if (pageable == null) {
            pageable = PageRequest.of(0, 20, new Sort(Sort.Direction.DESC, "dateTo"));
        }
        // A request that names a page but no order keeps its page number and size and gets the
        // dateTo descending order; for example, page 2 of size 50 unsorted becomes
        // PageRequest.of(2, 50, dateTo DESC).
        if (pageable.getSort() == null || Sort.unsorted().equals(pageable.getSort())) {
            pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), new Sort(Sort.Direction.DESC, "dateTo"));
        }
        Page<ThirdParty> page = repository.findAll(query.toPredicate(), pageable);
        return Result.newSuccess(ConvertUtil.copyPage(page, ThirdPartyDto.class));
    }

    public Result<ThirdPartyDto> add(String tenantId, String appKey, Date dateFrom, Date dateTo) {
        if (StringUtils.isEmpty(tenantId)) {
            return Result.newFaild("tenantId不能为空");
        }
        if (StringUtils.isEmpty(appKey)) {
            return Result.newFaild("appKey不能为空");
        }
        if (null == dateFrom || null == dateTo) {
            return Result.newFaild("日期不合法");
        }
        // Equal dates pass this check, so a window that starts and ends at the same instant is
        // accepted.
        if (dateTo.before(dateFrom)) {
            return Result.newFaild("日期不合法");
        }
        // The tenant check runs before the appKey uniqueness check, so a tenant with a current key
        // gets that message even if the appKey is also taken.
        ThirdParty tmp = repository.findValid(tenantId);
        if (null != tmp) {
            return Result.newFaild("该租户上一个appKey尚未过期");
        }
        tmp = repository.findByAppKey(appKey);
        if (null != tmp) {
            return Result.newFaild("appKey不能重复");
        }
        // A random UUID's 36-character text minus its four hyphens leaves a 32-character hex
        // secret.
        String secret = UUID.randomUUID().toString().replace("-", "");
        ThirdParty entity = new ThirdParty();
        entity.setAppKey(appKey);
        entity.setAppSecret(secret);
        entity.setDateFrom(dateFrom);
        entity.setDateTo(dateTo);
        entity.setTenantId(tenantId);
        return Result.newSuccess(ConvertUtil.copyProperties(repository.save(entity), ThirdPartyDto.class));
    }

    public Result<Object> delete(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        repository.deleteById(id);
        return Result.newSuccess("删除成功");
    }

    public Result<String> resetSecret(String appKey) {
        if (StringUtils.isEmpty(appKey)) {
            return Result.newFaild("appKey不能为空");
        }
        ThirdParty thirdParty = repository.findByAppKey(appKey);
        if (null == thirdParty) {
            return Result.newFaild("appKey无效");
        }
        // The stored secret is overwritten, so the previous one stops matching, and the new value
        // is handed back in the Result.
        String secret = UUID.randomUUID().toString().replace("-", "");
        thirdParty.setAppSecret(secret);
        repository.save(thirdParty);
        return Result.newSuccess(secret);
    }

    public Result<Object> prolong(String appKey) {
        if (StringUtils.isEmpty(appKey)) {
            return Result.newFaild("appKey不能为空");
        }
        ThirdParty thirdParty = repository.findByAppKey(appKey);
        if (null == thirdParty) {
            return Result.newFaild("appKey无效");
        }
        // A key whose dateTo is already in the past is refused, while one ending exactly now is
        // still extended, because after is strict.
        if (new Date().after(thirdParty.getDateTo())) {
            return Result.newFaild("appKey已过期");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thirdParty.getDateTo());
        // Calendar adds three months to the end date and keeps the time of day; when the target
        // month is shorter, it pulls the day back to that month's last day.
        calendar.add(Calendar.MONTH, 3);
        thirdParty.setDateTo(calendar.getTime());
        repository.save(thirdParty);
        return Result.newSuccess();
    }
}
