/*
 * Fixed catalogue of permission entries, each with a display name, an owning MenuEnum, an endpoint
 * path and a ButtonType. InitButton walks values() and turns each constant into one Button for a
 * tenant, storing the constant's name() as the button code. That code is later turned back into
 * the constant with valueOf, so renaming a constant changes the stored code and breaks that
 * mapping for rows already saved. The owning menu is resolved to an id through the map InitMenu
 * builds, so every menu referenced here must be a MenuEnum constant.
 */
package com.valdanix.mus.init;

import com.valdanix.mus.api.constant.ButtonType;

/**
 *新增权限时，在这里自行添加
 */
@SuppressWarnings("javadoc")
public enum ButtonEnum {
	
	/**
	 * User-management entries: list, page, admin, userinfo and login lookups are ROUTE entries,
	 * while create, delete, password reset, detail and role assignment are BUTTON entries.
	 */
	B_C_PERMISSION_USER_LIST("列表查询",MenuEnum.B_C_PERMISSION_USER,"/mus/user/list",ButtonType.ROUTE),
	B_C_PERMISSION_USER_PAGE("分页查询",MenuEnum.B_C_PERMISSION_USER,"/mus/user/page",ButtonType.ROUTE),
	B_C_PERMISSION_USER_ADD("新增",MenuEnum.B_C_PERMISSION_USER,"/mus/user/create",ButtonType.BUTTON),
	B_C_PERMISSION_USER_DELETE("删除",MenuEnum.B_C_PERMISSION_USER,"/mus/user/delete",ButtonType.BUTTON),
	B_C_PERMISSION_USER_RESET("重置密码",MenuEnum.B_C_PERMISSION_USER,"/mus/user/resetPassword",ButtonType.BUTTON),
	B_C_PERMISSION_USER_FINDONE("详情",MenuEnum.B_C_PERMISSION_USER,"/mus/user/findOne",ButtonType.BUTTON),
	B_C_PERMISSION_USER_ADMIN("查询租户管理员",MenuEnum.B_C_PERMISSION_USER,"/mus/user/admin",ButtonType.ROUTE),
	B_C_PERMISSION_USER_USERINFO("用户信息",MenuEnum.B_C_PERMISSION_USER,"/mus/user/userinfo",ButtonType.ROUTE),
	B_C_PERMISSION_USER_LOGIN("登录验证",MenuEnum.B_C_PERMISSION_USER,"/mus/user/login",ButtonType.ROUTE),
	B_C_PERMISSION_USER_ADDROLE("配置角色",MenuEnum.B_C_PERMISSION_USER,"/mus/userrole/addUserRole",ButtonType.BUTTON),
	/**
	 * Typed ROUTE although the matching add entry above is BUTTON, so type-filtered queries group
	 * the two differently.
	 */
	B_C_PERMISSION_USER_REMOVEROLE("删除角色",MenuEnum.B_C_PERMISSION_USER,"/mus/userrole/removeUserRole",ButtonType.ROUTE),
	B_C_PERMISSION_USER_LISTROLE("查询所有角色",MenuEnum.B_C_PERMISSION_USER,"/mus/role/list",ButtonType.ROUTE),
	B_C_PERMISSION_USER_MYROLE("查询某个用户的角色",MenuEnum.B_C_PERMISSION_USER,"/mus/userrole/getRoles",ButtonType.ROUTE),
	
	/**
	 * Role-management entries cover role CRUD, the lookups a role screen needs, and single and
	 * batch linking of menus and buttons.
	 */
	B_C_PERMISSION_ROLE_ADD("增加",MenuEnum.B_C_PERMISSION_ROLE,"/mus/role/create",ButtonType.BUTTON),
	B_C_PERMISSION_ROLE_UPDATE("更新",MenuEnum.B_C_PERMISSION_ROLE,"/mus/role/update",ButtonType.BUTTON),
	B_C_PERMISSION_ROLE_DELETE("删除",MenuEnum.B_C_PERMISSION_ROLE,"/mus/role/delete",ButtonType.BUTTON),
	B_C_PERMISSION_ROLE_PAGE("分页查询",MenuEnum.B_C_PERMISSION_ROLE,"/mus/role/page",ButtonType.ROUTE),
	/**
	 * The path /mus/menu/tree also appears under the menu and button groups; each constant becomes
	 * its own Button row with the same path under a different menu.
	 */
	B_C_PERMISSION_ROLE_MENUTREE("菜单树查询",MenuEnum.B_C_PERMISSION_ROLE,"/mus/menu/tree",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_ALLBUTTON("查询所有按钮",MenuEnum.B_C_PERMISSION_ROLE,"/mus/button/list",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_MYMENU("查询关联的菜单",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolemenu/getMenus",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_MYALLBUTTON("查询所有关联的按钮",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolebutton/getAllButtons",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_ADDMENU("配置菜单",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolemenu/addRoleMenu",ButtonType.BUTTON),
	B_C_PERMISSION_ROLE_REMOVEMENU("删除菜单",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolemenu/removeRoleMenu",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_ADDBUTTON("添加单个按钮",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolebutton/addRoleButton",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_REMOVEBUTTON("删除单个按钮",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolebutton/removeRoleButton",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_BATCHADDBUTTON("批量添加按钮",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolebutton/addRoleButtons",ButtonType.ROUTE),
	B_C_PERMISSION_ROLE_BATCHREMOVEBUTTON("批量删除按钮",MenuEnum.B_C_PERMISSION_ROLE,"/mus/rolebutton/removeRoleButtons",ButtonType.ROUTE),
	
	/**
	 * Menu-management entries; create, update and delete are BUTTON, and the read endpoints are
	 * ROUTE.
	 */
	B_C_PERMISSION_MENU_ADD("增加",MenuEnum.B_C_PERMISSION_MENU,"/mus/menu/create",ButtonType.BUTTON),
	B_C_PERMISSION_MENU_UPDATE("更新",MenuEnum.B_C_PERMISSION_MENU,"/mus/menu/update",ButtonType.BUTTON),
	B_C_PERMISSION_MENU_DELETE("删除",MenuEnum.B_C_PERMISSION_MENU,"/mus/menu/delete",ButtonType.BUTTON),
	B_C_PERMISSION_MENU_PAGE("分页查询",MenuEnum.B_C_PERMISSION_MENU,"/mus/menu/page",ButtonType.ROUTE),
	B_C_PERMISSION_MENU_TREE("菜单树查询",MenuEnum.B_C_PERMISSION_MENU,"/mus/menu/tree",ButtonType.ROUTE),
	B_C_PERMISSION_MENU_FINDONE("查找单个菜单",MenuEnum.B_C_PERMISSION_MENU,"/mus/menu/findOne",ButtonType.ROUTE),

	/**
	 * Button-management entries, laid out like the menu group.
	 */
	B_C_PERMISSION_BUTTON_ADD("增加",MenuEnum.B_C_PERMISSION_BUTTON,"/mus/button/create",ButtonType.BUTTON),
	B_C_PERMISSION_BUTTON_UPDATE("更新",MenuEnum.B_C_PERMISSION_BUTTON,"/mus/button/update",ButtonType.BUTTON),
	B_C_PERMISSION_BUTTON_DELETE("删除",MenuEnum.B_C_PERMISSION_BUTTON,"/mus/button/delete",ButtonType.BUTTON),
	B_C_PERMISSION_BUTTON_PAGE("分页查询",MenuEnum.B_C_PERMISSION_BUTTON,"/mus/button/page",ButtonType.ROUTE),
	B_C_PERMISSION_BUTTON_MENUTREE("菜单树查询",MenuEnum.B_C_PERMISSION_BUTTON,"/mus/menu/tree",ButtonType.ROUTE),
	B_C_PERMISSION_BUTTON_FINDONE("查找单个按钮",MenuEnum.B_C_PERMISSION_BUTTON,"/mus/button/findOne",ButtonType.ROUTE),

	/**
	 * Ends the constant list; a new entry goes above this line with a menu that InitMenu also
	 * creates.
	 */
	;

	private String name;
    /**
     * May be null; InitButton then saves the button without a menu id, though every constant here
     * sets one.
     */
    private MenuEnum menu;
    private String path;
    private ButtonType type;

    /**
     * Enum constructors are implicitly private, so the only instances are the constants above.
     */
    ButtonEnum(String name, MenuEnum menu, String path, ButtonType type) {
        this.name = name;
        this.menu = menu;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public MenuEnum getMenu() {
		return menu;
	}

	public String getPath() {
        return path;
    }

    public ButtonType getType() {
        return type;
    }

}
