/*
 * Holds an exam paper response whose single exercise carries plain metadata plus two JSON strings,
 * config and content, which are parsed with Gson on demand. The getters for the parsed forms
 * rebuild their result from the current string on every call, so a later setConfig or setContent
 * shows up the next time they are read. Parsing is not guarded here, so malformed JSON reaches the
 * caller as a Gson exception.
 */
package com.lorvalin.yuwen.net.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvalin.yuwen.entity.ExamPaperPreviewInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExamPaperPreviewResp {

    private ExamPaperResp exercise;

    public ExamPaperResp getExercise() {
        return exercise;
    }

    public void setExercise(ExamPaperResp exercise) {
        this.exercise = exercise;
    }

    /**
     * Exercise record; config and content are the raw JSON sources for getConfigObj and
     * getContentObj.
     */
    public static class ExamPaperResp {

        private String title;

        private long createdTime;
        private int id;
        private String pdfUrl;
        private String previewUrl;
        private String config;
        private String contentJson;
        private String content;
        private int type;

        private ExamPaperConfig configObj;

        private List<ExamPaperPreviewInfo> contentObj;

        public String getConfig() {
            return config;
        }

        /**
         * Returns null when config is null or empty. Otherwise it returns a fresh ExamPaperConfig
         * parsed from config on each call, with nothing cached between calls.
         */
        public ExamPaperConfig getConfigObj() {
            if(!TextUtils.isEmpty(config)) {
                Gson gson = new Gson();
                return gson.fromJson(config, ExamPaperConfig.class);
            }
            return null;
        }

        public String getContent() {
            return content;
        }

        public String getContentJson() {
            return contentJson;
        }

        /**
         * Parses content as a JSON array of ExamPaperPreviewInfo, stores the result in contentObj
         * and returns it. Null or empty content returns a new empty list and leaves contentObj as
         * it was.
         */
        public List<ExamPaperPreviewInfo> getContentObj() {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the element type that erasure would drop,
                // so Gson builds ExamPaperPreviewInfo objects rather than generic maps.
                Type contentType = new TypeToken<List<ExamPaperPreviewInfo>>() {}.getType();
                contentObj = gson.fromJson(content,contentType);
            } else {
                return new ArrayList<>(0);
            }

            return contentObj;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getId() {
            return id;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentJson(String contentJson) {
            this.contentJson = contentJson;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

    }
}
