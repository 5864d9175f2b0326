/*
 * A tenant row, whose code is unique across tenants.
 */
package com.valdanix.mus.api.dto;

import java.util.Date;

import lombok.Data;

@Data
public class TenantDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String code;
    private String name;
}
