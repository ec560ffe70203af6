/*
 * Event that pairs a lesson id with a pay status code; both are fixed at construction.
 */
package com.lorvalin.yuwen.entity;

public class LessonStatusEvent {
    private int lessonId;
    private int lessonPayStatus;

    public LessonStatusEvent(int lessonId, int lessonPayStatus) {
        this.lessonId = lessonId;
        this.lessonPayStatus = lessonPayStatus;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonPayStatus() {
        return lessonPayStatus;
    }
}
