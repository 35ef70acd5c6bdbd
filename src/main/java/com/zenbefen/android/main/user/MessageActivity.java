package com.zenbefen.android.main.user;

import android.os.Bundle;

import com.zenbefen.android.factory.UserMessageActivity;

/**
 * The member's messages: the older files' name for the app's message centre (module "usermessage").
 */
public class MessageActivity extends UserMessageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extra = new Bundle();
        extra.putString("sign", "usermessage");
        getIntent().putExtra("extra", extra);
        super.onCreate(savedInstanceState);
    }
}
