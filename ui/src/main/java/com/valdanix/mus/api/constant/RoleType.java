/*
 * The kinds a RoleDto's type can hold: SYS or ORDINARY.
 */
package com.valdanix.mus.api.constant;

public enum RoleType {
    SYS, ORDINARY
}
