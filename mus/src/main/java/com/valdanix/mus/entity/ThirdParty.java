/*
 * Persists an app key with its secret, the dates it runs from and to, and the tenant it belongs
 * to.
 */
package com.valdanix.mus.entity;

import java.util.Date;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class ThirdParty extends BaseEntity {

    private String appKey;

    private String appSecret;

    private Date dateFrom;

    private Date dateTo;

    private String tenantId;
}
