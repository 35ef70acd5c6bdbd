package com.zenbefen.android.factory.comment.bean;

/**
 * Stand-in for the XY comment service's new comment (see XYCommentViewModel).
 */
public class XYCreateCommentParam {

    public XYCreateCommentParam(String content, String type, String requestSourceType, String id, String moduleId, XYCommentTargetContent target) {
    }

    public void setComment_id(String commentId) {
    }
}
