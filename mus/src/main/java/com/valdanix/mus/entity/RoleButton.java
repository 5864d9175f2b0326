/*
 * Each row links one role to one button by their string ids.
 */
package com.valdanix.mus.entity;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class RoleButton extends BaseEntity {

    private String roleId;

    private String buttonId;
}
