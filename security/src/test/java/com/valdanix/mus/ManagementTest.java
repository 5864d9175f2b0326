/*
 * Drives the service's HTTP endpoints through MusTestSupport helpers: each test creates its own
 * records in the test tenant and checks them through list, page, findOne or the link lookups.
 * Counts in the assertions include records already present in the tenant, so seeding more menus,
 * buttons, roles or users changes the expected numbers.
 */
package com.valdanix.mus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/**
 * Users, roles, menus, buttons, their links and app keys: one round trip each. Paths that no
 * seeded button grants are called by a user holding an ADMINISTRATOR role.
 */
public class ManagementTest extends MusTestSupport {

    @Test
    public void users() {
        String id = id(post("/mus/user/create", "username", code + "-u", "password", "pw", "tenantId", tenantId));
        JsonNode listed = get("/mus/user/list", "tenantId", tenantId, "username", code + "-u");
        assertEquals(1, listed.size());
        // The listed user must not expose a password field.
        assertFalse(listed.get(0).hasNonNull("password"));
        // With size 1, two total pages means two users in the tenant: the one created here and one
        // already present.
        assertEquals(2, get("/mus/user/page", "tenantId", tenantId, "page", "0", "size", "1").get("totalPages").asInt());
        // A user created without a type reads back as ORDINARY.
        assertEquals("ORDINARY", get("/mus/user/findOne", "id", id).get("type").asText());
        post("/mus/user/resetPassword", "id", id, "password", "new");
        get("/mus/user/login", "username", code + "-u", "password", "new");
        // Deletes go through call, as admin, with the DELETE method.
        data(call(HttpMethod.DELETE, admin, "/mus/user/delete", "id", id));
        // findOne on a deleted id returns null data rather than an error.
        assertTrue(get("/mus/user/findOne", "id", id).isNull());
    }

    @Test
    public void roles() {
        String administrator = userWithRole("administrator");
        String id = id(post("/mus/role/create", "tenantId", tenantId, "name", "auditor", "code", "audit"));
        assertEquals(1, get("/mus/role/list", "tenantId", tenantId, "name", "audit").size());
        // Three roles: the one just created plus two already in the tenant.
        assertEquals(3, get("/mus/role/page", "tenantId", tenantId).get("totalElements").asInt());
        // The code sent as check comes back upper-cased as CHECK.
        assertEquals("CHECK", post("/mus/role/update", "id", id, "name", "checker", "code", "check").get("code").asText());
        assertEquals("checker", data(call(HttpMethod.GET, administrator, "/mus/role/findOne", "id", id)).get("name").asText());
        data(call(HttpMethod.DELETE, admin, "/mus/role/delete", "id", id));
        // After the delete, only the two pre-existing roles remain.
        assertEquals(2, get("/mus/role/list", "tenantId", tenantId).size());
    }

    @Test
    public void menus() {
        String administrator = userWithRole("administrator");
        String parent = id(post("/mus/menu/create", "tenantId", tenantId, "code", "shop", "name", "shop", "sort", "1"));
        String child = id(post("/mus/menu/create", "tenantId", tenantId, "code", "order", "name", "order", "parentId", parent, "sort", "11"));
        // Filtering by parentId returns only the child menu.
        assertEquals(1, data(call(HttpMethod.GET, administrator, "/mus/menu/list", "tenantId", tenantId, "parentId", parent)).size());
        // Seven menus: the two created here and five already present.
        assertEquals(7, get("/mus/menu/page", "tenantId", tenantId).get("totalElements").asInt());
        JsonNode tree = get("/mus/menu/tree", "tenantId", tenantId);
        // Shop, created with sort 1, comes first among the tree's roots, and the child sits in its
        // children list.
        assertEquals("shop", tree.get(0).get("name").asText());
        assertEquals(child, id(tree.get(0).get("children").get(0)));
        post("/mus/menu/update", "id", child, "code", "order", "name", "orders", "parentId", parent, "sort", "12");
        assertEquals("orders", get("/mus/menu/findOne", "id", child).get("name").asText());
        data(call(HttpMethod.DELETE, admin, "/mus/menu/delete", "id", child));
        assertTrue(get("/mus/menu/findOne", "id", child).isNull());
    }

    @Test
    public void buttons() {
        String menuId = seeded("menu", "B_C_PERMISSION_USER");
        String id = id(post("/mus/button/create", "tenantId", tenantId, "code", "export", "name", "export", "path", "/mus/user/export", "type", "BUTTON", "menuId", menuId));
        // The test expects a lookup by EXPORT to find the button created with code export.
        assertEquals(1, get("/mus/button/list", "tenantId", tenantId, "code", "EXPORT").size());
        // Fourteen buttons under the seeded menu: the new one plus thirteen already there.
        assertEquals(14, get("/mus/button/page", "tenantId", tenantId, "menuId", menuId).get("totalElements").asInt());
        post("/mus/button/update", "id", id, "code", "export", "name", "exports", "path", "/mus/user/export", "type", "ROUTE");
        // The update changed type from BUTTON to ROUTE.
        assertEquals("ROUTE", get("/mus/button/findOne", "id", id).get("type").asText());
        data(call(HttpMethod.DELETE, admin, "/mus/button/delete", "id", id));
        assertTrue(get("/mus/button/findOne", "id", id).isNull());
    }

    @Test
    public void roleMenus() {
        String administrator = userWithRole("administrator");
        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", "r", "code", "r"));
        String menuId = seeded("menu", "B_C_PERMISSION_ROLE");
        // Adding one seeded menu returns 2, and getMenus then lists two menus for the role.
        assertEquals(2, post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", menuId).asInt());
        assertEquals(2, get("/mus/rolemenu/getMenus", "roleId", roleId).size());
        // Two roles hold the menu: the new role and one that already held it.
        assertEquals(2, data(call(HttpMethod.GET, administrator, "/mus/rolemenu/getRoles", "menuId", menuId)).size());
        post("/mus/rolemenu/removeRoleMenu", "roleId", roleId, "menuId", menuId);
        // Removing that one menu leaves the role with no menus at all, not one.
        assertEquals(0, get("/mus/rolemenu/getMenus", "roleId", roleId).size());
    }

    @Test
    public void roleButtons() {
        String administrator = userWithRole("administrator");
        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", "r", "code", "r"));
        // The buttons' menu is linked to the role before any of its buttons are.
        post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", seeded("menu", "B_C_PERMISSION_MENU"));
        String add = seeded("button", "B_C_PERMISSION_MENU_ADD");
        String update = seeded("button", "B_C_PERMISSION_MENU_UPDATE");
        String delete = seeded("button", "B_C_PERMISSION_MENU_DELETE");
        assertEquals(roleId, post("/mus/rolebutton/addRoleButton", "roleId", roleId, "buttonId", add).get("roleId").asText());
        // The test expects 2 for three ids, because add is already linked from the previous call.
        assertEquals(2, post("/mus/rolebutton/addRoleButtons", "roleId", roleId, "buttonIds", add, "buttonIds", update, "buttonIds", delete).asInt());
        assertEquals(3, get("/mus/rolebutton/getAllButtons", "roleId", roleId).size());
        // Both paths of getButtons return the same three links.
        assertEquals(3, data(call(HttpMethod.GET, administrator, "/mus/rolebutton/getButtons", "roleId", roleId)).size());
        // Two roles hold the add button: the new role and one already present.
        assertEquals(2, data(call(HttpMethod.GET, administrator, "/mus/rolebutton/getRoles", "buttonId", add)).size());
        post("/mus/rolebutton/removeRoleButton", "roleId", roleId, "buttonId", add);
        post("/mus/rolebutton/removeRoleButtons", "roleId", roleId, "buttonIds", update, "buttonIds", delete);
        // Single and batch removal together leave the role with no buttons.
        assertEquals(0, get("/mus/rolebutton/getAllButtons", "roleId", roleId).size());
    }

    @Test
    public void userRoles() {
        String administrator = userWithRole("administrator");
        String userId = id(post("/mus/user/create", "username", code + "-u", "password", "pw", "tenantId", tenantId));
        String roleA = id(post("/mus/role/create", "tenantId", tenantId, "name", "a", "code", "a"));
        String roleB = id(post("/mus/role/create", "tenantId", tenantId, "name", "b", "code", "b"));
        post("/mus/userrole/addUserRole", "userId", userId, "roleId", roleA);
        post("/mus/userrole/addUserRole", "userId", userId, "roleId", roleB);
        // The two addUserRole calls give the user two roles.
        assertEquals(2, get("/mus/userrole/getRoles", "userId", userId).size());
        // getUsers returns link records, read here through their userId field.
        assertEquals(userId, data(call(HttpMethod.GET, administrator, "/mus/userrole/getUsers", "roleId", roleA)).get(0).get("userId").asText());
        post("/mus/userrole/removeUserRole", "userId", userId, "roleId", roleA);
        assertEquals(1, get("/mus/userrole/getRoles", "userId", userId).size());
        // removeUserRoles clears every remaining role of the user and is called here as the
        // administrator.
        data(call(HttpMethod.POST, administrator, "/mus/userrole/removeUserRoles", "userId", userId));
        assertEquals(0, get("/mus/userrole/getRoles", "userId", userId).size());
    }

    @Test
    public void thirdPartyKeys() {
        String key = code + "-key";
        JsonNode added = data(call(HttpMethod.POST, null, "/mus/thirdparty/add", "tenantId", tenantId, "appKey", key, "dateFrom", "2026-01-01", "dateTo", "2099-01-01"));
        assertEquals(added.get("appSecret"), data(call(HttpMethod.GET, null, "/mus/thirdparty/getByKey", "appKey", key)).get("appSecret"));
        assertEquals(1, data(call(HttpMethod.GET, null, "/mus/thirdparty/list", "tenantId", tenantId)).size());
        assertEquals(1, data(call(HttpMethod.GET, null, "/mus/thirdparty/page", "tenantId", tenantId)).get("totalElements").asInt());
        // resetSecret returns the new secret, which getByKey must then report.
        String secret = data(call(HttpMethod.POST, null, "/mus/thirdparty/resetSecret", "appKey", key)).asText();
        assertEquals(secret, data(call(HttpMethod.GET, null, "/mus/thirdparty/getByKey", "appKey", key)).get("appSecret").asText());
        data(call(HttpMethod.POST, null, "/mus/thirdparty/prolong", "appKey", key));
        JsonNode prolonged = data(call(HttpMethod.GET, null, "/mus/thirdparty/getByKey", "appKey", key));
        // prolong moves dateTo three months past the dateTo given at add.
        assertTrue(prolonged.get("dateTo").asText().startsWith("2099-04-01"));
        data(call(HttpMethod.DELETE, null, "/mus/thirdparty/delete", "id", id(added)));
        // After the delete, getByKey returns null data.
        assertTrue(data(call(HttpMethod.GET, null, "/mus/thirdparty/getByKey", "appKey", key)).isNull());
    }
}
