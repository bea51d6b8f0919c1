/*
 * Fetches a room's chat log with a GET to the chat-history host and turns its "chatLog" array into
 * a ChatMsgHistory for the caller's callback. The reply is judged by its own "success" flag.
 * Because CCBaseRequest sets code 0 only for a "result" of "OK", parseChatHistory sets
 * responseCode to 0 itself when the log is found.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.example.ccchatlibrary.ChatMessageParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天历史记录请求
 */
public class ChatHistoryRequest extends CCBaseRequest implements RequestListener {
    public ChatHistoryRequest(String userId, String roomId, String code, CCRequestCallback<ChatMsgHistory> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        // The code argument is sent as the "key" parameter.
        map.put("key", code);
        String Url = ApiUrls.VIEW_HOST + ApiUrls.VIEW_INFO_PATH;
        onGet(Url, map, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parseChatHistory(jsonObject);
    }

    public ChatMsgHistory parseChatHistory(JSONObject successJson) throws Exception {
        JSONObject dataJson;
        String msg;
        if (successJson.optBoolean("success")) {
            dataJson = successJson.optJSONObject("datas");
            if (dataJson != null) {
                JSONObject metaJson = dataJson.optJSONObject("meta");
                if (metaJson != null) {
                    JSONArray jsonArray = metaJson.optJSONArray("chatLog");
                    if (jsonArray != null) {
                        // Success needs the whole path datas.meta.chatLog to be an array. Setting
                        // the code here is what makes finishTask call onRequestSuccess.
                        responseCode = 0;
                        return ChatMessageParser.parseChatLog(jsonArray);
                    }
                }
            }
        } else {
            msg = successJson.optString("msg");
            // The server's "msg" becomes the failure message passed to onFailure.
            responseMessage=msg;
        }
        // A true "success" without the chatLog array returns null with responseCode untouched. The
        // request is then reported as failed with an empty message, unless the envelope already
        // said "OK".
        return null;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
            callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
        return false;
    }
}
