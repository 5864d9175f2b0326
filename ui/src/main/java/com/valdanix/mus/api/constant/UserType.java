/*
 * The kinds a UserDto's type can hold: SYS or ORDINARY.
 */
package com.valdanix.mus.api.constant;

public enum UserType {
    SYS, ORDINARY
}
