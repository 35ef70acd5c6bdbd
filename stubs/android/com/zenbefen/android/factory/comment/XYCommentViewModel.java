package com.zenbefen.android.factory.comment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenbefen.android.factory.bean.XYBaseRespDefault;
import com.zenbefen.android.factory.comment.bean.XYCreateCommentParam;

/**
 * Stand-in for the XY comment service (not used: Variable.USE_XY_MEMBER is off in this app); a
 * comment given to it is not sent and its live data never changes.
 */
public class XYCommentViewModel extends ViewModel {
    private final MutableLiveData<XYBaseRespDefault> created = new MutableLiveData<>();

    public LiveData<XYBaseRespDefault> getCreateCommentLiveData() {
        return created;
    }

    public void createComment(XYCreateCommentParam param) {
    }
}
