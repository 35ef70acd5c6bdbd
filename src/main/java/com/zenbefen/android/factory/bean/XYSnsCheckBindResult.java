package com.zenbefen.android.factory.bean;

/**
 * The XY member service's answer to a platform bind check (no members are read).
 */
public class XYSnsCheckBindResult {
}
