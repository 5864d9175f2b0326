/*
 * Reads role–menu links and changes them while keeping the menu tree consistent through
 * MenuRepository lookups by id and by parentId. addRoleMenu walks up from the menu, collects a new
 * link for each unlinked ancestor, and saves these together with the menu's own link in one
 * saveAll. removeRoleMenu refuses while a direct child menu is still linked. It then walks up,
 * deleting each ancestor link that no other child keeps, and removes the RoleButton rows for
 * buttons on the menus it unlinked. Both walks end when a parent record cannot be found.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleMenuDto;
import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.dao.MenuRepository;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.entity.Button;
import com.valdanix.mus.entity.Menu;
import com.valdanix.mus.entity.RoleMenu;
import com.valdanix.mus.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Keeps the links between roles and menus. Linking a menu also links its unlinked ancestors, and
 * unlinking a menu also removes button links under it and under the ancestors it unlinks.
 */
@Service
public class RoleMenuService {

    @Resource
    private RoleMenuRepository roleMenuRepository;

    @Resource
    private MenuRepository menuRepository;

    @Resource
    private ButtonRepository buttonRepository;

    @Resource
    private RoleButtonRepository roleButtonRepository;

    @Resource
    private RoleRepository roleRepository;


    /**
     * An empty roleId fails; otherwise all of the role's menu links are returned, possibly none.
     */
    public Result<List<RoleMenuDto>> getMenus(String roleId) {
        if (StringUtils.isEmpty(roleId)) {
            return Result.newFaild("角色ID不能为空");
        }
        List<RoleMenu> list = roleMenuRepository.findByRoleId(roleId);
        return Result.newSuccess(ConvertUtil.copyList(list, RoleMenuDto.class));
    }


    /**
     * Same as getMenus, but lists every role linked to one menu.
     */
    public Result<List<RoleMenuDto>> getRoles(String menuId) {
        if (StringUtils.isEmpty(menuId)) {
            return Result.newFaild("菜单ID不能为空");
        }
        List<RoleMenu> list = roleMenuRepository.findByMenuId(menuId);
        return Result.newSuccess(ConvertUtil.copyList(list, RoleMenuDto.class));
    }


    /**
     * 关联角色和菜单
     *
     * @param roleId
     * @param menuId
     * @return
     */
    @Transactional
    public Result<Integer> addRoleMenu(String roleId, String menuId) {
        if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(menuId)) {
            return Result.newFaild("参数错误");
        }

        // An existing link returns success with 1 before the role and menu are checked, so a
        // repeated call makes no further queries.
        RoleMenu roleMenu = roleMenuRepository.findByRoleIdAndMenuId(roleId, menuId);
        if (null != roleMenu) {
            return Result.newSuccess(1);
        }

        if (!roleRepository.existsById(roleId)) {
            return Result.newFaild("无效的角色id");
        }
        Menu menu = menuRepository.findById(menuId).orElse(null);
        if (null == menu) {
            return Result.newFaild("无效的菜单id");
        }
        List<RoleMenu> list = new ArrayList<>();
        Menu temp = menu;
        // The walk stops at an empty parentId or the value "-1". For example, with C under B under
        // A, A without a parent, and the role linked only to A, B is collected, A is found linked,
        // and the list becomes [B, C], so the result is 2.
        while (!StringUtils.isEmpty(temp.getParentId()) && !"-1".equals(temp.getParentId())) {
            RoleMenu roleParentMenu = roleMenuRepository.findByRoleIdAndMenuId(roleId, temp.getParentId());
            if (null == roleParentMenu) {
                RoleMenu entity = new RoleMenu();
                entity.setRoleId(roleId);
                entity.setMenuId(temp.getParentId());
                list.add(entity);
            }
            // The parent's id is collected before its record is loaded, so a parent id with no
            // matching menu still gets a link, and then the walk ends.
            temp = menuRepository.findById(temp.getParentId()).orElse(null);
            if (null == temp) {
                break;
            }
        }

        RoleMenu entity = new RoleMenu();
        entity.setRoleId(roleId);
        entity.setMenuId(menuId);
        list.add(entity);
        // Ancestors and the menu are saved in one call inside the transaction. The result counts
        // new links, including the menu's own link.
        roleMenuRepository.saveAll(list);
        return Result.newSuccess(list.size());
    }


    /**
     * 取消角色和菜单的关联
     * 1、取消关联菜单连带取消关联按钮
     * 2、关联父菜单时，如果子菜单和父菜单都无关联的其它菜单，则连父菜单自动取消关联，子菜单和父菜单可能同时取消关联
     * 3、取消子菜单，如果父菜单不再有其它子菜单关联，则父菜单也自动取消
     *
     * @param roleId
     * @param menuId
     * @return 同时取消的按钮数量
     */
    @Transactional
    public Result<Integer> removeRoleMenu(String roleId, String menuId) {
        if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(menuId)) {
            return Result.newFaild("参数错误");
        }

        // When the role has no link to this menu, success is returned and nothing is deleted.
        RoleMenu roleMenu = roleMenuRepository.findByRoleIdAndMenuId(roleId, menuId);
        if (null == roleMenu) {
            return Result.newSuccess(1);
        }

        Menu menu = menuRepository.findById(menuId).orElse(null);
        if (null == menu) {
            return Result.newFaild("无效的菜单id");
        }

        // Only direct children are checked; if the role still has any of them, removal fails and
        // nothing changes.
        List<Menu> subList = menuRepository.findByParentId(menuId);
        if (!subList.isEmpty()) {
            List<RoleMenu> subAssociate = roleMenuRepository.findByRoleIdAndMenuIdIn(roleId,
                    subList.stream().map(m -> m.getId()).collect(Collectors.toList()));
            if (!subAssociate.isEmpty()) {
                return Result.newFaild("它还有关联的子菜单，请先删除子菜单");
            }
        }

        List<String> allParentIds = new ArrayList<>();
        // For each level, checks the other children of the current menu's parent. menuId itself is
        // swapped for an empty string so that it does not count. If no other child is linked for
        // the role, the parent's link is deleted. As in addRoleMenu, an empty parentId ends the
        // walk.
        while (null != menu && !StringUtils.isEmpty(menu.getParentId())) {
            List<Menu> list = menuRepository.findByParentId(menu.getParentId());
            if (!list.isEmpty()) {
                List<String> menuIds = list.stream().map(m -> {
                    if (menuId.equals(m.getId())) {
                        return "";
                    }
                    return m.getId();
                }).collect(Collectors.toList());

                // An empty result means no child of this parent other than menuId is linked. For
                // example, if B has children C and D and only C is linked, removing C also unlinks
                // B.
                List<RoleMenu> others = roleMenuRepository.findByRoleIdAndMenuIdIn(roleId, menuIds);
                if (others.isEmpty()) {
                    roleMenuRepository.deleteByRoleIdAndMenuId(roleId, menu.getParentId());
                    // Only ancestors whose link is removed lose their button links below.
                    allParentIds.add(menu.getParentId());
                }
            }
            // The walk moves one level up; a parent id with no matching menu ends the loop.
            menu = menuRepository.findById(menu.getParentId()).orElse(null);
        }

        // The menu's own link is deleted only after all checks have passed and the ancestors have
        // been handled.
        roleMenuRepository.delete(roleMenu);

        allParentIds.add(menuId);
        // Covers buttons on the removed menu and on each ancestor whose link was deleted, but not
        // on ancestors that stay linked.
        List<Button> relatedButtons = buttonRepository.findByMenuIdIn(allParentIds);
        List<String> relatedButtonIds = relatedButtons.stream().map(b -> b.getId()).collect(Collectors.toList());
        if (!relatedButtonIds.isEmpty()) {
            roleButtonRepository.deleteByRoleIdAndButtonIdIn(roleId, relatedButtonIds);
        }
        // The result is the number of buttons found on those menus, not the number of links
        // deleted. Five buttons on the menu with only two linked to the role still give 5.
        return Result.newSuccess(relatedButtonIds.size());
    }

}
