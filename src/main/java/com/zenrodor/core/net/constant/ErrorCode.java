/*
 * Numeric push SDK error codes, added to the network library's HttpErrorCode. Initialization uses
 * -8001, general requests use -8100, and each push operation (cid, alias binding, alias unbinding,
 * badge) has its own -82xx code.
 */
package com.zenrodor.core.net.constant;

import com.zenbefen.lxnet.framework.HttpErrorCode;

public class ErrorCode extends HttpErrorCode {
    public static final int CODE_SDK_INIT_FAILED = -8001;
    public static final int CODE_NORMAL_REQUEST_ERROR = -8100;
    public static final int CODE_REGISTER_CID_ERROR = -8201;
    public static final int CODE_BIND_ALIAS_ERROR = -8202;
    public static final int CODE_UN_BIND_ALIAS_ERROR = -8203;
    public static final int CODE_SET_BADGE_ERROR = -8204;

    /**
     * Message texts for the codes above. MSG_LX_SDK_UN_INIT and MSG_LX_PUSH_CID_NULL have no
     * matching numeric code in this class.
     */
    public static class Description {
        public static final String MSG_SDK_INIT_FAILED = "灵犀推送SDK初始化失败";
        public static final String MSG_LX_SDK_UN_INIT = "灵犀推送SDK初始化未成功或未初始化";
        public static final String MSG_LX_PUSH_CID_NULL = "请先通过灵犀推送SDK获取clientId";
        public static final String MSG_NORMAL_REQUEST_ERROR = "一般性请求出错";
        public static final String MSG_REGISTER_CID_ERROR = "注册 cid 出错";
        public static final String MSG_BIND_ALIAS_ERROR = "绑定别名出错";
        public static final String MSG_UN_BIND_ALIAS_ERROR = "取消绑定别名出错";
        public static final String MSG_SET_BADGE_ERROR = "同步设置角标出错";
    }
}
