/*
 * Spring Security voter that grants access only when the current principal holds an authority
 * whose string equals the ADMINISTRATOR role code's enum name, and denies otherwise.
 * Unauthenticated requests and principals that are not UserDetailsImpl raise
 * InsufficientAuthenticationException instead of producing a vote.
 */
package com.valdanix.mus.security;

import com.valdanix.mus.entity.Role;
import com.valdanix.mus.security.util.UserUtil;

import java.util.Collection;

import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Component;

/**
 * 管理员授权
 */

@Component
public class AdminVoter implements AccessDecisionVoter<Object> {
	/**
	 * 根据当前登录用户是否拥有管理员角色进行投票，未登录或状态异常的用户抛出异常
	 * ACCESS_GRANTED 允许用户访问
	 * ACCESS_ABSTAIN    弃权
	 * ACCESS_DENIED    拒绝
	 */

	@Override
	public int vote(Authentication authentication, Object object,
			Collection<ConfigAttribute> attributes) {
		if (authentication == null || !authentication.isAuthenticated()) {
			throw new InsufficientAuthenticationException("\u672a\u767b\u5f55\u7684\u7528\u6237");
		} 
		if(!UserDetailsImpl.class.isInstance(authentication.getPrincipal())){
			throw new InsufficientAuthenticationException("\u72b6\u6001\u5f02\u5e38\u7684\u7528\u6237");
		}
		// Authorities are read from UserUtil's current principal, not from the authentication
		// argument; the check above only proves that the argument holds a UserDetailsImpl.
		Collection<? extends GrantedAuthority> auths = UserUtil.getCurrentPrincipal().getAuthorities();
		
		if (null != auths && !auths.isEmpty()) {

			for (GrantedAuthority auth : auths) {

				// The match is an exact, case-sensitive string comparison, so an authority
				// "ADMINISTRATOR" grants access and a variant such as "administrator" does not.
				if (Role.RoleCode.ADMINISTRATOR.name().equals(auth.getAuthority())) {
					return ACCESS_GRANTED;
				}

			}
			return ACCESS_DENIED;
		}

		// A null or empty authority collection also denies, so this voter never abstains.
		return ACCESS_DENIED;
	}

	/**
	 * It claims every attribute and every secured-object type, so it is consulted for all of them.
	 */
	@Override
	public boolean supports(ConfigAttribute attribute) {
		return true;
	}

	@Override
	public boolean supports(Class<?> clazz) {
		return true;
	}

}
