package com.zenbefen.android.factory.login;

/**
 * Posted on EventBus when a member has signed in; screens registered with LoginUtil hand it on.
 */
public class LoginEvent {
}
