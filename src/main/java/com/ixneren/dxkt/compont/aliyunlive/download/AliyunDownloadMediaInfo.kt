/*
 * Holds the metadata and download state of one video and converts lists of these records to and
 * from a JSON array string. getJsonFromInfos turns each record into an object through
 * formatInfoToJsonobj. getInfosFromJson parses the array back, building each record through
 * getInfoFromJson, so both sides must use the same key names. A second constructor fills a record
 * from a Parcel in a fixed field order. equals and hashCode identify records mainly by vid, and
 * getSizeStr formats the byte size for display.
 */
package com.ixneren.dxkt.compont.aliyunlive.download

import android.os.Parcel
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.VidAuth
import com.aliyun.utils.JsonUtil
import com.aliyun.utils.VcPlayerLog
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The JSON form covers only some fields. mTvId, errorMsg, mQualityIndex, mFileHandleProgress and
 * isSelected are lost on a JSON round trip and come back at their defaults.
 */
class AliyunDownloadMediaInfo {

    /**
     * 本地文件播放列表中播放视频的顺序位置
     */
    var number = 1

    /**
     * 点播视频的vid
     */
    var mVid: String? = null

    var mCourseId: String? = null;//课程id
    var mChapterId: String? = null;//章节ID
    var mSectionId: String? = null;//章节下课程id
    var mCourseTitle: String? = null;//课程命名
    var mMaterialUrl: String? = null;//讲义地址
    var mBroadcastTime: String? = null;//直播的开始时间
    var mChatRoomId: String? = null;//直播聊天室id
    var mExpireTime: String? = null;//直播阿里sdk回放时间内
    var mUid: String? = null;//直播账号id
    var mIsPublicCourse: Int? = null;//是否是公开课，可以免费试听
    var mQuality: String? = null;//阿里回放画质
    var watchNumber: Int = 0;
    var mWatched: Int = 0;
    var mTvId: String? = null;
    var errorMsg: String? = null;
    var isEncripted: Int = 0;//是否加密（1是 0否）
    var mFileHandleProgress: Int = 0
    var errorCode: ErrorCode? = null
    var vidAuth: VidAuth? = null
    /**
     * 最后一次下载的进度
     */
    var mProgress: Int = 0

    var mSavePath: String? = null

    /**
     * vid 视频标题
     */
    var mTitle: String? = null
    var mCoverUrl: String? = null

    var mDuration: Long = 0

    var mSize: Long = 0

    var mFormat: String? = null

    var mDownloadIndex: Int = 0

    /**
     * Stays null until a state is assigned or read back from the JSON key status.
     */
    var mStatus: Status? = null

    var mQualityIndex: Int = 0

    /**
     * 视频的文件信息，主要是清晰度，时长，大小，格式，宽高等信息。
     */
    var mTrackInfo: TrackInfo? = null

    var isSelected: Boolean = false

    constructor()

    /**
     * Fields are read strictly in this sequence, so whatever writes the Parcel must write the same
     * types in the same order. mStatus, number, watchNumber, mWatched, errorCode, vidAuth and
     * mTrackInfo are not read and keep their defaults.
     */
    constructor(`in`: Parcel) : this() {
        mVid = `in`.readString()
        mCourseId = `in`.readString()
        mChapterId = `in`.readString()
        mSectionId = `in`.readString()
        mCourseTitle = `in`.readString()
        mMaterialUrl = `in`.readString()
        mBroadcastTime = `in`.readString()
        mChatRoomId = `in`.readString()
        mExpireTime = `in`.readString()
        mUid = `in`.readString()
        // Read as a plain int, so a record built from a Parcel never has this field null.
        mIsPublicCourse = `in`.readInt()
        mQuality = `in`.readString()
        mProgress = `in`.readInt()
        mSavePath = `in`.readString()
        mTitle = `in`.readString()
        mCoverUrl = `in`.readString()
        mDuration = `in`.readLong()
        mSize = `in`.readLong()
        mFormat = `in`.readString()
        mDownloadIndex = `in`.readInt()
        isEncripted = `in`.readInt()
        errorMsg = `in`.readString()
        mFileHandleProgress = `in`.readInt()
        mQualityIndex = `in`.readInt()
        mTvId = `in`.readString()
        // Stored as one byte; any non-zero value means true.
        isSelected = `in`.readByte().toInt() != 0
    }

    /**
     * Converts mSize, in bytes, to whole kilobytes. Below 1024 KB it returns KB, otherwise
     * megabytes as a float. Example: 512000 bytes gives 500 and returns 500KB. 3145728 bytes gives
     * 3072 KB, which becomes 3.0 and returns 3.0MB.
     */
    fun getSizeStr(): String {
        // toInt truncates, so any size under 1024 bytes shows as 0KB.
        val sizeInK = (mSize / 1024.0f).toInt()
        if (sizeInK < 1024) {
            return "${sizeInK}KB"
        } else {
            val sizeInM = sizeInK / 1024.0f
            return "${sizeInM}MB"
        }
    }

    /**
     * Two records are equal when they have the same vid. When both mTvId values are null or empty,
     * mQuality must match as well. Example: one vid with qualities HD and SD gives two unequal
     * records when neither has a tv id. The same two records are equal once either of them has a
     * tv id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        // A record whose own vid or quality is null or empty equals no other record, only itself
        // through the identity check above.
        if (mVid.isNullOrEmpty() || mQuality.isNullOrEmpty()) {
            return false
        }

        val that = other as AliyunDownloadMediaInfo
        return if (mTvId.isNullOrEmpty()  && that.mTvId.isNullOrEmpty()) {
            (mVid == that.mVid) && (mQuality == that.mQuality)
        } else {
            (mVid == that.mVid)
        }
    }

    /**
     * The hash covers vid, the only field every equals branch compares.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(mVid))
    }

    enum class Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error, Delete, File;
    }

    companion object {
        private const val TAG = "AliyunDownloadMediaInfo"

        /**
         * A null or empty list yields the text of an empty array. Items that fail to format are
         * left out.
         */
        fun getJsonFromInfos(infos: List<AliyunDownloadMediaInfo>?): String {
            var json = JSONArray()
            if (infos != null) {
                if (infos.isNotEmpty()) {
                    for ( item in infos){
                        var jsonObj = formatInfoToJsonobj(item)
                        if (jsonObj != null) {
                            json.put(jsonObj)
                        }
                    }
                    return json.toString()
                }
            }
            return json.toString()
        }

        /**
         * 格式化一个info信息，保存下载信息
         *
         * @param item 要格式化的信息对象
         * @return 格式化后的json对象，失败返回null
         */
        private fun formatInfoToJsonobj(item: AliyunDownloadMediaInfo?): JSONObject? {
            // Returns null for a null item or when a put throws JSONException, and the caller then
            // skips that item.
            if (item == null) {
                return null
            }

            val jsonObject = JSONObject()
            try {
                jsonObject.put("vid", item.mVid)
                jsonObject.put("courseId", item.mCourseId)
                jsonObject.put("chapterId", item.mChapterId)
                jsonObject.put("sectionId", item.mSectionId)
                jsonObject.put("courseTitle", item.mCourseTitle)
                jsonObject.put("materialUrl", item.mMaterialUrl)
                jsonObject.put("broadcastTime", item.mBroadcastTime)
                jsonObject.put("chatRoomId", item.mChatRoomId)
                jsonObject.put("expireTime", item.mExpireTime)
                jsonObject.put("uid", item.mUid)
                jsonObject.put("isPublicCourse", item.mIsPublicCourse)
                jsonObject.put("quality", item.mQuality)
                jsonObject.put("format", item.mFormat)
                jsonObject.put("coverUrl", item.mCoverUrl)
                jsonObject.put("duration", item.mDuration)
                jsonObject.put("title", item.mTitle)
                jsonObject.put("savePath", item.mSavePath)
                jsonObject.put("status", item.mStatus)
                jsonObject.put("size", item.mSize)
                jsonObject.put("progress", item.mProgress)
                jsonObject.put("dIndex", item.mDownloadIndex)
                jsonObject.put("encript", item.isEncripted)
            } catch (e: JSONException) {
                VcPlayerLog.e(TAG, "e : " + e.message)
                return null
            }

            return jsonObject
        }


        /**
         * Returns null for null or empty text, or for text that does not parse as a JSON array.
         * Otherwise it returns a list in array order, which may be empty.
         */
        fun getInfosFromJson(infoContent: String?): List<AliyunDownloadMediaInfo>? {
            if (infoContent == null || infoContent.isEmpty()) {
                return null
            }
            var jsonArray: JSONArray? = null

            try {
                jsonArray = JSONArray(infoContent)
            } catch (e: JSONException) {
                VcPlayerLog.d(TAG, " e..." + e)
            }

            if (jsonArray == null) {
                return null
            }
            val resultList = ArrayList<AliyunDownloadMediaInfo>()
            val length = jsonArray.length()
            // An element that is not a JSON object throws JSONException on getJSONObject and is
            // skipped, so the list can be shorter than the array.
            for (i in 0 until length) {
                try {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // Status.valueOf in getInfoFromJson throws IllegalArgumentException for an
                    // unknown status name. Only JSONException is caught here, so such text ends
                    // the whole parse.
                    resultList.add(getInfoFromJson(jsonObject))
                } catch (e: JSONException) {
                    VcPlayerLog.d(TAG, " e..." + e)
                }

            }
            return resultList
        }

        /**
         * 从jsonobj中获取AliyunDownloadMediaInfo
         *
         * @param jsonobj 要解析的json object对象
         * @return 解析得到的AliyunDownloadMediaInfo对象
         */
        private fun getInfoFromJson(jsonobj: JSONObject): AliyunDownloadMediaInfo {
            // Uses the same key names that formatInfoToJsonobj writes. Fields that are not written
            // there stay at their defaults.
            val mediaInfo = AliyunDownloadMediaInfo()

            mediaInfo.mVid = JsonUtil.getString(jsonobj, "vid")
            mediaInfo.mCourseId = JsonUtil.getString(jsonobj, "courseId")
            mediaInfo.mChapterId = JsonUtil.getString(jsonobj, "chapterId")
            mediaInfo.mSectionId = JsonUtil.getString(jsonobj, "sectionId")
            mediaInfo.mCourseTitle = JsonUtil.getString(jsonobj, "courseTitle")
            mediaInfo.mMaterialUrl = JsonUtil.getString(jsonobj, "materialUrl")
            mediaInfo.mBroadcastTime = JsonUtil.getString(jsonobj, "broadcastTime")
            mediaInfo.mChatRoomId = JsonUtil.getString(jsonobj, "chatRoomId")
            mediaInfo.mExpireTime = JsonUtil.getString(jsonobj, "expireTime")
            mediaInfo.mUid = JsonUtil.getString(jsonobj, "uid")
            mediaInfo.mIsPublicCourse = JsonUtil.getInt(jsonobj, "isPublicCourse")
            mediaInfo.mTitle = JsonUtil.getString(jsonobj, "title")
            mediaInfo.mQuality = JsonUtil.getString(jsonobj, "quality")
            mediaInfo.mFormat = JsonUtil.getString(jsonobj, "format")
            mediaInfo.mCoverUrl = JsonUtil.getString(jsonobj, "coverUrl")
            mediaInfo.mDuration = JsonUtil.getLong(jsonobj, "duration")
            mediaInfo.mSavePath = JsonUtil.getString(jsonobj, "savePath")
            val statusString = JsonUtil.getString(jsonobj, "status")
            // A stored status must be exactly one of the Status constant names; a missing one stays null.
            mediaInfo.mStatus = if (statusString.isNullOrEmpty()) null else Status.valueOf(statusString)
            mediaInfo.mSize = JsonUtil.getLong(jsonobj, "size")
            mediaInfo.mProgress = JsonUtil.getInt(jsonobj, "progress")
            mediaInfo.mDownloadIndex = JsonUtil.getInt(jsonobj, "dIndex")
            mediaInfo.isEncripted = JsonUtil.getInt(jsonobj, "encript")
            return mediaInfo
        }
    }
}
