/*
 * Spring Security principal for a tenant-scoped user. It keeps the user entity and the
 * authorities, menus, buttons and roles passed in by CustomUserService. At construction it derives
 * the button path list that CommonVoter matches and a list of role codes. All four account-status
 * checks report true. The global button codes and per-menu view buttons are filled only through
 * their setters and stay null until then.
 */
package com.valdanix.mus.security;

import com.valdanix.mus.entity.Button;
import com.valdanix.mus.entity.Menu;
import com.valdanix.mus.entity.Role;
import com.valdanix.mus.entity.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 用户授权存储
 */

public class UserDetailsImpl implements UserDetails {
	
	private static final long serialVersionUID = 1L;

	//用户
	private User user;
	
	//登录用户的角色码权限
	private Collection<? extends GrantedAuthority> authorities;

	//角色
	private List<Role> roles;

	private List<String> roleCodes;

	//登录用户对应的角色拥有的菜单集合
	private List<Menu> menus;
	
	//登录用户的按钮，既是用户所对应角色拥有的按钮
	private List<Button> myButtons;
	
	//用户按钮对应的URL，仅用做判断url是否可访问
	private List<String> myButtonsUrls;

	private List<String> globalButtonCodes;

	private Map<String, List<String>> menuViewButtons;

	/**
	 * myButtons and roles must be non-null because isEmpty is called on them. The derived lists
	 * are new lists, so later changes to myButtons or roles do not update myButtonsUrls or
	 * roleCodes.
	 */
	public UserDetailsImpl(User user, List<GrantedAuthority> auths, List<Menu> menus,List<Button> myButtons, List<Role> roles) {
		this.user=user;
		this.authorities = auths;
		this.roles = roles;
		this.menus = menus;
		this.myButtons = myButtons;
		
		//拿到可用的Url
		if (!myButtons.isEmpty()) {
			// Paths keep button order and duplicates: two buttons with path /a give [/a, /a], and
			// a null path becomes a null entry.
			myButtonsUrls = myButtons.stream().map(b -> b.getPath()).collect(Collectors.toList());
		} else {
			myButtonsUrls = new ArrayList<>();
		}
		
		if (!roles.isEmpty()) {
			roleCodes = roles.stream().map(r -> r.getCode()).collect(Collectors.toList());
		} else {
			roleCodes = new ArrayList<>();
		}
	}

	//get
	public User getUser() {
		return user;
	}

	public List<Menu> getMenus() {
		return menus;
	}

	public List<Button> getMyButtons() {
		return myButtons;
	}

	public List<String> getMyButtonsUrls() {
		return myButtonsUrls;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public List<String> getRoleCodes() {
		return roleCodes;
	}

	public Collection<? extends GrantedAuthority> getAuthorities() {
		return authorities;
	}

	/**
	 * This needs a non-null user, which the constructor does not check.
	 */
	public String getId() {
		return user.getId();
	}

	public String getPassword() {
		// 密码字段返回用户所属租户ID
		return user.getTenantId();
	}

	public String getUsername() {
		return user.getUsername();
	}

	/**
	 * All four status flags are constant true, so Spring Security's account checks never reject
	 * this principal as expired, locked, stale or disabled.
	 */
	public boolean isAccountNonExpired() {
		return true;
	}

	public boolean isAccountNonLocked() {
		return true;
	}

	public boolean isCredentialsNonExpired() {
		return true;
	}

	public boolean isEnabled() {
		return true;
	}

	public List<String> getGlobalButtonCodes() {
		return globalButtonCodes;
	}

	public void setGlobalButtonCodes(List<String> globalButtonCodes) {
		this.globalButtonCodes = globalButtonCodes;
	}

	public Map<String, List<String>> getMenuViewButtons() {
		return menuViewButtons;
	}

	public void setMenuViewButtons(Map<String, List<String>> menuViewButtons) {
		this.menuViewButtons = menuViewButtons;
	}

}
