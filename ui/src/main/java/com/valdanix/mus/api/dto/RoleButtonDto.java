/*
 * A link row that grants one button to one role.
 */
package com.valdanix.mus.api.dto;

import java.util.Date;

import lombok.Data;

@Data
public class RoleButtonDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String roleId;
    private String buttonId;
}
