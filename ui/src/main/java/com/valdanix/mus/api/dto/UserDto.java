/*
 * A user row. The password, marked @JsonIgnore, is left out of JSON in both directions.
 */
package com.valdanix.mus.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valdanix.mus.api.constant.UserType;

import java.util.Date;

import lombok.Data;

@Data
public class UserDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String username;
    @JsonIgnore
    private String password;
    private String tenantId;
    private UserType type;
}
