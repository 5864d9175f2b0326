/*
 * A link row that gives one role to one user.
 */
package com.valdanix.mus.api.dto;

import java.util.Date;

import lombok.Data;

@Data
public class UserRoleDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String userId;
    private String roleId;
}
