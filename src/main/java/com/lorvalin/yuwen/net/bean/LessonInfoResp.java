/*
 * Reply holding one LessonInfo under lesson; it does not extend Resp, so it has no status or
 * message.
 */
package com.lorvalin.yuwen.net.bean;

public class LessonInfoResp {
    private LessonInfo lesson;

    public LessonInfo getLesson() {
        return lesson;
    }
}
