/*
 * Each row links one role to one menu by their string ids.
 */
package com.valdanix.mus.entity;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class RoleMenu extends BaseEntity {

    private String roleId;

    private String menuId;
}
