/*
 * Target of the JSON shape described in the class comment, filled only through setters. The
 * top-level fields have no getters here.
 */
package com.lorvalin.yuwen.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One lesson of a dictation paper, sent as JSON {title, author, cizu: [{word: [{zi, py}]}]}.
 */
public class ExamPaperCizuPreviewInfo {
    private String title;
    private String author;
    private ArrayList<ExamPaperCizuListInfo> cizu;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCizu(ArrayList<ExamPaperCizuListInfo> cizu) {
        this.cizu = cizu;
    }

    public static class ExamPaperCizuListInfo {
        /**
         * Starts as an empty list, so getWord never returns null unless the list is replaced from
         * outside.
         */
        private List<ExamPaperCizuInfo> word = new ArrayList<>();

        public List<ExamPaperCizuInfo> getWord() {
            return word;
        }
    }

    /**
     * One character entry, holding its zi and py strings.
     */
    public static class ExamPaperCizuInfo {
        private String zi;
        private String py;

        public void setZi(String zi) {
            this.zi = zi;
        }

        public void setPy(String py) {
            this.py = py;
        }
    }
}
