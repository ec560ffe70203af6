/*
 * Plain record of a course's play position, keyed by course and lesson ids, with progress and play
 * time stored as ints. The accessors only read and write the fields, with no range checks, so
 * negative or out-of-order values are kept as given.
 */
package com.lorvalin.yuwen.net.bean;

/**
 * 课程播放时间进度
 */
public class LessonCoursePlayMark {

    private int courseId;
    private int coursePlayProgress;
    private int coursePlayTime;
    private int lessonId;

    public int getCourseId() {
        return courseId;
    }

    public int getCoursePlayProgress() {
        return coursePlayProgress;
    }

    public int getCoursePlayTime() {
        return coursePlayTime;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCoursePlayProgress(int coursePlayProgress) {
        this.coursePlayProgress = coursePlayProgress;
    }

    public void setCoursePlayTime(int coursePlayTime) {
        this.coursePlayTime = coursePlayTime;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

}
