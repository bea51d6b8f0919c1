/*
 * Unpacks a zip archive through a native library and, when the unpacked meta.json is 5 MB or
 * larger, splits its "datas" object into smaller JSON files in the same directory.
 * decompressZipDecAndSplitFile runs the native decompression first and calls splitFile only when
 * that returns 0, while getResultMessage turns the native codes into text. splitFile reads
 * meta.json through readMetaJson and writes each part through writeStringToFile. Most parts sit in
 * their own try block, so a missing key skips that part and the others are still written. A
 * meta.json under 5 MB is left as it is and still reports success.
 */
package com.bokecc.sdk.mobile.live.util;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.util.json.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json压缩解压缩工具实现类
 */
public class SupZipTool {

    static {
        // Runs once when the class is first initialized; decompressZipDec cannot be called until
        // this library is loaded, and a missing library makes class initialization fail.
        System.loadLibrary("supzip");
    }

    /**
     * Implemented in the native library; the result is 0 on success or one of the negative codes
     * below, which getResultMessage can describe.
     */
    public native static int decompressZipDec(String srcFileName, String dstPath);

    /**
     * 解压成功
     */
    private static final int SUC_CODE = 0;
    /**
     * 获取全局信息失败
     */
    private static final int GLOBAL_INFO_ERROR_CODE = -4;
    /**
     * 获取压缩文件中具体文件信息失败
     */
    private static final int FILE_INFO_ERROR_CODE = -3;
    /**
     * 本地生成(dst)内部目录或文件失败
     */
    private static final int LOCAL_FILE_ERROR_CODE = -2;
    /**
     * 打开输入文件失败
     */
    private static final int INPUT_FILE_ERROR_CODE = -1;
    /**
     * 文件大小定义
     */
    private static final long FILE_SIZE_5M = 1024 * 1024 * 5;


    /**
     * -5 has no named constant and is matched as a literal; every other value, positive ones
     * included, falls to the unknown message.
     */
    public static String getResultMessage(int resultCode) {
        switch (resultCode) {
            case SUC_CODE:
                return "成功";
            case INPUT_FILE_ERROR_CODE:
                return "打开输入文件失败";
            case LOCAL_FILE_ERROR_CODE:
                return "本地生成(dst)内部目录或文件失败,fopen或mkdir失败，检测是否有权限或者目录名是否正确";
            case FILE_INFO_ERROR_CODE:
                return "获取压缩文件中具体文件信息失败";
            case GLOBAL_INFO_ERROR_CODE:
                return "获取全局信息失败";
            case -5:
                return "打开或读取压缩文件的内部文件失败";
            default:
                return "未知";
        }
    }

    /**
     * 上面为解压方法定义，下面为对解压出来的文件进行拆分内存满足要求的拆分方法
     */
    public static int decompressZipDecAndSplitFile(String zipPath, String dstPath){
        // On a nonzero result the native code is returned unchanged and nothing is split.
        int resultCode = decompressZipDec(zipPath, dstPath);
        // 若解压成功，对解压后的meta.json文件进行拆分，若失败直接返回解压错误码
        if (resultCode == SUC_CODE) {
            // On success the caller gets splitFile's result instead: 0, or -1 when meta.json is
            // absent, which getResultMessage reports with the INPUT_FILE_ERROR_CODE text.
            return splitFile(dstPath);
        }
        return resultCode;
    }

    public static int splitFile(String dst) {
        // dst is taken as a directory path with no trailing separator, because "/meta.json" is
        // appended directly.
        File file = new File(dst + "/meta.json");
        if (!file.exists()) {
            return -1;
        }
        long size = file.length();
        // 判断SDK的meta.json文件是否达到5M大小
        if (size >= FILE_SIZE_5M) {
            String content = null;
            try {
                // A read failure is only printed and leaves content null, and the emptiness check
                // below then skips splitting.
                content = readMetaJson(dst);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(content)) {
                JSONObject contentObject = null;
                try {
                    // Invalid JSON leaves contentObject null, so nothing is split, yet the method
                    // still returns 0.
                    contentObject = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 解析meta.json文件内容并拆分成多个文件
                if (contentObject != null) {
                    try {
                        contentObject.getBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject dataObject = null;
                    try {
                        // A missing "datas" key throws here and leaves dataObject null, so none of
                        // the part files are written.
                        dataObject = contentObject.getJSONObject("datas");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (dataObject != null) {
                        try {
                            // getJSONObject throws when "template" is absent; only template.json
                            // is skipped, because the next parts have their own try blocks.
                            writeStringToFile(dataObject.getJSONObject("template").toString(), dst + "/template.json");
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Only startTime and endTime are copied, each only when its key is
                            // present, and the object is serialized through the project's JSON
                            // class into liveinfo.json.
                            ReplayLiveInfo replayLiveInfo = new ReplayLiveInfo();
                            if (dataObject.has("startTime")) {
                                replayLiveInfo.setStartTime(dataObject.getString("startTime"));
                            }
                            if (dataObject.has("endTime")) {
                                replayLiveInfo.setEndTime(dataObject.getString("endTime"));
                            }
                            String liveInfoJson = JSON.toJSONString(replayLiveInfo);
                            writeStringToFile(liveInfoJson, dst + "/liveinfo.json");
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            writeStringToFile(dataObject.getJSONObject("room").toString(), dst + "/room.json");
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            // All six arrays share this one try block, so a missing "meta" writes
                            // none of them. A failure partway also stops the rest: if "draw" is
                            // present but not an array, pageChange.json is written and the four
                            // files after draw.json are not.
                            JSONObject metaObject = dataObject.getJSONObject("meta");
                            if (metaObject.has("pageChange"))
                                writeStringToFile(metaObject.getJSONArray("pageChange").toString(), dst + "/pageChange.json");

                            if (metaObject.has("draw"))
                                writeStringToFile(metaObject.getJSONArray("draw").toString(), dst + "/draw.json");

                            if (metaObject.has("question"))
                                writeStringToFile(metaObject.getJSONArray("question").toString(), dst + "/question.json");

                            if (metaObject.has("answer"))
                                writeStringToFile(metaObject.getJSONArray("answer").toString(), dst + "/answer.json");

                            if (metaObject.has("chatLog"))
                                writeStringToFile(metaObject.getJSONArray("chatLog").toString(), dst + "/chatLog.json");

                            if (metaObject.has("broadcast"))
                                writeStringToFile(metaObject.getJSONArray("broadcast").toString(), dst + "/broadcast.json");
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Returns 0 whether or not any part was written; only a missing meta.json produces a
        // different code.
        return SUC_CODE;
    }

    private static String readMetaJson(String dst) throws IOException {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The whole file is decoded as UTF-8. readLine drops line terminators, so the lines
            // are joined with no newline between them.
            File file = new File(dst + "/meta.json");
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader, 5 * 1024 * 1024);
            String tempString = null;
            while ((tempString = bufferedReader.readLine()) != null) {
                stringBuilder.append(tempString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null)
                fileInputStream.close();
            if (inputStreamReader != null)
                inputStreamReader.close();
            if (bufferedReader != null)
                bufferedReader.close();
        }
        return stringBuilder.toString();
    }

    private static void writeStringToFile(String inputString, String path) throws IOException {
        File file = new File(path);
        // FileWriter overwrites any existing file at path and encodes with the platform default
        // charset.
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write(inputString);
        fileWriter.flush();
        fileWriter.close();
    }
}
