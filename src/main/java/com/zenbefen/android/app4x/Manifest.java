/*
 * Defines permission name strings as compile-time constants, grouped in a nested permission class
 * so other code can refer to each one by field rather than repeating the literal.
 */
package com.zenbefen.android.app4x;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zenbefen.android.app.rizhao.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.zenbefen.android.app.rizhao.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zenbefen.android.app.rizhao.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.zenbefen.android.app.rizhao.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.zenbefen.android.app.rizhao.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.zenbefen.android.app.rizhao.permission.PUSH_WRITE_PROVIDER";
    /**
     * The field name differs in form from its siblings, but it is used as is.
     */
    public static final String rizhao = "getui.permission.GetuiService.com.hoge.android.app.rizhao";
  }
}
