/*
 * Runs the deferred action once signed in; LoginUtil passes the application context.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

public interface ILoginListener {
    void onLoginSuccess(Context context);
}
