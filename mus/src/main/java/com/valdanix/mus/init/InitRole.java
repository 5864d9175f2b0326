/*
 * Creates the tenant administrator role for one tenant and grants it every menu and every button
 * the init step set up. init saves the role first so that its generated id exists, then
 * umsRoleMenu and umsRoleButton each build one link row per enum constant and save the rows in one
 * batch. Both maps must hold an id for every constant.
 */
package com.valdanix.mus.init;

import com.valdanix.mus.api.constant.RoleType;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.entity.Role;
import com.valdanix.mus.entity.RoleButton;
import com.valdanix.mus.entity.RoleMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Duplicates")
class InitRole {

    /**
     * Returns the saved role so that the caller can link the tenant's first user to its id.
     */
    Role init(RoleRepository roleRepository, RoleMenuRepository roleMenuRepository, RoleButtonRepository roleButtonRepository, String tenantId, Map<MenuEnum, String> menusMap, Map<ButtonEnum, String> buttonsMap) {
        // 初始化租户管理员角色
        Role role = new Role();
        role.setCode(Role.RoleCode.UMSSYSTEMADMIN.name());
        role.setName("租户管理员");
        role.setTenantId(tenantId);
        role.setType(RoleType.SYS);
        // The id comes from the saved copy, because the new entity has no id before save.
        Role ums = roleRepository.save(role);
        umsRoleMenu(roleMenuRepository, ums.getId(), menusMap);
        umsRoleButton(roleButtonRepository, ums.getId(), buttonsMap);
        return ums;
    }

    private void umsRoleMenu(RoleMenuRepository roleMenuRepository, String roleId, Map<MenuEnum, String> menusMap) {
        List<RoleMenu> list = new ArrayList<>();
        // values() walks every MenuEnum constant, so the role gets all menus. A constant missing
        // from menusMap yields a link with a null menu id.
        for (MenuEnum menuEnum : MenuEnum.values()) {
            RoleMenu roleMenu = new RoleMenu();
            roleMenu.setMenuId(menusMap.get(menuEnum));
            roleMenu.setRoleId(roleId);
            list.add(roleMenu);
        }
        roleMenuRepository.saveAll(list);
    }

    private void umsRoleButton(RoleButtonRepository roleButtonRepository, String roleId, Map<ButtonEnum, String> buttonsMap) {
        List<RoleButton> list = new ArrayList<>();
        // Follows the menu pattern: one link per ButtonEnum constant, saved together with saveAll.
        for (ButtonEnum buttonEnum : ButtonEnum.values()) {
            RoleButton entity = new RoleButton();
            entity.setButtonId(buttonsMap.get(buttonEnum));
            entity.setRoleId(roleId);
            list.add(entity);
        }
        roleButtonRepository.saveAll(list);
    }
}
