/*
 * Holds one notice exactly as parsed, with getters only; any field the parser does not set stays 0
 * or null.
 */
package com.kk.dict.member.bean;

/**
 * One app notice. targetType: 1 close only, 2 open targetUrl in the browser, 3 update the app
 * (targetUrl = apk), 4 open targetUrl in the app, 5 open the VIP purchase.
 */
public class AppNoticeBean {
    /**
     * This id forms the prompted-flag key that AppNoticeManager stores, so two notices with the
     * same id share one flag.
     */
    private int id;
    private String title;
    private String content;
    private String imageUrl;
    private String buttonText;
    private int targetType;
    private String targetUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
