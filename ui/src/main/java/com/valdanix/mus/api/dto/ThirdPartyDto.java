/*
 * A tenant's app key and secret, valid from dateFrom to dateTo.
 */
package com.valdanix.mus.api.dto;

import java.util.Date;

import lombok.Data;

@Data
public class ThirdPartyDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String appKey;
    private String appSecret;
    private Date dateFrom;
    private Date dateTo;
    private String tenantId;
}
