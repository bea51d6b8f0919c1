/*
 * Holds a list of titled pictures for a study path, each an ItemPicBean whose getPath fills in an
 * https scheme when the stored path lacks one. The outer class extends VipBaseBean and exposes the
 * list through getData and setData. ItemPicBean writes its title and path to a Parcel and reads
 * them back in that order.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class VipWrittenStudyPathPicBean extends VipBaseBean implements Parcelable {

    /**
     * Null until setData runs; getData hands back this same list object, so changes a caller makes
     * to it show up here.
     */
    private ArrayList<ItemPicBean> data;

    public ArrayList<ItemPicBean> getData() {
        return data;
    }

    public void setData(ArrayList<ItemPicBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected VipWrittenStudyPathPicBean(Parcel in) {
    }

    public static final Parcelable.Creator<VipWrittenStudyPathPicBean> CREATOR = new Parcelable.Creator<VipWrittenStudyPathPicBean>() {
        @Override
        public VipWrittenStudyPathPicBean createFromParcel(Parcel source) {
            return new VipWrittenStudyPathPicBean(source);
        }

        @Override
        public VipWrittenStudyPathPicBean[] newArray(int size) {
            return new VipWrittenStudyPathPicBean[size];
        }
    };

    public static class ItemPicBean implements Parcelable {
        private String title;
        private String path;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            if (!TextUtils.isEmpty(path)) {
                if (!path.startsWith("http")) {
                    path = "https:" + path;
                }
            }
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Title first, then path, the same order the ItemPicBean Parcel constructor reads
            // them.
            dest.writeString(this.title);
            dest.writeString(this.path);
        }

        protected ItemPicBean(Parcel in) {
            this.title = in.readString();
            this.path = in.readString();
        }

        public static final Parcelable.Creator<ItemPicBean> CREATOR = new Parcelable.Creator<ItemPicBean>() {
            @Override
            public ItemPicBean createFromParcel(Parcel source) {
                return new ItemPicBean(source);
            }

            @Override
            public ItemPicBean[] newArray(int size) {
                return new ItemPicBean[size];
            }
        };
    }
}
