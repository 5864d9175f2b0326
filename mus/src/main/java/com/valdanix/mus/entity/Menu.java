/*
 * Persists a menu; parentId holds another menu's id, and sort is a nullable Integer used for
 * ordering.
 */
package com.valdanix.mus.entity;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class Menu extends BaseEntity {

    private String name;

    private String code;

    private String path;

    private String parentId;

    private Integer sort;

    private String tenantId;
}
