/*
 * Integration tests of the rules the services enforce, each run against the fresh tenant from
 * MusTestSupport. The private helpers create menus and buttons as the administrator. Each test
 * then checks either the count a linking call returns or the exact refusal message. The tests
 * cover linking menus to roles through the menu tree, a button needing its menu linked first,
 * duplicate names and codes, refusing to delete rows still in use, and app key periods.
 */
package com.valdanix.mus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/**
 * The rules that the services keep: linking, uniqueness, deletion and app keys.
 */
public class RulesTest extends MusTestSupport {

    /**
     * Code and name are both name. A null parentId makes a top-level menu.
     */
    private String menu(String name, String parentId) {
        return id(post("/mus/menu/create", "tenantId", tenantId, "code", name, "name", name, "parentId", parentId, "sort", "1"));
    }

    /**
     * Creates a BUTTON-type button under menuId, with code and name both name.
     */
    private String button(String name, String menuId) {
        return id(post("/mus/button/create", "tenantId", tenantId, "code", name, "name", name, "type", "BUTTON", "menuId", menuId));
    }

    private String refusedPost(String path, String... params) {
        return refused(call(HttpMethod.POST, admin, path, params));
    }

    @Test
    public void roleMenuLinksFollowTheAncestors() {
        // Builds the tree top > middle > leaf, with sibling as a second child of middle.
        String top = menu("top", null);
        String middle = menu("middle", top);
        String leaf = menu("leaf", middle);
        String sibling = menu("sibling", middle);
        String topButton = button("topb", top);
        String leafButton = button("leafb", leaf);
        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", "r", "code", "r"));

        // Linking the leaf also links middle and top, so 3 links are added. Repeating the call
        // returns 1 rather than 3.
        assertEquals(3, post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", leaf).asInt());
        assertEquals(1, post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", leaf).asInt());
        // Both buttons can be linked because their menus are already linked to the role.
        post("/mus/rolebutton/addRoleButton", "roleId", roleId, "buttonId", topButton);
        post("/mus/rolebutton/addRoleButton", "roleId", roleId, "buttonId", leafButton);

        // middle is refused because its child leaf is still linked.
        assertEquals("它还有关联的子菜单，请先删除子菜单", refusedPost("/mus/rolemenu/removeRoleMenu", "roleId", roleId, "menuId", middle));
        // sibling is linked before leaf is removed, so middle and top stay linked.
        post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", sibling);
        post("/mus/rolemenu/removeRoleMenu", "roleId", roleId, "menuId", leaf);
        // The sibling keeps its ancestors linked, and their buttons with them.
        assertEquals(3, get("/mus/rolemenu/getMenus", "roleId", roleId).size());
        // Only topButton remains, because leafButton's menu is gone. path() gives a missing node
        // instead of a null, so an empty array fails the assert rather than throwing.
        assertEquals(topButton, get("/mus/rolebutton/getAllButtons", "roleId", roleId).path(0).path("buttonId").asText());
        // Removing the last linked child also unlinks every ancestor, and their buttons with them.
        post("/mus/rolemenu/removeRoleMenu", "roleId", roleId, "menuId", sibling);
        assertEquals(0, get("/mus/rolemenu/getMenus", "roleId", roleId).size());
        assertEquals(0, get("/mus/rolebutton/getAllButtons", "roleId", roleId).size());
    }

    @Test
    public void aButtonNeedsItsMenuLinkedFirst() {
        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", "r", "code", "r"));
        String add = seeded("button", "B_C_PERMISSION_BUTTON_ADD");
        String page = seeded("button", "B_C_PERMISSION_BUTTON_PAGE");
        // A new role has no menus, so the single add is refused.
        assertEquals("请先关联按钮所属的菜单", refusedPost("/mus/rolebutton/addRoleButton", "roleId", roleId, "buttonId", add));
        // The batch add is refused too, with a message that names the first button code it met.
        assertTrue(refusedPost("/mus/rolebutton/addRoleButtons", "roleId", roleId, "buttonIds", add, "buttonIds", page).startsWith("请先关联B_C_PERMISSION_BUTTON_"));
        // The refused batch added nothing.
        assertEquals(0, get("/mus/rolebutton/getAllButtons", "roleId", roleId).size());

        post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", seeded("menu", "B_C_PERMISSION_BUTTON"));
        // Once the parent menu is linked, both buttons are added and the count is 2.
        assertEquals(2, post("/mus/rolebutton/addRoleButtons", "roleId", roleId, "buttonIds", add, "buttonIds", page).asInt());
    }

    @Test
    public void duplicateNamesAndCodesAreRefused() {
        // The tenant's own code is reused, with no sign-in.
        assertEquals("重复的code", refused(call(HttpMethod.POST, null, "/mus/tenant/create", "code", code, "name", "x", "adminname", "x", "password", "x")));
        assertEquals("用户名重复", refusedPost("/mus/user/create", "username", admin, "password", "x", "tenantId", tenantId));

        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", "r", "code", "R"));
        // Role names are unique within the tenant.
        assertEquals("重复的角色名", refusedPost("/mus/role/create", "tenantId", tenantId, "name", "r", "code", "other"));
        assertEquals("重复的角色代码", refusedPost("/mus/role/create", "tenantId", tenantId, "name", "other", "code", "R"));
        // Codes differing only in case, "R" and "r", count as duplicates.
        assertEquals("重复的角色代码", refusedPost("/mus/role/create", "tenantId", tenantId, "name", "other", "code", "r"));
        // Update is checked too, against the seeded administrator role's code.
        assertEquals("重复的角色代码", refusedPost("/mus/role/update", "id", roleId, "name", "r", "code", "UMSSYSTEMADMIN"));

        String menuId = menu("m", null);
        assertEquals("重复的菜单名称", refusedPost("/mus/menu/create", "tenantId", tenantId, "code", "other", "name", "m"));
        assertEquals("重复的菜单代码", refusedPost("/mus/menu/create", "tenantId", tenantId, "code", "M", "name", "other"));
        assertEquals("重复的菜单代码", refusedPost("/mus/menu/create", "tenantId", tenantId, "code", "m", "name", "other"));
        // Updating another menu, "o", to an existing code is refused.
        assertEquals("重复的菜单代码", refusedPost("/mus/menu/update", "id", menu("o", null), "code", "m", "name", "o"));

        button("B", menuId);
        assertEquals("重复的按钮名称", refusedPost("/mus/button/create", "tenantId", tenantId, "code", "other", "name", "B", "type", "BUTTON", "menuId", menuId));
        assertEquals("重复的按钮代码", refusedPost("/mus/button/create", "tenantId", tenantId, "code", "B", "name", "other", "type", "BUTTON", "menuId", menuId));
        // The same code and name are accepted under a different menu, so the button checks are
        // tied to menuId.
        button("B", menu("n", null));
    }

    @Test
    public void whatIsInUseIsNotDeleted() {
        // The first listed role is the seeded administrator role, which the admin user holds.
        String roleId = get("/mus/role/list", "tenantId", tenantId).get(0).get("id").asText();
        assertEquals("指定的角色还有关联的用户", refused(call(HttpMethod.DELETE, admin, "/mus/role/delete", "id", roleId)));
        // Seeded buttons and menus are linked to the seeded role, so deleting them is refused.
        assertEquals("指定的按钮还有关联的角色", refused(call(HttpMethod.DELETE, admin, "/mus/button/delete", "id", seeded("button", "B_C_PERMISSION_MENU_ADD"))));
        assertEquals("指定的菜单还有关联的角色", refused(call(HttpMethod.DELETE, admin, "/mus/menu/delete", "id", seeded("menu", "B_C_PERMISSION_MENU"))));
        String parent = menu("p", null);
        menu("c", parent);
        // A menu with a child is refused even though no role links it.
        assertEquals("指定的菜单还有关联的子级菜单", refused(call(HttpMethod.DELETE, admin, "/mus/menu/delete", "id", parent)));
    }

    @Test
    public void aNewAppKeyWaitsForTheLastOneToExpire() {
        // Index 3 holds the appKey value. The dateTo lies far ahead, so this key has not expired.
        String[] key = {"tenantId", tenantId, "appKey", code + "-a", "dateFrom", "2026-01-01", "dateTo", "2099-01-01"};
        data(call(HttpMethod.POST, null, "/mus/thirdparty/add", key));
        // Same tenant and same period, and only a new appKey, which is refused while the first key
        // is still valid.
        key[3] = code + "-b";
        assertEquals("该租户上一个appKey尚未过期", refused(call(HttpMethod.POST, null, "/mus/thirdparty/add", key)));
        // A dateFrom later than its dateTo is refused.
        assertEquals("日期不合法", refused(call(HttpMethod.POST, null, "/mus/thirdparty/add", "tenantId", tenantId, "appKey", "x", "dateFrom", "2026-02-01", "dateTo", "2026-01-01")));
    }
}
