/*
 * Persists a button linked to its menu and tenant by plain string ids; type is stored as the
 * ButtonType constant's name, not its position.
 */
package com.valdanix.mus.entity;

import com.valdanix.mus.api.constant.ButtonType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
public class Button extends BaseEntity {

    private String name;

    private String code;

    private String path;

    @Enumerated(EnumType.STRING)
    private ButtonType type;

    private String menuId;

    private String tenantId;
}
