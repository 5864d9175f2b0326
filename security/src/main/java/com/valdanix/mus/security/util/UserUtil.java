/*
 * Reads the principal from the security context of the current thread.
 */
package com.valdanix.mus.security.util;

import com.valdanix.mus.security.UserDetailsImpl;

import org.springframework.security.core.context.SecurityContextHolder;

public class UserUtil {

    /**
     * The signed-in user of the current request.
     */
    public static UserDetailsImpl getCurrentPrincipal() {
        // With no authentication in the context this throws NullPointerException, and a principal
        // of another type throws ClassCastException.
        return (UserDetailsImpl) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }
}
