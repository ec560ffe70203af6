/*
 * Single dictation paper reply; ExamPaperCizuResp only extends ExamPaperResp, so the two hold the
 * same fields.
 */
package com.lorvalin.yuwen.net.bean;

public class ExamPaperCizuPreviewResp {
    private ExamPaperCizuResp dictation;

    public ExamPaperCizuResp getDictation() {
        return dictation;
    }

    public static class ExamPaperCizuResp extends ExamPaperPreviewResp.ExamPaperResp {
    }
}
