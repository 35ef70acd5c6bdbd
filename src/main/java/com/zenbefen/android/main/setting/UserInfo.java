package com.zenbefen.android.main.setting;

/**
 * The user shown in a menu (an unused field's type in the right menu).
 */
public class UserInfo {
}
