package com.valdanix.mus.controller;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.ThirdPartyDto;
import com.valdanix.mus.service.ThirdPartyService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mus/thirdparty")
public class ThirdPartyController {

    @Resource
    private ThirdPartyService service;

    @GetMapping("/getByKey")
    public Result<ThirdPartyDto> getByKey(String appKey) {
        return service.getByKey(appKey);
    }

    @GetMapping("/list")
    public Result<List<ThirdPartyDto>> list(String appKey, String tenantId) {
        return service.list(appKey, tenantId);
    }

    @GetMapping("/page")
    public Result<PageDto<ThirdPartyDto>> page(String appKey, String tenantId, Pageable pageable) {
        return service.page(appKey, tenantId, pageable);
    }

    /**
     * dateFrom and dateTo must be written as year-month-day with dashes between the parts; any
     * other form fails binding before the service is called.
     */
    @PostMapping("/add")
    public Result<ThirdPartyDto> add(String tenantId, String appKey,
                                     @DateTimeFormat(pattern = "yyyy-MM-dd") Date dateFrom,
                                     @DateTimeFormat(pattern = "yyyy-MM-dd") Date dateTo) {
        return service.add(tenantId, appKey, dateFrom, dateTo);
    }

    @DeleteMapping("/delete")
    public Result<Object> delete(String id) {
        return service.delete(id);
    }

    /**
     * Returns the new secret as the Result data; ManagementTest then reads the same secret back
     * through getByKey.
     */
    @PostMapping("/resetSecret")
    public Result<String> resetSecret(String appKey) {
        return service.resetSecret(appKey);
    }

    /**
     * Takes only the key, so the service decides how far dateTo moves; ManagementTest expects it
     * to move three months.
     */
    @PostMapping("/prolong")
    public Result<Object> prolong(String appKey) {
        return service.prolong(appKey);
    }
}
