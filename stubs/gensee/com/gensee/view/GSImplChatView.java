/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the SDK's ready-made chat panel: a list of the room's messages. */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gensee.entity.ChatMsg;

public class GSImplChatView extends ScrollView {
    private final LinearLayout list;

    public GSImplChatView(Context context) {
        this(context, null);
    }

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void addMessage(ChatMsg msg) {
        MyTextViewEx line = new MyTextViewEx(getContext());
        line.setChatContent((msg.getSender() == null ? "" : msg.getSender() + ": ") + msg.getContent(), msg.getRichText());
        list.addView(line);
        fullScroll(FOCUS_DOWN);
    }
}
