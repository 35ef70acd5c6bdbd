/*
 * Gathers fixed string keys for use as lookup names elsewhere, alongside one mutable static flag
 * that is shared across the whole process.
 */
package com.zenbefen.android.factory.constant;

public class ShortVideoStyle4Constant {
    public static final String REFRESH_AFTER_DEL_VIDEO = "refreshAfterDelVideo";
    public static final String EDIT_SUCCESS = "editSuccess";
    /**
     * This is a boxed Boolean, so it starts as null rather than false, and unboxing it before any
     * assignment throws a NullPointerException.
     */
    public static Boolean isHiddenCollection;
    public static final String USER_ID = "userId";
    public static final String SELECT_SORT = "select_sort";
    public static final String IS_MY = "is_my";
    public static final String COLUMN_ID = "column_id";
    public final static String VIDEO_PATH = "VIDEO_PATH";
    public final static String IMAGE_PATH = "IMAGE_PATH";
    public final static String EDIT_FINISH = "EDIT_FINISH";

}
