/*
 * Spring Security voter that grants a web request only when its servlet path appears verbatim in
 * the logged-in user's button URL list, which UserDetailsImpl builds, and denies it otherwise.
 * Unauthenticated users and principals that are not UserDetailsImpl raise
 * InsufficientAuthenticationException.
 */
package com.valdanix.mus.security;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.FilterInvocation;
import org.springframework.stereotype.Component;

@Component
public class CommonVoter implements AccessDecisionVoter<Object> {

	@Override
	public int vote(Authentication authentication, Object object, Collection<ConfigAttribute> attributes) {
		if (authentication != null && authentication.isAuthenticated()) {
			if(UserDetailsImpl.class.isInstance(authentication.getPrincipal())){
				// The secured object must be a FilterInvocation, because any other type fails this
				// cast with a ClassCastException.
				HttpServletRequest request = ((FilterInvocation) object).getHttpRequest();
				
				// getServletPath excludes the context path and the query string, and contains()
				// needs an exact string match, so no prefix or pattern matching takes place.
				String path = request.getServletPath();
				List<String> myButtonsUrls = ((UserDetailsImpl) authentication.getPrincipal()).getMyButtonsUrls();
				if(myButtonsUrls.contains(path)){
					return ACCESS_GRANTED;
				}
				return ACCESS_DENIED;
			}else{
				throw new InsufficientAuthenticationException("\u72b6\u6001\u5f02\u5e38\u7684\u7528\u6237");
			}
		}else{
			throw new InsufficientAuthenticationException("\u672a\u767b\u5f55\u7684\u7528\u6237");
		}

	}

	/**
	 * It declares support for all attributes and classes; the cast above is the real limit on
	 * which objects work.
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
