/*
 * Collects the hosts and request paths that the request classes join into full URLs. Most paths
 * begin with a slash and are appended to BASE_URL. DEAN_HOST and HAND_HOST end in a slash and
 * VIEW_HOST does not, so each path has to match the host it is joined to. Several paths are built
 * from the private prefixes: ROOM_PREFIX + "auth" gives "/api/room/auth", and API_PREFIX +
 * SPEAK_PREFIX + "result" gives "/api/user/speak/result". BASE_URL is a mutable static, so URLs
 * joined at request time read its current value, while a constant built from it here reads it only
 * once.
 */
package com.bokecc.sskt.base.common.network;

/**
 * Final and made only of static members, so it cannot be subclassed and every value is read
 * through the class name.
 */
public final class ApiUrls {
    /**
     * The live switch paths are written out in full rather than built from LIVE_PREFIX, although
     * they share the "/api/live/" start of LIVE_START_PATH and LIVE_STOP_PATH.
     */
    public final static String SWITCH_START_PATH = "/api/live/switch_start";
    public final static String SWITCH_STOP_PATH = "/api/live/switch_stop";
    /**
     * Not final, so it can be changed at runtime; paths built by concatenating at call time pick
     * up the new value. The system property "ixneren.ccClassUrl" points it at another host (e.g. a
     * stand-in on this machine).
     */
    public static String BASE_URL = System.getProperty("ixneren.ccClassUrl", "https://api.cloudroom.example");//域名需要动态更改
    /** 基本信息上报域名 */
    public static final String DEAN_HOST =  "https://stats.cloudroom.example/";
    /** 奖励域名 */
    public static final String HAND_HOST = "https://reward.cloudroom.example/";
    /** 源文件信息域名 */
    private static final String EVENT_HOST = "https://events.cloudroom.example/";
    /** 聊天记录请求域名 */
    public static final String VIEW_HOST = "https://history.cloudroom.example";
    /** 接口基本路径 */
    private static final String API_PREFIX = "/api/";
    /** 房间管理基本路径 */
    private static final String ROOM_PREFIX = "/api/room/";
    /** 流管理基本路径 */
    private static final String STREAM_PREFIX = "/api/atlas/stream/";
    /** 发言基本路径 */
    public static final String SPEAK_PREFIX = "user/speak/";
    /** 直播基本路径 */
    private static final String LIVE_PREFIX = "/api/live/";


    /** oss token*/
    public static final String OSS_TOKEN_V1_PATH="/api/v1/serve/oss/token";
    /** 文档添加*/
    public static final String DOC_ADD_PATH="/api/v1/serve/doc/add";
    /** oss token*/
    public static final String OSS_TOKEN_PATH="/api/oss/token";
    /** 录制开始 */
    public static final String RECORD_START_PATH = "/api/record/start";
    /** 录制结束 */
    public static final String RECORD_END_PATH = "/api/record/end";
    /** 录制暂停 */
    public static final String RECORD_PAUSE_PATH = "/api/record/pause";
    /** 录制继续 */
    public static final String RECORD_RESUME_PATH = "/api/record/resume";
    /** 回放播放 */
    public static final String PLAY_URL_PATH = "/api/v1/serve/video/playurl";
    /**
     * 混流
     */
    public static final String STREAM_MIX_PATH = "/api/atlas/stream/mix";
    /**
     * 奖励
     */
    static final String REWARD_PATH = "backend/live/reward";
    /**
     * 回放播放
     */
    public static final String PLAY_URL_ALT_PATH = "/api/v1/serve/video/playurl";
    /**
     * 流替换
     */
    public static final String STREAM_REPLACE_PATH = "/api/atlas/stream/replace";
    /**
     * 发言更新
     */
    public static final String SPEAK_PATCH_PATH = "/api/user/speak/patch";
    /**
     * 发言设备
     */
    public static final String SPEAK_DEVICE_PATH = "/api/user/speak/device";
    /**
     * 更新房间
     */
    public static final String ROOM_UPDATE_PATH = "own//api/room/update";
    /**
     * 获取客户的token
     */
    public static final String ROOM_AGO_TOKEN_PATH = "/api/v1/serve/room/ago/token";
    /**
     * 房间描述
     */
    public static final String ROOM_DESC_PATH = "/api/room/room_desc";
    /**
     * Starts with a slash, so appending it to BASE_URL, whose default has no trailing slash,
     * yields a single separator.
     */
    public static final String DETECT_PATH = "/api/detect";
    /**
     * 聊天记录
     */
    public static final String VIEW_INFO_PATH = "/api/view/info";
    /**
     * 課件信息列表
     */
    public static final String DOCUMENTS_INFO_URL =   "https://events.cloudroom.example/api/documents/live/infos";
    /**
     * 升级检测
     */
    public static final String APP_VERSION_CHECK_PATH = "/cloudclass-core-api/api/common/app_version/check";
    /**
     * Built once when ApiUrls is initialized, so it keeps the BASE_URL value of that moment. A
     * later assignment to BASE_URL does not change it. DocHistoryRequest builds the same address
     * at call time instead.
     */
    public static final String ROOM_CONFIG_URL =   ApiUrls.BASE_URL + "/cloudclass-core-api/api/room/config";
    /**
     * Lives under "/cloudclass-core-api", like APP_VERSION_CHECK_PATH and ROOM_CONTEXT_PATH, not
     * under the plain "/api/" tree that the prefix constants build.
     */
    public final static String RAISE_HAND_PATH ="/cloudclass-core-api/api/user/interactive/raiseHand";
    /**
     * 房间验证
     */
    public static final String ROOM_AUTH_PATH = ROOM_PREFIX + "auth";
    /**
     * 基本信息上报
     */
    public static final String BASIC_INFO_PATH = API_PREFIX + "basicinfo/";

     /** 房间状态获取 */
     public static final String ROOM_CONTEXT_PATH = "/cloudclass-core-api/api/room/room_context";

    /**
     * 回放流地址
     */
    static final String RTMP_PLAY_PATH = API_PREFIX + "v1/serve/rtmp/play";
    /**
     * 流添加
     */
    public static final String STREAM_ADDED_PATH = STREAM_PREFIX + "added";
    /**
     * 流删除
     */
    public static final String STREAM_REMOVE_PATH = STREAM_PREFIX + "remove";
    /**
     * 流订阅
     */
    public static final String STREAM_SUBSCRIBE_PATH = STREAM_PREFIX + "subscribe";
    /**
     * 流取消订阅
     */
    public static final String STREAM_UNSUBSCRIBE_PATH = STREAM_PREFIX + "unsubscribe";
    /**
     * 获取房间是否开播
     */
    public static final String LIVE_STAT_PATH = LIVE_PREFIX + "stat";
    /**
     * 直播开始
     */
    public static final String LIVE_START_PATH = LIVE_PREFIX + "start";
    /**
     * 直播结束
     */
    public static final String LIVE_STOP_PATH = LIVE_PREFIX + "stop";
    /**
     * 房间加入
     */
    public static final String ROOM_JOIN_PATH = ROOM_PREFIX + "join";
    /**
     * 流掉线
     */
    public static final String STREAM_BREAK_PATH = STREAM_PREFIX + "break";
    /**
     * 调度加入
     */
    public static final String DISPATCH_PATH = API_PREFIX + "dispatch";
    /**
     * 创建流token
     */
    public static final String ATLAS_TOKEN_CREATE_PATH = "/api/atlas/token/create";
    /**
     * 获取流token
     */
    public static final String ATLAS_TOKEN_GET_PATH = "/api/atlas/token/get";
    /**
     * 注销
     */
    public static final String LOGOUT_PATH = API_PREFIX + "user/logout";
    /**
     * 发言结果
     */
    public static final String SPEAK_RESULT_PATH = API_PREFIX + SPEAK_PREFIX + "result";
    /**
     * 获取权限
     */
    public static final String ASSIST_RESULT_PATH = API_PREFIX + "user/assist/result";
    /**
     * 降权请求
     */
    public static final String ASSIST_DOWN_PATH = API_PREFIX + "user/assist/down";
    /**
     * 主播下麦
     */
    public static final String PRESENTER_DOWN_PATH = API_PREFIX + "user/presenter/down";
    /**
     * 预发言
     */
    public static final String PRESPEAK_PATH = API_PREFIX + SPEAK_PREFIX + "prespeak";
    /**
     * 创建房间token
     */
    public static final String ROOM_TOKEN_CREATE_PATH = API_PREFIX + "v1/serve/room/token/create";
    /**
     * token方式登录
     */
    public static final String ROOM_LOGIN_PATH = API_PREFIX + "v1/serve/room/login";
    /**
     * 房间记录
     */
    public final static String RECORD_SEARCH_PATH = "/api/record/search";
    /**
     * 信息回调
     **/
    public final static String CALLBACK_INFO_PATH = "/api/v1/serve/callback/info";
    /**
     * 登录回调
     **/
    public final static String LOGIN_CALLBACK_PATH = "/api/v1/serve/callback/login";
    /**
     * 播放回调
     **/
    public final static String PLAY_CALLBACK_PATH = "/api/v1/serve/callback/play/mobilesdk";

}
