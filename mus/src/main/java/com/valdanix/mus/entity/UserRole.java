/*
 * Each row links one user to one role by their string ids.
 */
package com.valdanix.mus.entity;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class UserRole extends BaseEntity {

    private String userId;

    private String roleId;
}
