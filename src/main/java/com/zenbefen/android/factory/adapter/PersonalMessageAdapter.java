package com.zenbefen.android.factory.adapter;

import android.content.Context;

import java.util.Map;

/**
 * The message centre's messages to the member; rows as the system messages'.
 */
public class PersonalMessageAdapter extends SystemMessageAdapter {

    public PersonalMessageAdapter(Context context, Map<String, String> moduleData) {
        super(context, moduleData);
    }
}
