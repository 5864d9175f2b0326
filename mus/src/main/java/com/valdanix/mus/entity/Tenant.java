/*
 * Persists a tenant's code and name; other entities refer to it by its id.
 */
package com.valdanix.mus.entity;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class Tenant extends BaseEntity {

    private String code;

    private String name;
}
