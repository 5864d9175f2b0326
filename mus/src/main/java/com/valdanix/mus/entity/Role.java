/*
 * Persists a role in a tenant, with type stored by its RoleType constant name.
 */
package com.valdanix.mus.entity;

import com.valdanix.mus.api.constant.RoleType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class Role extends BaseEntity {

    private String name;

    private String code;

    private String tenantId;

    @Enumerated(EnumType.STRING)
    private RoleType type;

    /**
     * Holds two fixed role codes, while the code field itself is a free String.
     */
    public enum RoleCode {
        UMSSYSTEMADMIN, ADMINISTRATOR
    }
}
