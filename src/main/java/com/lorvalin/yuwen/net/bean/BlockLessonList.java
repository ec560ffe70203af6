/*
 * Response shape holding only a list of lessons.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class BlockLessonList {
    private List<LessonInfo> lessons;

    public List<LessonInfo> getLessons() {
        return lessons;
    }
}
