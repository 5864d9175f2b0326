/*
 * A menu row as exchanged with mus. A null parentId marks a top-level menu, and sort orders menus.
 */
package com.valdanix.mus.api.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MenuDto {
    private String id;
    private Date createTime;
    private Date lastUpdateTime;
    private String name;
    private String code;
    private String path;
    private String parentId;
    private Integer sort;
    private String tenantId;
}
