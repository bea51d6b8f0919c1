/*
 * Read-only model of a search response in which data is an object that wraps a videos list, not a
 * list itself. Each VideosBean carries an id, a kctype and a video_title.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Response of GET port/video/search (IxnerenApi.getSearchData), GET
 * https://api.learnsite.example/v2/tool/search (IxnerenApi.getSearchResultData).
 */
public class SearchResultBean {
    /**
     * Callers reach the entries through getData() and then getVideos(); each level stays null
     * unless the response fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideosBean> videos;

        public List<VideosBean> getVideos() {
            return videos;
        }

        public static class VideosBean {
            private String id;
            private String kctype;
            private String video_title;

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }

            public String getVideo_title() {
                return video_title;
            }
        }
    }
}
