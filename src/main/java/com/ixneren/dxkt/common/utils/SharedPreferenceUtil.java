/*
 * Keeps app settings and cached data in one private SharedPreferences file, which is opened once
 * by a lazily created singleton and reached through typed getters and setters. The generic put
 * methods write with apply() and return the instance, so calls can be chained, while the named
 * accessors pair a key constant with a fixed default. Structured values such as the user, string
 * lists and the bought-course list are stored as Gson JSON strings and parsed again on read, and
 * most of those reads fall back to an empty object or list when nothing is stored. The
 * bought-course key ends with the current user's uid string, so saving or loading that list first
 * reads the stored user.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixneren.dxkt.base.BaseApplication;
import com.ixneren.dxkt.modules.home.bean.MyBuyCourseBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPreferenceUtil {
    private static final String TAG = "SharedPreferenceUtil";
    private SharedPreferences mPrefs;

    /**
     * The nested holder class is loaded only on the first getInstance call, and JVM class
     * initialization creates exactly one instance without explicit locking.
     */
    private static class SPHolder {
        private static final SharedPreferenceUtil sInstance = new SharedPreferenceUtil();
    }

    public static SharedPreferenceUtil getInstance() {
        return SPHolder.sInstance;
    }

    /**
     * BaseApplication.getAppContext() must return a usable context by the time the holder is first
     * loaded, because the preference file is opened here and never reopened.
     */
    private SharedPreferenceUtil() {
        mPrefs = BaseApplication.getAppContext().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor, and apply() updates the in-memory map at once while writing
     * to disk in the background. Returning this allows chains such as putInt("a",
     * 1).putString("b", "x").
     */
    public SharedPreferenceUtil putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
        return this;
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public SharedPreferenceUtil putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public SharedPreferenceUtil putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean value) {
        return mPrefs.getBoolean(key, value);
    }

    public SharedPreferenceUtil putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
        return this;
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    /**
     * The given set is handed straight to putStringSet.
     */
    public SharedPreferenceUtil putSet(String key, Set<String> value) {
        mPrefs.edit().putStringSet(key, value).apply();
        return this;
    }

    /**
     * SharedPreferences requires that the set it returns is not modified, so callers should copy
     * it before adding or removing entries.
     */
    public Set<String> getSet(String key, Set<String> defaultValue) {
        return mPrefs.getStringSet(key, defaultValue);
    }



    public static final String CHANGE_ICONS = "change_icons";
    public void setIconType(int type) {
        mPrefs.edit().putInt(CHANGE_ICONS, type).apply();
    }
    public int getIconType() {
        // Returns 0 when no icon type has been stored.
        return mPrefs.getInt(CHANGE_ICONS, 0);
    }


    public static final String AUTO_UPDATE = "change_update_time";
    public void setAutoUpdate(int time) {
        mPrefs.edit().putInt(AUTO_UPDATE, time).apply();
    }
    /**
     * A missing value reads as 3, the last option in the table below, and not as 0.
     */
    public int getAutoUpdate() {
        /*
         * 0 : 不自动更新
         * 1 : 一天
         * 2 : 三天
         * 3 : 一周
         */
        return mPrefs.getInt(AUTO_UPDATE, 3);
    }

    /*
     * 0: 程下载完成
     * 1: 不提示
     * 2: 总是通知
     */
    public static final String NOTIFICATION_MODEL = "notification_model";
    public void setNotificationModel(int model) {
        mPrefs.edit().putInt(NOTIFICATION_MODEL, model).apply();
    }
    public int getNotificationModel() {
        // A missing value reads as 2.
        return mPrefs.getInt(NOTIFICATION_MODEL, 2);
    }

    public static final String ANIM_START = "animation_start";
    public void setMainAnim(boolean anim) {
        mPrefs.edit().putBoolean(ANIM_START, anim).apply();
    }
    public boolean getMainAnim() {
        return mPrefs.getBoolean(ANIM_START, false);
    }

    public static final String WATCHER = "watcher";
    public void setWatcherSwitcher(boolean whether) {
        mPrefs.edit().putBoolean(WATCHER, whether).apply();
    }
    public boolean getWatcherSwitch() {
        return mPrefs.getBoolean(WATCHER, false);
    }

    public static final String VIP_TOKEN = "vip_token";
    public void setVipToken(String token) {
        mPrefs.edit().putString(VIP_TOKEN, token).apply();
    }
    public String getVipToken() {
        // The empty string is the default, so callers cannot tell an unset token from one stored
        // as "".
        return mPrefs.getString(VIP_TOKEN, "");
    }


    /******************USER*******************/

    public static final String USER = "user";
    /**
     * A null user removes the key, so a later getUser call returns a fresh User. Otherwise the
     * whole object is written as Gson JSON, and both branches build one editor and apply it once.
     */
    public void setUser(User user) {
        SharedPreferences.Editor editor;

        if (user == null) {
            editor = mPrefs.edit().remove(USER);
        } else {
            Gson gson = new Gson();
            String userJson = gson.toJson(user);
            editor = mPrefs.edit().putString(USER, userJson);
        }

        editor.apply();
    }

    /**
     * A missing key or unparsable JSON both give a fresh User in place of an exception. In the
     * failure case the bad entry is also deleted, so the next call does not parse the same text
     * again.
     */
    public User getUser() {
        String userJson = mPrefs.getString(USER, "");
        User user;
        if (TextUtils.isEmpty(userJson)) {
            user = new User();
            return user;
        }

        try {
            Gson gson = new Gson();
            user = gson.fromJson(userJson, User.class);
            return user;
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "[getUser] " + e.getLocalizedMessage());
            mPrefs.edit().remove(USER).apply();
            user = new User();
        }

        return user;
    }

    /**
     * 1000 * 60 * 60 gives 3,600,000, which is one hour in milliseconds.
     */
    public static int ONE_HOUR = 1000 * 60 * 60;

    public static final String VIP_COLLEGE_SHOW_TIME = "vip_college_show_time";
    /**
     * The show time is stored as an opaque string, and its format is chosen by the callers.
     */
    public void setVipCollegeShowTime(String showTime) {
        mPrefs.edit().putString(VIP_COLLEGE_SHOW_TIME, showTime).apply();
    }
    public String getVipCollegeShowTime() {
        return mPrefs.getString(VIP_COLLEGE_SHOW_TIME, "");
    }

    public static final String VIP_CONTINUE_LEARN_SHOW_TIME = "vip_continue_learn_show_time";
    public void setVipContinueLearnShowTime(String showTime) {
        mPrefs.edit().putString(VIP_CONTINUE_LEARN_SHOW_TIME, showTime).apply();
    }
    public String getVipContinueLearnShowTime() {
        return mPrefs.getString(VIP_CONTINUE_LEARN_SHOW_TIME, "");
    }


    public static final String AGREE_USER_PRIVACY = "agree_user_privacy";
    public void setAgreeUserPrivacy(boolean isAgree) {
        mPrefs.edit().putBoolean(AGREE_USER_PRIVACY, isAgree).apply();
    }
    public boolean getAgreeUserPrivacy() {
        return mPrefs.getBoolean(AGREE_USER_PRIVACY, false);
    }

    public static final String REMOVE_PERSONAL_ITEM_ID =  "remove_personal_item_id";
    public static final String REMOVE_PERSONAL_ITEM_TYPE =  "remove_personal_item_type";
    /**
     * Appends to two comma-separated strings side by side, so the n-th id lines up with the n-th
     * type. For example, starting empty, ("12","a") stores "12" and "a", and then ("34","b")
     * stores "12,34" and "a,b". A repeated id is appended again.
     */
    public void putRemovePersonalItem(String itemId, String itemType) {
        String originalIds = getRemovePersonalItemId();
        String originalTypes = getRemovePersonalItemType();
        if (originalIds.isEmpty()) {
            mPrefs.edit().putString(REMOVE_PERSONAL_ITEM_ID, itemId).apply();
        } else {
            mPrefs.edit().putString(REMOVE_PERSONAL_ITEM_ID, originalIds + "," + itemId).apply();
        }
        if (originalTypes.isEmpty()) {
            mPrefs.edit().putString(REMOVE_PERSONAL_ITEM_TYPE, itemType).apply();
        } else {
            mPrefs.edit().putString(REMOVE_PERSONAL_ITEM_TYPE, originalTypes + "," + itemType).apply();
        }
    }
    /**
     * Writes empty strings in place of removing the keys, so both getters return "" either way and
     * the next put starts a new list.
     */
    public void clearRemovePersonalItem() {
        mPrefs.edit().putString(REMOVE_PERSONAL_ITEM_ID, "").apply();
        mPrefs.edit().putString(REMOVE_PERSONAL_ITEM_TYPE, "").apply();
    }
    public String getRemovePersonalItemId() {
        return mPrefs.getString(REMOVE_PERSONAL_ITEM_ID, "");
    }
    public String getRemovePersonalItemType() {
        return mPrefs.getString(REMOVE_PERSONAL_ITEM_TYPE, "");
    }

    public static final String SEARCH_HISTORY_KEY = "search_history";
    /**
     * The history is stored as one string just as given, and callers choose its format.
     */
    public void putSearchHistory(String history){
        mPrefs.edit().putString(SEARCH_HISTORY_KEY, history).apply();
    }
    public String getSearchHistory(){
        return mPrefs.getString(SEARCH_HISTORY_KEY, "");
    }

    public static final String JOINED_LIVE_NUMBER_KEY = "joined_live_numbe_key";
    public static final String JOINED_LIVE_START_TIME_KEY = "joined_live_start_time_key";
    //已预约直播
    public void putJoinedLiveNumber(List<String> lists){
        // A null list stores "", which getJoinedLiveNumber reads back as an empty list.
        Gson gson = new Gson();
        if (lists != null) {
            mPrefs.edit().putString(JOINED_LIVE_NUMBER_KEY, gson.toJson(lists)).apply();
        } else {
            mPrefs.edit().putString(JOINED_LIVE_NUMBER_KEY, "").apply();
        }
    }
    /**
     * An absent or empty entry returns a new empty ArrayList. Otherwise the JSON is parsed with a
     * TypeToken, because List<String> cannot be passed as a class literal.
     */
    public List<String> getJoinedLiveNumber() {
        Gson gson = new Gson();
        String listString = mPrefs.getString(JOINED_LIVE_NUMBER_KEY, "");
        List<String> lists = new ArrayList<>();
        if (!listString.isEmpty()) {
            lists = gson.fromJson(listString, new TypeToken<List<String>>(){}.getType());
        }
        return lists;
    }
    //已预约直播开始时间
    public void putJoinedLiveStartTime(List<String> lists){
        // A null list stores "", which getJoinedLiveStartTime reads back as an empty list. This
        // list uses a different key from the joined live numbers.
        Gson gson = new Gson();
        if (lists != null) {
            mPrefs.edit().putString(JOINED_LIVE_START_TIME_KEY, gson.toJson(lists)).apply();
        } else {
            mPrefs.edit().putString(JOINED_LIVE_START_TIME_KEY, "").apply();
        }
    }
    /**
     * Parsed the same way as getJoinedLiveNumber, returning an empty list when nothing is stored.
     */
    public List<String> getJoinedLiveStartTime() {
        Gson gson = new Gson();
        String listString = mPrefs.getString(JOINED_LIVE_START_TIME_KEY, "");
        List<String> startTimeLists = new ArrayList<>();
        if (!listString.isEmpty()) {
            startTimeLists = gson.fromJson(listString, new TypeToken<List<String>>(){}.getType());
        }
        return startTimeLists;
    }

    public static final String SPEECH_SYNTHESIZER_TOKEN = "speech_synthesizer_token";
    //语音合成token
    public void putSpeechSynthesizerToken(String token) {
        // Delegates to putString, so the write is applied asynchronously like the other setters.
        putString(SPEECH_SYNTHESIZER_TOKEN, token);
    }

    public String getSpeechSynthesizerToken() {
        return getString(SPEECH_SYNTHESIZER_TOKEN, "");
    }

    public static final String SPEECH_SYNTHESIZER_TOKEN_EXPIRE_TIME = "speech_synthesizer_token_expire_time";
    //语音合成token过期时间
    public void putSpeechSynthesizerTokenTime(long time) {
        // Stored as a long, and getSpeechSynthesizerTokenTime returns 0 when no time has been
        // stored.
        putLong(SPEECH_SYNTHESIZER_TOKEN_EXPIRE_TIME, time);
    }

    public long getSpeechSynthesizerTokenTime() {
        return getLong(SPEECH_SYNTHESIZER_TOKEN_EXPIRE_TIME, 0);
    }
    public static final String DEFAULT_PROJECT_ID = "default_project_id";
    /**
     * 设置默认科目id
     */
    public void putDefaultProjectId(String projectId){
        // Delegates to putString, and the getter returns "" when no subject id has been stored.
        putString(DEFAULT_PROJECT_ID, projectId);
    }

    /**
     * 获取默认科目id
     */
    public String getDefaultProjectId(){
        return getString(DEFAULT_PROJECT_ID, "");
    }

    public static final String HOME_TAB_DATA = "home_tab_data";
    /**
     * 首页tab选项卡数据
     */
    public void putHomeTabData(String data) {
        putString(HOME_TAB_DATA, data);
    }

    public String getHomeTabData() {
        return getString(HOME_TAB_DATA, "");
    }


    public static final String LOGIN_DAYS = "login_days";
    /**
     * 连续登陆天数
     */
    public void putLoginDays(int days) {
        // Stores the value as given, and a missing value reads as 0.
        putInt(LOGIN_DAYS, days);
    }

    public int getLoginDays() {
        return getInt(LOGIN_DAYS, 0);
    }

    public static final String LIVE_BACK_PLAY_COUNT = "live_back_play_count";
    /**
     * 直播回放累计次数
     */

    public void putLiveBackPlayCount(int count) {
        // The count is stored as given and not added to what is stored, so callers read it,
        // increase it and write it back.
        putInt(LIVE_BACK_PLAY_COUNT, count);
    }

    public int getLiveBackPlayCount() {
        return getInt(LIVE_BACK_PLAY_COUNT, 0);
    }

    public static final String COURSE_PLAY_COUNT = "course_play_count";
    /**
     * 课程播放累计次数
     */
    public void putCoursePlayCount(int count) {
        // The count is overwritten with the value passed in, and getCoursePlayCount returns 0 when
        // it is unset.
        putInt(COURSE_PLAY_COUNT, count);
    }

    public int getCoursePlayCount() {
        return getInt(COURSE_PLAY_COUNT, 0);
    }

    public static final String IS_GET_WELFARE = "is_get_welfare";
    /**
     * 是否领取过福利
     */
    public void putIsGetWelfare(boolean isGet) {
        // A missing value reads as false.
        putBoolean(IS_GET_WELFARE, isGet);
    }

    public boolean getIsGetWelfare() {
        return getBoolean(IS_GET_WELFARE, false);
    }


    /**
     * 判断app是不是第一次启动
     */
    public void putIsNotFirstLaunch(boolean isOpen) {
        // Uses the literal key "first_launch" rather than a constant, so any other access to this
        // flag must spell the key the same way.
        putBoolean("first_launch", isOpen);
    }

    public boolean getIsNotFirstLaunch() {
        // A fresh install has no entry and reads as false.
        return getBoolean("first_launch", false);
    }

    public static final String SHOWED_XBK_OFFLINE_EVALUATE = "showed_xbk_offline_evaluate";

    public void putShowedXbkOfflineEvaluate(Set<String> idSet) {
        // The set is stored under a single key, and each putSet replaces the whole set stored
        // before.
        putSet(SHOWED_XBK_OFFLINE_EVALUATE, idSet);
    }

    /**
     * The default is a new HashSet, so the result is never null when nothing is stored. To add an
     * id, copy the result into a new set, add to the copy and pass it to
     * putShowedXbkOfflineEvaluate.
     */
    public Set<String> getShowedXbkOfflineEvaluate() {
        return getSet(SHOWED_XBK_OFFLINE_EVALUATE, new HashSet<String>());
    }

/******************我购买的课程列表*********************/


    /**
     * 需要保存的列表，格式为MyBuyCourseBean.ItemTypeBean
     */
    public void saveMyBuyCourseList(List<MyBuyCourseBean.ItemTypeBean> list) {
        // The key is "buy_list" followed by the current user's uid string, so a uid string "1001"
        // gives "buy_list1001". Each call parses the stored user again through getUser.
        saveList(MY_BUY_COURSE_LIST+getUser().getUidString(), list);
    }

    public static final String RONGYUN_TOKEN = "rongyun_token";
    //融云相关token
    public void setRongYunToken(String token) {
        // Written with apply(), and getRongYunToken returns "" when no token has been stored.
        mPrefs.edit().putString(RONGYUN_TOKEN, token).apply();
    }

    public String getRongYunToken() {
        return mPrefs.getString(RONGYUN_TOKEN, "");
    }


    //上次登录手机号
    public static final String LAST_LOGIN_PHONE = "last_login_phone";
    public void putLastLoginPhone(String lastLoginPhone) {
        // Delegates to putString, and getLastLoginPhone returns "" when nothing has been stored.
        putString(LAST_LOGIN_PHONE, lastLoginPhone);
    }

    public String getLastLoginPhone() {
        return getString(LAST_LOGIN_PHONE, "");
    }

    /**
     * 获取我的课程列表
     */
    private static final String MY_BUY_COURSE_LIST = "buy_list";

    /**
     * Builds the key the same way as saveMyBuyCourseList, so it finds the list only while the same
     * user is stored as when the list was saved.
     */
    public ArrayList<MyBuyCourseBean.ItemTypeBean> getMyBuyCourseList() {
        return getList(MY_BUY_COURSE_LIST + getUser().getUidString(), MyBuyCourseBean.ItemTypeBean.class);
    }

    /**
     * 通用方法
     * @param key ：你保存列表用的key
     *            特殊说明：用户退出 需要清空mPrefs里面的数据
     */
    private <T> ArrayList<T> getList(String key, Class<T> cls) {
        ArrayList<T> ts = new ArrayList<>();
        // The default "[]" makes a missing key parse to an empty list.
        String json = mPrefs.getString(key, "[]");
        try {
            // The element type is erased at runtime, so TypeToken.getParameterized builds
            // ArrayList<cls> from the Class object. Any exception is printed, and the empty list
            // made above is returned.
            ts = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;

    }

    /**
     * 通用方法
     * @param key ：你保存列表用的key
     *            特殊说明：用户退出 需要清空mPrefs里面的数据
     */
    private <T> void saveList(String key, List<T> list) {
        // The whole list is serialized and overwrites the previous value under the key, and
        // nothing is merged.
        String json = listToJson(list);
        mPrefs.edit().putString(key, json).apply();

    }

    /**
     * 列表数组解析成json
     */
    private String listToJson(List<?> objects) {
        // Gson serializes each element by its fields, producing a JSON array that getList can read
        // back with the element class.
        return new Gson().toJson(objects);
    }

    public static final String NO_SHOW_START_ANSWER = "no_show_start_answer";
    public void setNoShowStartAnswerTip(boolean noShow) {
        mPrefs.edit().putBoolean(NO_SHOW_START_ANSWER, noShow).apply();
    }
    /**
     * A missing value reads as false.
     */
    public boolean getNoShowStartAnswerTip() {
        return mPrefs.getBoolean(NO_SHOW_START_ANSWER, false);
    }

}
