/*
 * Read-only Gson model of the invite share content: a title, a text, a link and an image address.
 * toString prints all four fields.
 */
package com.milalor.android.ui.bean.home.personal;

import com.google.gson.annotations.SerializedName;

/**
 * 邀请好友的分享内容
 */
public class ShareEntity {
    @SerializedName("title")
    String title;
    @SerializedName("content")
    String content;
    @SerializedName("url")
    String url;
    /**
     * Null when the response has no img key, as for each field here.
     */
    @SerializedName("img")
    String img;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "ShareEntity{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
