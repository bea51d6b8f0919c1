/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the hub between the live SDK and the module's views: it holds the listeners and the
 * document-view flag, starts watching the room and hands the SDK's room events to the room
 * listener and its chat to the chat listener. */
package com.bokecc.livemodule.live;

import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public class DWLiveCoreHandler {
    private static DWLiveCoreHandler instance;
    private DWLiveChatListener chatListener;
    private DWLiveRoomListener roomListener;
    private boolean pdfView;

    /** The SDK's events of the room watched, handed on to the room listener and the chat listener. */
    private final DWLiveListener liveListener = new DWLiveListener() {
        @Override
        public void onLiveStatus(DWLive.PlayStatus status) {
            if (roomListener != null) roomListener.onLiveStatus(status);
        }

        @Override
        public void onStreamEnd(boolean isNormal) {
            if (roomListener != null) roomListener.onStreamEnd(isNormal);
        }

        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> historyChats) {
            if (chatListener != null) chatListener.onHistoryChatMessage(historyChats);
        }

        @Override
        public void onPublicChatMessage(ChatMessage msg) {
            if (chatListener != null) chatListener.onPublicChatMessage(msg);
        }

        @Override
        public void onKickOut() {
            if (roomListener != null) roomListener.onKickOut();
        }

        @Override
        public void onSwitchVideoDoc(boolean show) {
            if (roomListener != null) roomListener.onSwitchVideoDoc(show);
        }

        @Override
        public void onLotteryResult(boolean isWin, String lotteryCode, String lotteryId, String winnerName) {
            if (roomListener != null) roomListener.onLotteryResult(lotteryId, winnerName);
        }

        @Override
        public void onStopLottery(String lotteryId) {
            if (roomListener != null) roomListener.onStopLottery();
        }
    };

    public static synchronized DWLiveCoreHandler getInstance() {
        if (instance == null) instance = new DWLiveCoreHandler();
        return instance;
    }

    public void setDwLiveChatListener(DWLiveChatListener listener) {
        this.chatListener = listener;
    }

    public void setDwLiveRoomListener(DWLiveRoomListener listener) {
        this.roomListener = listener;
    }

    /** Starts watching the logged-in room: its events reach the room and chat listeners from now on. */
    public void start() {
        DWLive.getInstance().setDWLivePlayParams(liveListener);
        DWLive.getInstance().start();
    }

    /** Leaves the room watched: no more of its events arrive. */
    public void destroy() {
        DWLive.getInstance().onDestroy();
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
