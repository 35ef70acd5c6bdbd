package com.zenbefen.android.factory.bean;

/**
 * Extra data a third-party sign-in hands back with its token (no members are read).
 */
public class ThirdBean {
}
