/*
 * Holds a list of lesson banner ads. Each ad is a flat record with a cover, id, title and url,
 * plus a target type and target id. No logic runs here: the accessors read and write the fields as
 * given, and getAds returns null until a list is assigned.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class LessonBannerInfo {


    private List<LessonAdsBean> ads;

    public List<LessonAdsBean> getAds() {
        return ads;
    }

    public void setAds(List<LessonAdsBean> ads) {
        this.ads = ads;
    }

    /**
     * One banner entry; target and targetId are kept as raw ints with no checking, so the caller
     * decides what they mean.
     */
    public static class LessonAdsBean {

        private String cover;
        private int id;
        private int target;
        private int targetId;
        private String title;
        private String url;

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public int getTarget() {
            return target;
        }

        public int getTargetId() {
            return targetId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
