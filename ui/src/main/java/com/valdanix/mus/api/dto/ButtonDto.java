/*
 * A button row as exchanged with mus, with Lombok accessors and constructors. menuId ties it to
 * its menu, and duplicate name and code checks are made per menu.
 */
package com.valdanix.mus.api.dto;

import com.valdanix.mus.api.constant.ButtonType;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ButtonDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String name;
    private String code;
    private String path;
    private ButtonType type;
    private String menuId;
    private String tenantId;
}
