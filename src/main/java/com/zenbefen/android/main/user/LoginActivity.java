package com.zenbefen.android.main.user;

import com.zenbefen.android.main.user.e.ShoujiLoginForELineActivity;

/**
 * Sign in: the older files' name for the app's sign-in screen.
 */
public class LoginActivity extends ShoujiLoginForELineActivity {
}
