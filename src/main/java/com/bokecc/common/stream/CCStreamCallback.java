/*
 * Receives results from a backend as paired success and failure callbacks for init, join, publish
 * and remote-stream setup, carrying stream IDs and error codes. It also receives connection
 * changes, quality samples and remote users joining or leaving. Nothing in the interface says
 * which thread calls it.
 */
package com.bokecc.common.stream;

import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.HashMap;

/** Events a {@link BaseLiveManager} reports to the classroom client. */
public interface CCStreamCallback {
    void onInitSuccess();

    void onInitFailure(int errCode);

    void onJoinChannelSuccess();

    void onJoinFailure(int errorCode);

    void onPublishSuccess(String streamID);

    void onPublishFailure(String streamID, int errCode, String errorMsg);

    void onRemoteStreamSuccess(String streamID);

    void onRemoteStreamFailure(String streamID, int errCode, String errorMsg);

    void onLiveEvent(int event, HashMap<String, String> info);

    void onDisconnect();

    void onReconnect();

    void onPublishQuality(CCStreamQuality streamQuality);

    void onPlayQuality(String streamID, CCStreamQuality streamQuality);

    void onUserJoined(CCStream stream);

    void onUserOffline(CCStream stream, boolean needRefresh);
}
