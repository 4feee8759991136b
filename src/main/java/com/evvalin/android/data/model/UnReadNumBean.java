package com.evvalin.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so every nested bean implements Serializable too.
 */
public class UnReadNumBean  implements Serializable {

    /**
     * The "announcement" key fills news, and getNews returns null when it is missing.
     */
    @SerializedName("announcement")
    private NewsBean news;
    @SerializedName("notice")
    private NoticeBean notice;
    /**
     * Read from the "activity" key. It stays null when that section is absent.
     */
    private ActivityBean activity;

    public UnReadNumBean.ActivityBean getActivity() {
        return activity;
    }

    public NewsBean getNews() {
        return news;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    /**
     * All three nested beans share the same count and time shape but stay distinct types. The time
     * is kept as a raw string.
     */
    public static class ActivityBean implements Serializable {

        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }



    public static class NoticeBean implements Serializable {

        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class NewsBean implements Serializable {

        private int count;
        private String time;

        public int getCount() {
            return count;
        }

        public String getTime() {
            return time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }




}
