/*
 * Declares the fixed menu tree that is seeded for a new tenant. Each constant carries a display
 * name, a sort value, a route path and its parent constant. The root has no path or parent, and
 * its children use sort values 151 to 154 under the root's 15.
 */
package com.valdanix.mus.init;

import lombok.Getter;

enum MenuEnum {

    // name, sort, path, parent
    // B_C_PERMISSION
    B_C_PERMISSION("权限管理", 15, null, null),
    B_C_PERMISSION_USER("用户管理", 151, "user", B_C_PERMISSION),
    B_C_PERMISSION_ROLE("角色管理", 152, "role", B_C_PERMISSION),
    B_C_PERMISSION_MENU("菜单管理", 153, "menu", B_C_PERMISSION),
    B_C_PERMISSION_BUTTON("按钮管理", 154, "button", B_C_PERMISSION),
    ;

    @Getter
    private String name;
    @Getter
    private Integer sort;
    @Getter
    private String path;
    @Getter
    private MenuEnum parent;

    MenuEnum(String name, Integer sort, String path, MenuEnum parent) {
        this.name = name;
        this.sort = sort;
        this.path = path;
        this.parent = parent;
    }
}
