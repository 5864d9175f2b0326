/*
 * Sets up and tears down the permission data of one tenant. init must run its steps in order:
 * menus come first because buttons need the menu id map, the administrator role needs both maps,
 * and the user can be linked only once the role and the user both have saved ids. delete removes
 * the tenant's rows from every repository held here and ends by deleting the tenant record itself.
 */
package com.valdanix.mus.init;

import com.valdanix.mus.api.constant.UserType;
import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.dao.MenuRepository;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.dao.TenantRepository;
import com.valdanix.mus.dao.ThirdPartyRepository;
import com.valdanix.mus.dao.UserRepository;
import com.valdanix.mus.dao.UserRoleRepository;
import com.valdanix.mus.entity.Role;
import com.valdanix.mus.entity.User;
import com.valdanix.mus.entity.UserRole;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@SuppressWarnings("Duplicates")
@Service
public class InitService {

    @Resource
    private MenuRepository menuRepository;
    @Resource
    private ButtonRepository buttonRepository;
    @Resource
    private RoleRepository roleRepository;
    @Resource
    private RoleMenuRepository roleMenuRepository;
    @Resource
    private RoleButtonRepository roleButtonRepository;
    @Resource
    private UserRepository userRepository;
    @Resource
    private UserRoleRepository userRoleRepository;
    @Resource
    private TenantRepository tenantRepository;
    @Resource
    private ThirdPartyRepository thirdPartyRepository;

    /**
     * The username and raw password become the tenant's first administrator account, and the
     * password is stored only as a BCrypt hash.
     */
    public void init(String tenantId, String username, String password) {
        Map<MenuEnum, String> menusMap = new InitMenu().init(menuRepository, tenantId);
        Map<ButtonEnum, String> buttonsMap = new InitButton().init(buttonRepository, tenantId, menusMap);
        Role role = new InitRole().init(roleRepository, roleMenuRepository, roleButtonRepository, tenantId, menusMap, buttonsMap);

        // BCryptPasswordEncoder 对于 spring-security 而言，自带自动盐值功能，与其他加密类不同，所以每次加密结果不一样。
        // public String encode(CharSequence rawPassword) 对于同一个实例，加密都不一样，因为加入了随机盐值
        // public boolean matches(CharSequence rawPassword, String encodedPassword) 该方法中，获取encodedPassword的盐值，加入rawPassword进行匹配
        BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

        // 初始化租户管理员账号
        User user = new User();
        user.setUsername(username);
        user.setPassword(passwordEncoder.encode(password));
        user.setTenantId(tenantId);
        user.setType(UserType.SYS);
        // The saved copy supplies the generated user id for the link below.
        User userEntity = userRepository.save(user);

        // Links the new user to the administrator role, which InitRole has already granted every
        // initial menu and button.
        UserRole userRole = new UserRole();
        userRole.setRoleId(role.getId());
        userRole.setUserId(userEntity.getId());
        userRoleRepository.save(userRole);
    }

    public void delete(String tenantId) {
        // Link rows go first, so users, roles, menus and buttons are removed only after the rows
        // that point at them. The tenant record is deleted last, by its id.
        userRoleRepository.deleteByTenantId(tenantId);
        roleMenuRepository.deleteByTenantId(tenantId);
        roleButtonRepository.deleteByTenantId(tenantId);
        userRepository.deleteByTenantId(tenantId);
        roleRepository.deleteByTenantId(tenantId);
        menuRepository.deleteByTenantId(tenantId);
        buttonRepository.deleteByTenantId(tenantId);
        thirdPartyRepository.deleteByTenantId(tenantId);
        tenantRepository.deleteById(tenantId);
    }
}
