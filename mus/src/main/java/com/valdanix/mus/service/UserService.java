/*
 * Handles a tenant's users: querying, creating them with a BCrypt-hashed password, resetting
 * passwords, deleting and logging in. login and userInfo both build a UserInfo from the user's
 * fields plus their roles, and loadUser fills each role with its menus and buttons from
 * RoleMenuRepository and RoleButtonRepository. Usernames are unique only within a tenant, so
 * create and login both look users up by username and tenantId together. create and resetPassword
 * hash passwords before saving, and login checks them with BCrypt matches.
 */
package com.valdanix.mus.service;

import com.valdanix.dto.Result;
import com.valdanix.mus.api.constant.UserType;
import com.valdanix.mus.api.dto.ButtonDto;
import com.valdanix.mus.api.dto.MenuDto;
import com.valdanix.mus.api.dto.PageDto;
import com.valdanix.mus.api.dto.RoleDto;
import com.valdanix.mus.api.dto.UserDto;
import com.valdanix.mus.api.dto.UserInfo;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.dao.UserRepository;
import com.valdanix.mus.dao.UserRoleRepository;
import com.valdanix.mus.entity.User;
import com.valdanix.mus.util.ConvertUtil;
import com.valdanix.mus.util.CustomQuery;

import java.util.List;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class UserService {

    @Resource
    private UserRepository repository;

    @Resource
    private UserRoleRepository userRoleRepository;

    @Resource
    private RoleMenuRepository roleMenuRepository;

    @Resource
    private RoleButtonRepository roleButtonRepository;

    public Result<List<UserDto>> list(String tenantId, String username, UserType type) {

        CustomQuery<User> query = new CustomQuery<>();
        // username is matched with LIKE, while type and tenantId must match exactly; the most
        // recently updated users come first.
        query.add("username", CustomQuery.Condition.LIKE, username);
        query.add("type", CustomQuery.Condition.EQUAL, type);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        List<User> list = repository.findAll(query.toPredicate(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        return Result.newSuccess(ConvertUtil.copyList(list, UserDto.class));

    }

    public Result<PageDto<UserDto>> page(String tenantId, String username, UserType type, Pageable pageable) {

        CustomQuery<User> query = new CustomQuery<>();
        query.add("username", CustomQuery.Condition.LIKE, username);
        query.add("type", CustomQuery.Condition.EQUAL, type);
        query.add("tenantId", CustomQuery.Condition.EQUAL, tenantId);
        // When no pageable is given, the method returns the first 20 users, most recently updated
        // first.
        if (pageable == null) {
            pageable = PageRequest.of(0, 20, new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        // An unsorted request keeps its page number and size but gets the lastUpdateTime
        // descending order; for example, page 1 of size 10 becomes PageRequest.of(1, 10,
        // lastUpdateTime DESC).
        if (pageable.getSort() == null || Sort.unsorted().equals(pageable.getSort())) {
            pageable = PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), new Sort(Sort.Direction.DESC, "lastUpdateTime"));
        }
        Page<User> page = repository.findAll(query.toPredicate(), pageable);
        return Result.newSuccess(ConvertUtil.copyPage(page, UserDto.class));

    }

    public Result<UserDto> findOne(String id) {

        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        // An unknown id turns into null before conversion instead of a failed Result.
        return Result.newSuccess(ConvertUtil.copyProperties(repository.findById(id).orElse(null), UserDto.class));

    }

    @Transactional
    public Result<UserDto> create(String username, String password, String tenantId) {
        if (StringUtils.isEmpty(username)
                || StringUtils.isEmpty(password)
                || StringUtils.isEmpty(tenantId)) {
            return Result.newFaild("必填字段为空");
        }
        // The duplicate check is per tenant, so the same username may exist in another tenant.
        User tmp = repository.findByUsernameAndTenantId(username, tenantId);
        if (null != tmp) {
            return Result.newFaild("用户名重复");
        }
        // BCrypt salts every hash, so encoding the same password twice gives different strings,
        // which is why login compares with matches and not string equality.
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        User user = new User();
        user.setUsername(username);
        user.setPassword(encoder.encode(password));
        user.setTenantId(tenantId);
        // Every user created here is ORDINARY, because the method takes no type parameter.
        user.setType(UserType.ORDINARY);
        User entity = repository.save(user);
        UserDto dto = ConvertUtil.copyProperties(entity, UserDto.class);
        // The stored hash is cleared from the returned copy, so create does not hand it back.
        dto.setPassword(null);
        return Result.newSuccess(dto);
    }

    public Result<Object> delete(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        repository.deleteById(id);
        return Result.newSuccess();
    }

    public Result<Object> resetPassword(String id, String password) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("id不能为空");
        }
        if (StringUtils.isEmpty(password)) {
            return Result.newFaild("password不能为空");
        }
        // Unlike findOne, a missing user is reported as a failure before anything is hashed or
        // saved.
        User entity = repository.findById(id).orElse(null);
        if (null == entity) {
            return Result.newFaild("id 无效");
        }
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        entity.setPassword(encoder.encode(password));
        repository.save(entity);
        return Result.newSuccess();
    }

    public Result<UserInfo> userInfo(String id) {
        if (StringUtils.isEmpty(id)) {
            return Result.newFaild("参数无效");
        }
        User user = repository.findById(id).orElse(null);
        if (null == user) {
            return Result.newFaild("无效的id");
        }
        UserDto dto = new UserDto();
        BeanUtils.copyProperties(user, dto);
        List<RoleDto> roles = loadUser(user);
        UserInfo info = new UserInfo();
        info.setUserDto(dto);
        info.setRoles(roles);
        return Result.newSuccess(info);
    }

    public Result<UserInfo> login(String username, String password, String tenantId) {

        if (StringUtils.isEmpty(username)
                || StringUtils.isEmpty(password)) {
            return Result.newFaild("参数无效");
        }
        User user = repository.findByUsernameAndTenantId(username, tenantId);
        if (null == user) {
            return Result.newFaild("无效的用户名");
        }
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        // A user with no stored password fails here before matches is called, so that account
        // cannot log in with any password.
        if (StringUtils.isEmpty(user.getPassword()) || !encoder.matches(password, user.getPassword())) {
            return Result.newFaild("密码错误");
        }
        UserDto dto = new UserDto();
        BeanUtils.copyProperties(user, dto);
        // Roles are loaded only after the password check has passed.
        List<RoleDto> roles = loadUser(user);
        UserInfo info = new UserInfo();
        info.setUserDto(dto);
        info.setRoles(roles);
        return Result.newSuccess(info);
    }

    // 加载用户的角色以及对应的 Buttons 和 Menus
    private List<RoleDto> loadUser(User user) {
        // With N roles this makes 1 + 2N repository calls, so 3 roles cost 7; the RoleDto objects
        // from the first query are filled in place and returned.
        List<RoleDto> roles = userRoleRepository.findRoleByUserId(user.getId());
        roles.forEach(r -> {
            // 填充 menu
            List<MenuDto> menus = roleMenuRepository.findMenuByRoleId(r.getId());
            // 填充 button
            List<ButtonDto> buttons = roleButtonRepository.findButtonByRoleId(r.getId());
            r.setMenus(menus);
            r.setButtons(buttons);
        });
        return roles;
    }

    public Result<UserDto> admin(String tenantId) {
        if (StringUtils.isEmpty(tenantId)) {
            return Result.newFaild("tenantId不能为空");
        }
        // Whatever findAdmin returns for the tenant is converted to UserDto as is.
        return Result.newSuccess(ConvertUtil.copyProperties(repository.findAdmin(tenantId), UserDto.class));
    }
}
