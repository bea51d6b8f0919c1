/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: one stream (video/audio/subtitle/VOD definition) of a media. */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type {
        TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD
    }

    public int index;
    public Type mType = Type.TYPE_VOD;
    public String vodDefinition;
    public String vodFormat;
    public long vodFileSize;
    public String vodPlayUrl;
    public int vodWaterMarkPlayUrl;
    public String description;

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return mType;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getVodFormat() {
        return vodFormat;
    }

    public long getVodFileSize() {
        return vodFileSize;
    }

    public String getVodPlayUrl() {
        return vodPlayUrl;
    }

    public String getDescription() {
        return description;
    }
}
