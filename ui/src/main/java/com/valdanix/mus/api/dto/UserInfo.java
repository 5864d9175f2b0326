/*
 * A user together with its roles, each role carrying its menus and buttons.
 */
package com.valdanix.mus.api.dto;

import java.util.List;

import lombok.Data;

@Data
public class UserInfo {
    private UserDto userDto;
    private List<RoleDto> roles;
}
