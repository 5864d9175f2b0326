/*
 * The kinds of entry a ButtonDto's type can hold. The tests create BUTTON.
 */
package com.valdanix.mus.api.constant;

public enum ButtonType {
    MENU, ROUTE, BUTTON
}
