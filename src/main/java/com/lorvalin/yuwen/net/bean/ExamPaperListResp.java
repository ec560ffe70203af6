/*
 * List of exercise papers in the same ExamPaperResp shape the single-paper preview reply uses.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class ExamPaperListResp {
    private List<ExamPaperPreviewResp.ExamPaperResp> exercises;

    public List<ExamPaperPreviewResp.ExamPaperResp> getExercises() {
        return exercises;
    }
}
