/*
 * Manages the links between roles and buttons, stored as RoleButton rows through
 * RoleButtonRepository. The two read methods return every link for one role or for one button as
 * RoleButtonDto. Before linking, the add methods check that each button exists through
 * ButtonRepository. When a button belongs to a menu, they also check through RoleMenuRepository
 * that the role already has that menu. Existing links are returned or skipped instead of being
 * duplicated, and removing a link that is not there still reports success.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.RoleButtonDto;
import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.entity.Button;
import com.valdanix.mus.entity.RoleButton;
import com.valdanix.mus.entity.RoleMenu;
import com.valdanix.mus.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class RoleButtonService {

    @Resource
    private RoleButtonRepository roleButtonRepository;

    @Resource
    private RoleMenuRepository roleMenuRepository;

    @Resource
    private ButtonRepository buttonRepository;


    /**
     * An empty roleId fails before any query runs; otherwise every link of the role is returned,
     * and a role with no links gives an empty list.
     */
    public Result<List<RoleButtonDto>> getButtons(String roleId) {
        if (StringUtils.isEmpty(roleId)) {
            return Result.newFaild("角色ID不能为空");
        }
        List<RoleButton> list = roleButtonRepository.findByRoleId(roleId);
        return Result.newSuccess(ConvertUtil.copyList(list, RoleButtonDto.class));
    }


    /**
     * Mirrors getButtons with the lookup keyed by buttonId instead of roleId.
     */
    public Result<List<RoleButtonDto>> getRoles(String buttonId) {
        if (StringUtils.isEmpty(buttonId)) {
            return Result.newFaild("按钮ID不能为空");
        }
        List<RoleButton> list = roleButtonRepository.findByButtonId(buttonId);
        return Result.newSuccess(ConvertUtil.copyList(list, RoleButtonDto.class));
    }


    /**
     * 关联角色和按钮
     *
     * @param roleId
     * @param buttonId
     * @return
     */
    @Transactional
    public Result<RoleButtonDto> addRoleButton(String roleId, String buttonId) {
        if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(buttonId)) {
            return Result.newFaild("参数错误");
        }

        // An unknown button id fails before the role is looked at, so a link never points at a
        // missing button.
        Button button = buttonRepository.findById(buttonId).orElse(null);
        if (null == button) {
            return Result.newFaild("无效的按钮ID");
        }
        // A button with no menu id can be linked to any role; otherwise the role must already hold
        // a RoleMenu link for the button's menu.
        if (!StringUtils.isEmpty(button.getMenuId())) {
            RoleMenu roleMenu = roleMenuRepository.findByRoleIdAndMenuId(roleId, button.getMenuId());
            if (null == roleMenu) {
                return Result.newFaild("请先关联按钮所属的菜单");
            }
        }

        // If the link already exists, it is returned unchanged, so calling this twice creates only
        // one row.
        RoleButton roleButton = roleButtonRepository.findByRoleIdAndButtonId(roleId, buttonId);
        if (null != roleButton) {
            return Result.newSuccess(ConvertUtil.copyProperties(roleButton, RoleButtonDto.class));
        }

        RoleButton entity = new RoleButton();
        entity.setButtonId(buttonId);
        entity.setRoleId(roleId);
        entity = roleButtonRepository.save(entity);
        return Result.newSuccess(ConvertUtil.copyProperties(entity, RoleButtonDto.class));
    }


    @Transactional
    public Result<Integer> addRoleButtons(String roleId, List<String> buttonIds) {
        // An empty id list fails with the same message as an empty roleId.
        if (StringUtils.isEmpty(roleId) || buttonIds.isEmpty()) {
            return Result.newFaild("参数错误");
        }

        // findAllById returns only buttons that exist, so unknown ids are dropped without error
        // and filteredIds holds just the ids that were found.
        List<Button> buttons = buttonRepository.findAllById(buttonIds);
        List<String> filteredIds = buttons.stream().map(b -> b.getId()).collect(Collectors.toList());
        // Buttons without a menu contribute an empty string to the query list; the loop below
        // skips the menu check for such buttons, so only their real menu ids matter.
        List<String> menuIds = buttons.stream().map(b -> {
            if (StringUtils.isEmpty(b.getMenuId())) {
                return "";
            }
            return b.getMenuId();
        }).collect(Collectors.toList());

        List<RoleMenu> roleMenus = roleMenuRepository.findByRoleIdAndMenuIdIn(roleId, menuIds);
        List<String> relatedMenuIds = roleMenus.stream().map(rm -> rm.getMenuId()).collect(Collectors.toList());

        // Existing links for all the found buttons are fetched in one query, so the loop needs no
        // lookup per button.
        List<RoleButton> alreadyRelated = roleButtonRepository.findByRoleIdAndButtonIdIn(roleId, filteredIds);
        List<String> alreadyRelatedButtonIds = alreadyRelated.stream().map(rb -> rb.getButtonId()).collect(Collectors.toList());

        List<RoleButton> list = new ArrayList<>();
        for (Button button : buttons) {
            String id = button.getId();
            String menuId = button.getMenuId();

            // The first button whose menu is not linked fails the whole call, naming that button's
            // code. Because saveAll runs after the loop, buttons checked earlier are not saved
            // either.
            if (!StringUtils.isEmpty(menuId) && !relatedMenuIds.contains(menuId)) {
                return Result.newFaild("请先关联" + button.getCode() + "按钮所属的菜单");
            }

            // Buttons that are already linked are skipped and are not counted in the result.
            if (alreadyRelatedButtonIds.contains(id)) {
                continue;
            }

            RoleButton entity = new RoleButton();
            entity.setButtonId(id);
            entity.setRoleId(roleId);
            list.add(entity);
        }

        roleButtonRepository.saveAll(list);
        // Returns the number of new links. For example, three ids with one unknown and one already
        // linked give 1.
        return Result.newSuccess(list.size());
    }


    /**
     * 解除角色和按钮关联
     *
     * @param roleId
     * @param buttonId
     * @return
     */
    @Transactional
    public Result<Object> removeRoleButton(String roleId, String buttonId) {
        if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(buttonId)) {
            return Result.newFaild("参数错误");
        }

        // A link that does not exist is reported as deleted, so repeated calls give the same
        // result.
        RoleButton roleButton = roleButtonRepository.findByRoleIdAndButtonId(roleId, buttonId);
        if (null == roleButton) {
            return Result.newSuccess("删除成功");
        }

        roleButtonRepository.delete(roleButton);
        return Result.newSuccess("删除成功");
    }

    @Transactional
    public Result<Object> removeRoleButtons(String roleId, List<String> buttonIds) {
        if (StringUtils.isEmpty(roleId) || buttonIds.isEmpty()) {
            return Result.newFaild("参数错误");
        }

        // Deletes every matching link in one query; ids that were never linked are ignored, and
        // the call succeeds whatever the count.
        roleButtonRepository.deleteByRoleIdAndButtonIdIn(roleId, buttonIds);
        return Result.newSuccess("删除成功");
    }

}
