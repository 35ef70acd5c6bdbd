package com.zenbefen.android.factory.comment;

/**
 * Stand-in for the XY comment service's ids (not used: Variable.USE_XY_MEMBER is off in this
 * app): the module id is the one given, the source type is empty.
 */
public class XYCommentUtil {

    public static String getXYModuleId(String modId) {
        return modId;
    }

    public static String getRequestSourceType(String moduleId) {
        return "";
    }
}
