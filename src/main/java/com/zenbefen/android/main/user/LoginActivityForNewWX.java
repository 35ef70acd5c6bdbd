package com.zenbefen.android.main.user;

import com.zenbefen.android.main.user.e.ShoujiLoginForELineActivity;

/**
 * Sign in (the new template): the older files' name for the app's sign-in screen.
 */
public class LoginActivityForNewWX extends ShoujiLoginForELineActivity {
}
