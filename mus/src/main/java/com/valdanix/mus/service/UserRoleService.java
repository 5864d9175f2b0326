/*
 * Maintains the link rows between users and roles through UserRoleRepository, and uses
 * RoleRepository only to confirm that a role exists before linking. Adding and removing are
 * idempotent: an existing link is returned instead of duplicated, and removing an absent link
 * still reports success. Each write method is @Transactional, so its lookup and the save or delete
 * that follows run in one transaction.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.dto.UserRoleDto;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.dao.UserRoleRepository;
import com.valdanix.mus.entity.UserRole;
import com.valdanix.mus.util.ConvertUtil;

import java.util.List;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class UserRoleService {

    @Resource
    private UserRoleRepository userRoleRepository;

    @Resource
    private RoleRepository roleRepository;

    public Result<List<UserRoleDto>> getRoles(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return Result.newFaild("userId不能为空");
        }
        return Result.newSuccess(ConvertUtil.copyList(userRoleRepository.findByUserId(userId), UserRoleDto.class));
    }

    public Result<List<UserRoleDto>> getUsers(String roleId) {
        if (StringUtils.isEmpty(roleId)) {
            return Result.newFaild("角色ID不能为空");
        }
        return Result.newSuccess(ConvertUtil.copyList(userRoleRepository.findByRoleId(roleId), UserRoleDto.class));
    }

    @Transactional
    public Result<UserRoleDto> addUserRole(String userId, String roleId) {
        // roleId is validated before userId, so a call with both blank reports the role message.
        if (StringUtils.isEmpty(roleId)) {
            return Result.newFaild("角色ID不能为空");
        }
        if (StringUtils.isEmpty(userId)) {
            return Result.newFaild("userId不能为空");
        }
        // Only the role is checked for existence; the userId is stored as given.
        if (!roleRepository.existsById(roleId)) {
            return Result.newFaild("角色ID无效");
        }
        UserRole userRole = userRoleRepository.findByUserIdAndRoleId(userId, roleId);
        // The stored link is returned as a success without a save, so repeated calls for the same
        // pair leave a single row.
        if (null != userRole) {
            return Result.newSuccess(ConvertUtil.copyProperties(userRole, UserRoleDto.class));
        }
        UserRole entity = new UserRole();
        entity.setUserId(userId);
        entity.setRoleId(roleId);
        return Result.newSuccess(ConvertUtil.copyProperties(userRoleRepository.save(entity), UserRoleDto.class));
    }

    @Transactional
    public Result<Object> removeUserRole(String userId, String roleId) {
        if (StringUtils.isEmpty(roleId)) {
            return Result.newFaild("角色ID不能为空");
        }
        if (StringUtils.isEmpty(userId)) {
            return Result.newFaild("userId不能为空");
        }
        UserRole userRole = userRoleRepository.findByUserIdAndRoleId(userId, roleId);
        // A missing link is treated as already removed and gets the same success message as a real
        // delete.
        if (null == userRole) {
            return Result.newSuccess("删除成功");
        }
        userRoleRepository.delete(userRole);
        return Result.newSuccess("删除成功");
    }

    @Transactional
    public Result<Object> removeUserRoles(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return Result.newFaild("userId不能为空");
        }
        List<UserRole> userRoles = userRoleRepository.findByUserId(userId);
        if (null == userRoles) {
            return Result.newSuccess("删除成功");
        }
        // All of the user's links are removed in one deleteAll call; an empty list deletes nothing
        // and the method still succeeds.
        userRoleRepository.deleteAll(userRoles);
        return Result.newSuccess("删除成功");
    }

}
