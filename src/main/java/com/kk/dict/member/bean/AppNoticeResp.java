/*
 * Wraps the server's notice list; getNotices returns null when the parser set nothing.
 */
package com.kk.dict.member.bean;

import java.util.List;

public class AppNoticeResp {
    private List<AppNoticeBean> notices;

    public List<AppNoticeBean> getNotices() {
        return notices;
    }
}
