package com.zenbefen.android.factory.comment.bean;

/**
 * Stand-in for the XY comment service's target of a comment (see XYCommentViewModel).
 */
public class XYCommentTargetContent {

    public XYCommentTargetContent(String id, String title) {
    }
}
