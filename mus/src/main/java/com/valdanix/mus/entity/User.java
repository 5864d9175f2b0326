/*
 * Persists a user of one tenant, with its UserType stored by constant name.
 */
package com.valdanix.mus.entity;

import com.valdanix.mus.api.constant.UserType;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.Getter;
import lombok.Setter;

/**
 * The default table name user is a reserved word in several SQL dialects, so this entity is mapped
 * to mus_user instead.
 */
@Getter
@Setter
@Entity
@Table(name = "mus_user")
public class User extends BaseEntity {

    private String username;

    private String password;

    private String tenantId;

    @Enumerated(EnumType.STRING)
    private UserType type;
}
