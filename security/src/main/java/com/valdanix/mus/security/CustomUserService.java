/*
 * Loads a user by login name and tenant ID and builds a UserDetailsImpl that holds the user's
 * roles, role-code authorities, menus and buttons. Data flows from the user to its user-role links
 * and then to the roles. From the role IDs it goes through the role-menu and role-button link
 * tables to the menu and button entities. The helpers return fresh empty lists early when there
 * are no roles or no link rows, so the menu and button lookups only run with non-empty ID lists.
 */
package com.valdanix.mus.security;

import com.valdanix.mus.dao.ButtonRepository;
import com.valdanix.mus.dao.MenuRepository;
import com.valdanix.mus.dao.RoleButtonRepository;
import com.valdanix.mus.dao.RoleMenuRepository;
import com.valdanix.mus.dao.RoleRepository;
import com.valdanix.mus.dao.UserRepository;
import com.valdanix.mus.dao.UserRoleRepository;
import com.valdanix.mus.entity.Button;
import com.valdanix.mus.entity.Menu;
import com.valdanix.mus.entity.Role;
import com.valdanix.mus.entity.RoleButton;
import com.valdanix.mus.entity.RoleMenu;
import com.valdanix.mus.entity.User;
import com.valdanix.mus.entity.UserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;

/**
 * 自定义用户登录数据读取 
 * 根据用户登录名称和所属租户ID读取用户登录数据
 * 包含菜单、按钮权限，角色信息
 *
 */

@Component
public class CustomUserService {

	@Resource
	private UserRoleRepository userRoleRepository;

	@Resource
	private RoleRepository roleRepository;

	@Resource
	private RoleButtonRepository roleButtonRepository;

	@Resource
	private ButtonRepository buttonRepository;
	
	@Resource
	private RoleMenuRepository roleMenuRepository;
	
	@Resource
	private MenuRepository menuRepository;
	
	@Resource
	private UserRepository userRepository;

	/**
	 * Both the username and the tenant ID must match, so the same username under another tenant
	 * still throws UsernameNotFoundException.
	 */
	public UserDetails loadUserByUsername(String username, String tenantId) throws UsernameNotFoundException {

		//按登录名和租户ID查询用户
		User user = userRepository.findByUsernameAndTenantId(username, tenantId);
		if(user == null){
			throw new UsernameNotFoundException("\u7528\u6237\u540d\u4e0d\u5b58\u5728");
		}
		
		// 通过userId得到用户角色关联表，再得到角色，角色权限，角色菜单，角色按钮
				
		List<UserRole> userRoles = userRoleRepository.findByUserId(user.getId());
		
        // A user with no role links still loads, with all four lists empty, and CommonVoter then
        // denies every path for that user.
        if(userRoles.isEmpty()){
        	return new UserDetailsImpl(user, new ArrayList<GrantedAuthority>(), new ArrayList<Menu>() ,new ArrayList<Button>(), new ArrayList<Role>());
		}
        
		//用户的角色 集合
		List<Role> roles = roleRepository.findAllById(userRoles.stream().map(ur -> ur.getRoleId()).collect(Collectors.toList()));	

		//将用户角色转为简单认证对象
		List<GrantedAuthority> auths = getRoleCodes(roles);				

		//用户角色对应的菜单集合
		List<Menu> menus = getMenus(roles);

		//拿到用户角色下可用的按钮（后台接口）
		List<Button> myButtons = getButtons(roles);

		return new UserDetailsImpl(user, auths, menus, myButtons, roles);
	}

    //角色码集合
	private List<GrantedAuthority> getRoleCodes(List<Role> roles){
		List<GrantedAuthority> auths = new ArrayList<>();
		if(roles.isEmpty()){
			return auths;
		}
		// Each role code becomes one SimpleGrantedAuthority, so two roles give two authorities,
		// and AdminVoter compares these strings against the administrator code.
		auths = roles.stream().map(r -> new SimpleGrantedAuthority(r.getCode())).collect(Collectors.toList());
		return auths;
	}

	//角色对应的菜单集合
	private List<Menu> getMenus(List<Role> roles){
						
		if(roles.isEmpty()){
			return new ArrayList<>();
		}
		List<String> roleIds = roles.stream().map(r -> r.getId()).collect(Collectors.toList());
		List<RoleMenu> roleMenus = roleMenuRepository.findByRoleIdIn(roleIds);
		if (roleMenus.isEmpty()) {
			return new ArrayList<>();
		}
		// When two roles share a menu, its ID appears twice here; for example, roles A and B both
		// linked to m1 give [m1, m1].
		List<String> menuIds  = roleMenus.stream().map(r -> r.getMenuId()).collect(Collectors.toList());
		return menuRepository.findAllById(menuIds);
	}

	//角色对应的按钮集合的接口
	private List<Button> getButtons(List<Role> roles){
				
		if(roles.isEmpty()){
			return new ArrayList<>();
		}
		List<String> roleIds = roles.stream().map(r -> r.getId()).collect(Collectors.toList());
		List<RoleButton> roleButtons = roleButtonRepository.findByRoleIdIn(roleIds);
		
		if (roleButtons.isEmpty()) {
			return new ArrayList<>();
		}
		// The paths of these buttons become the URL list that CommonVoter checks request paths
		// against.
		List<String> buttonIds = roleButtons.stream().map(r -> r.getButtonId()).collect(Collectors.toList());
		return buttonRepository.findAllById(buttonIds);
	}
}
