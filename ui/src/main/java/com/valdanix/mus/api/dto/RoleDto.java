/*
 * A role row, with accessors generated by Lombok. menus and buttons are filled when the role is
 * part of a user's info, as in the userinfo answer.
 */
package com.valdanix.mus.api.dto;

import com.valdanix.mus.api.constant.RoleType;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RoleDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String name;
    private String code;
    private String tenantId;
    private RoleType type;
    private List<MenuDto> menus;
    private List<ButtonDto> buttons;

    /**
     * Sets every field except menus and buttons, which stay null.
     */
    public RoleDto(String id, Date createTime, Date lastUpdateTime, String name, String code, String tenantId, RoleType type) {
        this.id = id;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.name = name;
        this.code = code;
        this.tenantId = tenantId;
        this.type = type;
    }
}
