/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the hub between the live SDK and the module's views. With no live service (login fails),
 * no events ever arrive; it holds the listeners and the document-view flag. */
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.live.chat.module.ChatEntity;

public class DWLiveCoreHandler {
    private static DWLiveCoreHandler instance;
    private DWLiveChatListener chatListener;
    private boolean pdfView;

    public static synchronized DWLiveCoreHandler getInstance() {
        if (instance == null) instance = new DWLiveCoreHandler();
        return instance;
    }

    public void setDwLiveChatListener(DWLiveChatListener listener) {
        this.chatListener = listener;
    }

    public boolean hasPdfView() {
        return pdfView;
    }

    public void setHasPdfView(boolean pdfView) {
        this.pdfView = pdfView;
    }

    /** Opens a private chat with the message's sender; private chat needs the live service. */
    public void jump2PrivateChat(ChatEntity entity) {
    }
}
