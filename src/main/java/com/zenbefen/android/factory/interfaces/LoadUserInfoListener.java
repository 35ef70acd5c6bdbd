/*
 * Answers a user profile load: error(), or success with its UserBean.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

public interface LoadUserInfoListener {
    void error();

    void success(UserBean bean);
}
