/*
 * Target of the JSON shape described in the class comment. Values arrive through setters, and the
 * class offers no getters.
 */
package com.lorvalin.yuwen.entity;

import java.util.ArrayList;

/**
 * One lesson of an exam paper, sent as JSON {title, author, lines: [{sentence, charFlag}]}.
 */
public class ExamPaperPreviewInfo {
    private String title;
    private String author;
    private ArrayList<ExamPaperSentenceInfo> lines;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLines(ArrayList<ExamPaperSentenceInfo> lines) {
        this.lines = lines;
    }

    public static class ExamPaperSentenceInfo {
        private String sentence;
        /**
         * Boxed Integer array, so individual elements may be null.
         */
        private Integer[] charFlag;

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public void setCharFlag(Integer[] charFlag) {
            this.charFlag = charFlag;
        }
    }
}
