package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng's feedback SDK (an outside service): opens its conversation screen.
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class));
    }
}
