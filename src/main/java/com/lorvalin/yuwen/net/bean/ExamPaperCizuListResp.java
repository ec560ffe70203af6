/*
 * List of dictation papers, each an ExamPaperCizuResp, which shares the exercise paper's shape
 * through inheritance.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class ExamPaperCizuListResp {
    private List<ExamPaperCizuPreviewResp.ExamPaperCizuResp> dictations;

    public List<ExamPaperCizuPreviewResp.ExamPaperCizuResp> getDictations() {
        return dictations;
    }
}
