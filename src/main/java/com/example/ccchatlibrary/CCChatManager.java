/*
 * Chat and room-control facade kept as one lazily created instance, which registers a single
 * OnChatManagerListener on the CCAtlasClient and turns incoming chat and gag events into calls on
 * the app's OnChatListener and OnGagListener. Outgoing text and image messages go through
 * CCSocketManager after a role and gag check. Sending a picture is a chain: updatePic1 fetches an
 * upload token, uploadToOss posts the file with the token's form fields, and a successful upload
 * calls sendPic with the CDN URL. Room settings go through ReplyJsonParser request helpers whose
 * ApiCallback results are passed on to a CCChatCallBack, and some of them also update the shared
 * interact bean.
 */
package com.example.ccchatlibrary;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.common.exception.ChatForbiddenException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.socket.CCSocketManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CCChatManager {

    /**
     * TAG
     */
    private final String TAG = CCChatManager.class.getSimpleName();
    /**
     * 是否是图片消息
     */
    private boolean isImageMsg = false;
    /**
     * 禁言监听
     */
    private OnGagListener gagListener;
    /**
     * 聊天消息监听
     */
    private OnChatListener chatListener;
    /**
     * 直播间监听
     */
    private OnChatManagerListener chatManagerListener;
    /**
     * 消息正则
     */
    private Pattern uriPattern;
    /**
     * Cached once in the constructor and then read by every request and check for the role, room
     * id, user ids, session id and interact bean.
     */
    private CCAtlasClient atlasClient;

    //上下文
    private Context mContext;

    /**
     * 单例管理
     */
    private static class ChatManagerHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the constructor runs then
         * and captures the CCInteractSDK context at that moment. The SDK must already hold a
         * context before the first call.
         */
        private static CCChatManager instance = new CCChatManager();
    }

    public static CCChatManager getInstance() {
        return ChatManagerHolder.instance;
    }

    private CCChatManager() {
        // This anonymous listener is the only path from the atlas client's chat and gag events
        // into this class. Its outputs, chatListener and gagListener, may be null at any time, so
        // each one is checked on every event.
        chatManagerListener = new OnChatManagerListener() {
            @Override
            public void onChatMessage(String msg) {
                isImageMsg = msg.contains("[img_https");
                try {
                    if (chatListener != null) {
                        ChatPublic chatPublic = null;
                        if (isImageMsg) {
                            chatPublic = ChatMessageParser.parseImageMessage(msg);
                        } else {
                            chatPublic = ChatMessageParser.parseChatMessage(msg);
                        }
                        // The third argument is true when the sender's user id equals the local
                        // interact user id, marking an echo of one's own message.
                        chatListener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(), chatPublic.getFrom().getUserId().equals(atlasClient.getInteractBean().getUserId()));
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here. Its message is passed to onError so the
                    // UI learns that a message could not be parsed.
                    e.printStackTrace();
                    if (chatListener != null) {
                        chatListener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onChatImage(String msg) {
                try {
                    // Unlike onChatMessage, parsing happens before the listener check, so it runs
                    // even when nobody is listening.
                    ChatPublic chatPublic = ChatMessageParser.parseChatImage(msg);
                    if (chatListener != null) {
                        chatListener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(), chatPublic.getFrom().getUserId().equals(atlasClient.getInteractBean().getUserId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (chatListener != null) {
                        chatListener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onGagOne(String userid, boolean allowchat) {
                // Passes on the event's allowchat value unchanged, so the receiver gets the allow
                // flag and not an inverted gag flag.
                if (gagListener != null) {
                    gagListener.onChatGagOne(userid, allowchat);
                }
            }

            @Override
            public void onGag(boolean b) {
                // The room-wide flag is passed on unchanged, just as the per-user flag is.
                if (gagListener != null) {
                    gagListener.onChatGagAll(b);
                }
            }
        };
        // Compiled once and reused by transformMsg for every word of every message.
        uriPattern = Pattern.compile("");
        atlasClient = CCAtlasClient.getInstance();
        // The request methods use this captured context, while the path, query and upload code ask
        // CCInteractSDK for the context again each time.
        mContext = CCInteractSDK.getInstance().getContext();

        // Sets up the HTTP helper that uploadToOss later calls through OKHttpUtil.updateFile.
        OKHttpUtil.init();

        // Must come after atlasClient is assigned, because bindChatListener calls it. Moving this
        // line earlier would dereference a null field.
        bindChatListener();

    }

    /**
     * 监听回调
     */
    private void bindChatListener() {
        atlasClient.setOnChatListener(chatManagerListener);
    }

    /**
     * 请求图片token
     */
    private void requestPicToken(final CCChatCallBack<PicToken> callBack) {

        // The token request uses the interact bean's user id and the room id. The Object result is
        // cast to PicToken, and onPicToken is a local helper, not an interface method.
        ReplyJsonParser.requestPicToken(mContext, atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new ReplyJsonParser.ApiCallback() {
            //请求成功
            @Override
            public void onSuccess(Object object) {
                onPicToken((PicToken) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onPicToken(PicToken picToken) {
                if (callBack != null) {
                    callBack.onSuccess(picToken);
                }
            }

        });

    }

    /**
     * 获取聊天历史信息
     */
    public void getChatHistory(final CCChatCallBack<ChatMsgHistory> callBack) {
        Tools.log(TAG, "getChatHistory");
        // Requests the chat log with the client user id, the room id and the session id. On
        // success the JSON object's "chatLog" array is parsed into a ChatMsgHistory.
        ReplyJsonParser.requestChatLog(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), atlasClient.getInteractBean().getUserSessionId(), new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((JSONObject) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(JSONObject jsonObject) {
                if (callBack != null) {
                    try {
                        callBack.onSuccess(ChatMessageParser.parseChatHistory(jsonObject.getJSONArray("chatLog")));
                    } catch (JSONException e) {
                        // If the array is missing or malformed, the exception is only printed, and
                        // the callback gets neither onSuccess nor onFailure.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取直播时间
     */
    private void getLiveTime(final CCChatCallBack<String> callBack) {
        Tools.log(TAG, "getLiveTime");
        // Uses the same chat-log request as getChatHistory, but passes the whole JSON object and
        // the client's live time to parseLiveTime. Any exception is only printed.
        ReplyJsonParser.requestChatLog(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), atlasClient.getInteractBean().getUserSessionId(), new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((JSONObject) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(JSONObject jsonObject) {
                if (callBack != null) {
                    try {
                        callBack.onSuccess(ChatMessageParser.parseLiveTime(jsonObject, atlasClient.getLiveTime()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    //发送消息
    public void sendMsg(String msg) {
        // The text is sent as given. transformMsg is not applied here.
        try {
            Tools.log(TAG, "sendMsg");
            //1:检查是否可以聊天
            checkCanChat();
            //2:Socket发送消息
            CCSocketManager.getInstance().socketsendMsg(msg);
        } catch (ChatForbiddenException e) {
            // A ChatForbiddenException from checkCanChat skips the socket send, and its message is
            // passed to onError.
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * 发送图片消息
     */
    public void sendPic(String url) {
        // The URL is wrapped by transformPicMsg before sending, so receivers see the "[img_"
        // marker that onChatMessage checks for.
        try {
            Tools.log(TAG, "");
            //1:检查是否可以聊天
            checkCanChat();
            //2:Socket发送图片消息
            CCSocketManager.getInstance().socketsendMsg(transformPicMsg(url));
        } catch (ChatForbiddenException e) {
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * 检查学生是否可以聊天
     */
    private void checkCanChat() throws ChatForbiddenException {
        // Only the TALKER role is checked. Any other role passes without looking at either gag
        // flag.
        if (atlasClient.getRole() == CCAtlasClient.TALKER) {
            if (isRoomGag() || isGag()) {
                throw new ChatForbiddenException("当前用户被禁言或者直播间处于禁言状态");
            }
        }
    }

    /**
     * 判断直播间禁言限制
     */
    public boolean isRoomGag() {
        Tools.log(TAG, "");
        // The room gag state is the negation of the interact bean's isAollowChat flag.
        return !atlasClient.getInteractBean().isAollowChat();
    }

    /**
     * 判断个人禁言限制
     */
    public boolean isGag() {
        Tools.log(TAG, "");
        // Presenters and assistants are never personally gagged. Every other role reads the
        // negated allow-chat flag from its user setting.
        if (atlasClient.getRole() != CCAtlasClient.PRESENTER && atlasClient.getRole() != CCAtlasClient.ASSISTANT) {
            //判断个人是否被禁言
            return !atlasClient.getInteractBean().getUserSetting().isAllowChat();
        }
        return false;
    }

    /**
     * 获取本地图片绝对路径
     *
     */
    public String getImageAbsolutePath(Uri imageUri) {
        Tools.log(TAG, "getImageAbsolutePath");
        String imagePath = null;

        // On API 19 and above, document URIs are resolved by their provider authority. Every other
        // URI is handled by its scheme in the else branch.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(CCInteractSDK.getInstance().getContext(), imageUri)) {
            if (isExternalStorageDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                // Document ids have the form "volume:relativePath". Example: "primary:DCIM/a.jpg"
                // becomes the external storage directory plus "/DCIM/a.jpg". A volume other than
                // primary falls through to return null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                String id = DocumentsContract.getDocumentId(imageUri);
                // newer Android: "raw:" carries the path itself; other non-numeric ids (e.g. "msf:") are no row here
                if (id.startsWith("raw:")) {
                    // Drops the four characters of the "raw:" prefix and keeps the path that
                    // follows.
                    return id.substring(4);
                } else if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse(
                        "content://downloads/public_downloads"), Long.valueOf(id));
                return queryFilePath(contentUri, null, null);
            } else if (isMediaDocument(imageUri)) {
                Uri contentUri = null;
                String docId = DocumentsContract.getDocumentId(imageUri);
                String[] split = docId.split(":");
                String type = split[0];
                // The part before the colon picks the media collection, and the part after it
                // becomes the _id bound to the selection.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                String[] selectionArgs = {split[1]};
                return queryFilePath(contentUri, selection, selectionArgs);
            }
        } else {
            if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                // For a Google Photos content URI, the last path segment is returned instead of
                // querying the provider.
                if (isGooglePhotosUri(imageUri)) {
                    return imageUri.getLastPathSegment();
                }
                // Any other content URI is queried directly for its DATA column.
                return queryFilePath(imageUri, null, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                // A file URI already holds the path. Any other scheme leaves imagePath null.
                imagePath = imageUri.getPath();
            }
            return imagePath;
        }
        return imagePath;
    }


    /**
     * Reads the DATA column of the first row only. It returns null when the cursor is null or
     * empty, or when any exception is thrown, including a missing column from
     * getColumnIndexOrThrow. The cursor is closed in finally on every path.
     */
    private String queryFilePath(Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String data = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            //通过Uri和selection来获取真实的图片路径
            cursor = CCInteractSDK.getInstance().getContext().getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                data = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * These four checks compare the URI authority with fixed provider names. A URI without an
     * authority matches none of them.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 更新图片
     */
    public void updatePic1(final File bitmap) {
        // The chain has no caller callback. The only visible outcome is the chat message that
        // sendPic sends after a successful upload, and a token failure ends the chain here.
        requestPicToken(new CCChatCallBack<PicToken>() {
            @Override
            public void onSuccess(PicToken obj) {
                uploadPic(obj);
            }

            @Override
            public void onFailure(String msg) {

            }

            public void uploadPic(PicToken picToken) {
                uploadToOss(bitmap, picToken);
            }
        });
    }

    /**
     * 将图片上传到oss
     */
    private void uploadToOss(final File fileData, final PicToken token) {
        // Builds the form fields for the storage POST from the token's access id, policy and
        // signature.
        Map<String, String> map = new HashMap<>();
        map.put("OSSAccessKeyId", token.getAccessid());
        map.put("policy", token.getPolicy());
        map.put("signature", token.getSignature());
        long ids = System.currentTimeMillis();
        // The key is the token's dir plus the current milliseconds. Example: dir "chat" and time
        // 1234 give "chat/1234_android.png". The name always ends in .png, whatever the file
        // holds.
        final String saveKey = token.getDir() + "/" + ids + "_android.png";
        map.put("key", saveKey);
        // Asks the storage service to answer a successful post with status 200.
        map.put("success_action_status", "200");

        // Posts the file to the token's host. On success the CDN base URL plus "/" plus the key is
        // sent through sendPic, so the chat permission check happens only after the upload has
        // finished.
        OKHttpUtil.updateFile(CCInteractSDK.getInstance().getContext(), token.getHost(), fileData, map, new OKHttpStatusListener() {
            @Override
            public void onSuccessed(String info) {
                //oss上传成功后向socket发送图片地址
                sendPic(token.getnMediaCDNUrl() + "/" + saveKey);
            }

            @Override
            public void onFailed(int code, String failureMsg) {
            }

        });
    }

    /**
     * 获取图片旋转角度
     */
    public int readPictureDegree(String path) throws IOException {
        Tools.log(TAG, "readPictureDegree-path:" + path);
        // A null or empty path returns 0 without opening any file.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        int degree = 0;
        // The constructor's IOException, for example from an unreadable file, propagates to the
        // caller.
        ExifInterface exifInterface = new ExifInterface(path);
        // A missing orientation tag defaults to ORIENTATION_NORMAL. That value, and any flip or
        // transpose value, leaves the degree at 0.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    /**
     * The boolean in each method receives the event's allow value exactly as the chat manager
     * listener delivers it.
     */
    public interface OnGagListener {
        void onChatGagOne(String userId, boolean isGag);

        void onChatGagAll(boolean isGag);
    }

    public interface OnChatErrorListener {
        void onError(String error);
    }

    /**
     * In onReceived the third argument is true when the message came from the local user.
     */
    public interface OnChatListener extends OnChatErrorListener {
        void onReceived(CCUser user, ChatMsg msg, boolean error);
    }

    /**
     * Only one chat listener is held, so each call replaces the previous one.
     */
    public void setOnChatListener(final OnChatListener listener) {
        Tools.log(TAG, "setOnChatListener");
        this.chatListener = listener;
    }

    /**
     * Replaces any earlier gag listener. Neither clear method below removes it.
     */
    public void setOnGagListener(final OnGagListener gagListener) {
        Tools.log("setOnGagListener");
        this.gagListener = gagListener;
    }

    /**
     * The result is the same as disChatListener: chat events are then dropped, while gag events
     * still reach gagListener.
     */
    public void cancelChatListener() {
        if (chatListener != null) {
            chatListener = null;
        }
    }

    public void disChatListener() {
        chatListener = null;
    }

    /**
     * 转换消息格式，将正则匹配的部分包装为 [uri_...]
     */
    public String transformMsg(String msg) {
        // Splits on single spaces and rejoins the words with one space. Inside each word, every
        // match of uriPattern is wrapped as "[uri_match]". Example: in the word "xABy" with a
        // match on "AB" (s=1, e=3), the output is " x", then " [uri_AB]", then " y", giving " x
        // [uri_AB] y".
        String[] words = msg.split(" ");
        boolean isFirstWord = true;
        StringBuilder sb = new StringBuilder();

        for (String word : words) {
            int posA = 0;
            if (isFirstWord) {
                isFirstWord = false;
            } else {
                sb.append(" ");
            }
            Matcher matcher = uriPattern.matcher(word);
            while (matcher.find()) {
                int s = matcher.start();
                int e = matcher.end();
                if (posA != s) {
                    sb.append(" ").append(word.substring(posA, s));
                }
                // No space is written before the bracket only when the match starts the word and
                // nothing of the word has been written yet.
                if (posA == 0 && s == 0) {
                    sb.append("[uri_");
                } else {
                    sb.append(" [uri_");
                }
                sb.append(word.substring(s, e)).append("]");
                posA = e;
            }
            // Appends any text after the last match, with a separating space only if a match was
            // written before it.
            if (posA != word.length()) {
                if (posA != 0) {
                    sb.append(" ");
                }
                sb.append(word.substring(posA, word.length()));
            }
        }
        return sb.toString();
    }

    /**
     * 转换图片消息格式 [img_url]
     */
    public String transformPicMsg(String msg) {
        return "[img_" + msg + "]";
    }


    /**
     * 全体禁言
     */
    public void gagAll(final CCChatCallBack<Void> callBack) {
        // Gagging everyone sends allow=false. cancelGagAll sends allow=true.
        setGagAllRequest(false, callBack);
    }

    /**
     * 取消全体禁言
     */
    public void cancelGagAll(final CCChatCallBack<Void> callBack) {
        setGagAllRequest(true, callBack);
    }

    /**
     * 禁言与取消禁言
     *
     * @param allow    状态
     * @param callBack 回调
     */
    private void setGagAllRequest(boolean allow, final CCChatCallBack<Void> callBack) {
        // Only presenters and assistants send the request. Any other role gets onFailure at once,
        // and no request is sent.
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            ReplyJsonParser.requestGagAll(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), allow, new ReplyJsonParser.ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    onResult((Void) object);
                }

                @Override
                public void onFailure(String msg) {
                    if (callBack != null) {
                        callBack.onFailure(msg);
                    }
                }

                public void onResult(Void data) {
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }

            });
        } else {
            if (callBack != null) {
                callBack.onFailure("");
            }
        }
    }


    /**
     * 修改全体音频状态
     */
    public void changeRoomAudioState(final boolean allowAudio, final CCChatCallBack<Void> callBack) {
        // There is no role or live check here. On success the callback runs before the bean's
        // setAllAllowAudio, so code inside the callback still reads the old audio state. A failure
        // leaves the bean unchanged.
        ReplyJsonParser.requestRoomAudioState(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), allowAudio, new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((Void) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(Void data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
                atlasClient.getInteractBean().setAllAllowAudio(allowAudio);
            }
        });
    }


    /**
     * 全体下麦
     */
    public void allKickDownMai(final CCChatCallBack<Void> callBack) {
        // Sends the request without any role or live-state check, then passes the result on.
        ReplyJsonParser.requestAllKickDownMai(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((Void) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(Void result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }
    /**
     * 修改学生码率，直播中不可修改
     */
    public void changeRoomStudentBitrate(final int bitType, final CCChatCallBack<Void> callBack) {
        // A live room is rejected before the role is checked. Either rejection calls onFailure and
        // sends no request.
        if (atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("");
            }
            return;
        }
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            setStudentBitrate(bitType, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailure("");
            }
        }
    }

    /**
     * 修改老师端码率，直播中不可修改
     */
    public void changeRoomTeacherBitrate(final int bitType, final CCChatCallBack<Void> callBack) {
        if (atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("");
            }
            return;
        }
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            setTeacherBitrate(bitType, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailure("");
            }
        }
    }

    private void setStudentBitrate(final int bitType, final CCChatCallBack<Void> callBack) {
        ReplyJsonParser.requestStudentBitrate(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), bitType, new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((Void) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(Void data) {
                // The talker bitrate is stored before the callback runs, so the callback already
                // sees the new value. This is the reverse of the audio-state order.
                atlasClient.getInteractBean().setTalkerBitrate(bitType);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    private void setTeacherBitrate(final int bitType, final CCChatCallBack<Void> callBack) {
        ReplyJsonParser.requestTeacherBitrate(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), bitType, new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((Void) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(Void data) {
                // The presenter bitrate is stored in the bean before the callback runs, as with
                // the student bitrate.
                atlasClient.getInteractBean().setPresenterBitrate(bitType);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    /**
     * 设置流模式，直播中不可修改
     */
    public boolean setMediaMode(final int mode, final CCChatCallBack<Void> callBack) {
        // A true result means only that the request was sent. Whether it succeeded arrives later
        // through the callback.
        if (atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("");
            }
            return false;
        }
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            requestMediaMode(mode, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailure("");
            }
            return false;
        }
        return true;
    }

    private void requestMediaMode(final int mode, final CCChatCallBack<Void> callBack) {
        ReplyJsonParser.requestMediaMode(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), mode, new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((Void) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(Void data) {
                if (callBack != null) {
                    // Success is reported with null, whatever object the request returned.
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /**
     * 设置连麦模式，直播中不可修改
     */
    public boolean setLianmaiMode(final int mode, final CCChatCallBack<Void> callBack) {
        // Uses the same live-then-role gate and return meaning as setMediaMode.
        if (atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("");
            }
            return false;
        }
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            requestLianmaiMode(mode, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailure("");
            }
            return false;
        }
        return true;
    }

    private void requestLianmaiMode(final int mode, final CCChatCallBack<Void> callBack) {
        ReplyJsonParser.requestLianmaiMode(mContext, atlasClient.getUserId(), atlasClient.getRoomId(), mode, new ReplyJsonParser.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                onResult((Void) object);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            public void onResult(Void data) {
                if (callBack != null) {
                    // As in requestMediaMode, success is reported with null.
                    callBack.onSuccess(null);
                }
            }
        });
    }
}
