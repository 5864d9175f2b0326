/*
 * Integration tests of the tenant life cycle, Basic sign-in with access decisions, login and
 * userinfo. A new tenant is checked to be seeded with its admin, the UMSSYSTEMADMIN role listed
 * first, 5 menus and 39 buttons. Once the tenant is deleted the admin can no longer sign in. The
 * injected services and repository then confirm, without HTTP, that the tenant's rows are gone.
 */
package com.valdanix.mus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.service.ButtonService;
import com.valdanix.mus.service.MenuService;
import com.valdanix.mus.service.RoleService;
import com.valdanix.mus.service.UserService;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/**
 * Tenants, sign-in and access, password check and user info.
 */
public class TenantAccessTest extends MusTestSupport {

    /**
     * Injected by name and used only to read rows after deletion, when no sign-in works.
     */
    @Resource
    private UserService userService;
    @Resource
    private RoleService roleService;
    @Resource
    private MenuService menuService;
    @Resource
    private ButtonService buttonService;
    @Resource
    private RoleMenuRepository roleMenuRepository;

    @Test
    public void tenantIsSeededAndDeletedWithAllItsRows() {
        assertEquals(admin, get("/mus/user/admin", "tenantId", tenantId).get("username").asText());
        JsonNode roles = get("/mus/role/list", "tenantId", tenantId);
        assertEquals("UMSSYSTEMADMIN", roles.get(0).get("code").asText());
        // Kept so its role-menu links can be looked up after the role itself is deleted.
        String roleId = id(roles.get(0));
        assertEquals(5, get("/mus/menu/page", "tenantId", tenantId).get("totalElements").asInt());
        assertEquals(39, get("/mus/button/list", "tenantId", tenantId).size());
        // The seeded role is linked to each of the 5 seeded menus.
        assertEquals(5, roleMenuRepository.findByRoleId(roleId).size());

        // Tenant endpoints are called with no sign-in.
        data(call(HttpMethod.POST, null, "/mus/tenant/update", "id", tenantId, "name", "renamed"));
        assertEquals("renamed", data(call(HttpMethod.GET, null, "/mus/tenant/list", "code", code)).get(0).get("name").asText());
        assertEquals(1, data(call(HttpMethod.GET, null, "/mus/tenant/page", "code", code, "page", "0", "size", "5")).get("totalElements").asInt());

        data(call(HttpMethod.DELETE, null, "/mus/tenant/delete", "id", tenantId));
        assertTrue(data(call(HttpMethod.GET, null, "/mus/tenant/findByCode", "code", code)).isNull());
        // The tenant id is the sign-in password, so sign-in fails once the tenant is gone.
        assertEquals(401, call(HttpMethod.GET, admin, "/mus/user/list", "tenantId", tenantId).getStatusCodeValue());
        // Users, roles, menus, buttons and role-menu links of the tenant are all deleted with it.
        assertTrue(userService.list(tenantId, null, null).getData().isEmpty());
        assertTrue(roleService.list(tenantId, null, null).getData().isEmpty());
        assertTrue(menuService.list(tenantId, null, null, null, null).getData().isEmpty());
        assertTrue(buttonService.list(tenantId, null, null, null, null, null).getData().isEmpty());
        assertTrue(roleMenuRepository.findByRoleId(roleId).isEmpty());
    }

    @Test
    public void votersDecideWhoMayCallWhat() {
        // No sign-in gives 401.
        assertEquals(401, call(HttpMethod.GET, null, "/mus/user/list", "tenantId", tenantId).getStatusCodeValue());

        String clerk = code + "-clerk";
        String clerkId = id(post("/mus/user/create", "username", clerk, "password", "pw", "tenantId", tenantId));
        // Signed in but holding no role gives 403.
        assertEquals(403, call(HttpMethod.GET, clerk, "/mus/user/list", "tenantId", tenantId).getStatusCodeValue());

        String roleId = id(post("/mus/role/create", "tenantId", tenantId, "name", "reader", "code", "reader"));
        // The role gets the user menu and its list button, and only then is it given to the clerk.
        post("/mus/rolemenu/addRoleMenu", "roleId", roleId, "menuId", seeded("menu", "B_C_PERMISSION_USER"));
        post("/mus/rolebutton/addRoleButton", "roleId", roleId, "buttonId", seeded("button", "B_C_PERMISSION_USER_LIST"));
        post("/mus/userrole/addUserRole", "userId", clerkId, "roleId", roleId);
        // Two users, the admin and the clerk.
        assertEquals(2, data(call(HttpMethod.GET, clerk, "/mus/user/list", "tenantId", tenantId)).size());
        // The page endpoint needs a button the role lacks.
        assertEquals(403, call(HttpMethod.GET, clerk, "/mus/user/page", "tenantId", tenantId).getStatusCodeValue());

        // No seeded button names /mus/role/findOne: only an ADMINISTRATOR role passes it.
        assertEquals(403, call(HttpMethod.GET, admin, "/mus/role/findOne", "id", roleId).getStatusCodeValue());
        // Role code "administrator", used as the comment above describes.
        String administrator = userWithRole("administrator");
        // The role created with code "reader" comes back as READER.
        assertEquals("READER", data(call(HttpMethod.GET, administrator, "/mus/role/findOne", "id", roleId)).get("code").asText());
    }

    @Test
    public void loginChecksThePasswordAndUserInfoListsRights() {
        // Another tenant's administrator of the same name changes neither the sign-in nor the login.
        data(call(HttpMethod.POST, null, "/mus/tenant/create", "code", code + "-b", "name", "b", "adminname", admin, "password", "other"));
        // Both tenants have a user of this name. The password "secret" finds the first tenant's
        // user.
        JsonNode info = get("/mus/user/login", "username", admin, "password", "secret");
        assertEquals(tenantId, info.get("userDto").get("tenantId").asText());
        // UserDto's password carries @JsonIgnore, so it is left out of the JSON.
        assertFalse(info.get("userDto").hasNonNull("password"));
        // A wrong password is a refusal inside the envelope, not an HTTP error.
        assertEquals("密码错误", refused(call(HttpMethod.GET, admin, "/mus/user/login", "username", admin, "password", "wrong")));

        // The seeded role carries all 5 seeded menus and all 39 seeded buttons.
        JsonNode role = get("/mus/user/userinfo", "id", id(info.get("userDto"))).get("roles").get(0);
        assertEquals("UMSSYSTEMADMIN", role.get("code").asText());
        assertEquals(5, role.get("menus").size());
        assertEquals(39, role.get("buttons").size());
    }
}
