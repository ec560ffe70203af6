/*
 * Mutable settings object that UI code fills through setters; only title, mode and the two lists
 * have getters, so the header flags and font settings are write-only from Java. The static URL
 * constants share one host and each ends in "id=", so a caller appends the paper id to get a full
 * address: EXAM_PAPER_DictationPdfUrl + 42 gives the host followed by api/dictation/pdf?id=42.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of an exam paper, sent as JSON to the preview page and the save endpoint. grade, name and
 * score are 0/1 flags for the header lines; mode 1 or 2. The URL prefixes take the paper id.
 */
public class ExamPaperConfig {
    /**
     * Private base shared by every URL below, so changing it moves all of them; it must keep its
     * trailing slash because the paths are appended without one.
     */
    private static final String EXAM_PAPER_HOST = "https://api.app.example/";
    /**
     * Each constant is a plain concatenation of final strings, so it is fixed when the class is
     * compiled; the exercise and dictation groups differ only in their path segment.
     */
    public static final String EXAM_PAPER_ExercisePdfUrl = EXAM_PAPER_HOST + "api/exercise/pdf?id=";
    public static final String EXAM_PAPER_AnswerPdfUrl = EXAM_PAPER_HOST + "api/exercise/pdfAnswer?id=";
    public static final String EXAM_PAPER_AnswerUrl = EXAM_PAPER_HOST + "api/exercise/answer?id=";
    public static final String EXAM_PAPER_ExerciseAndAnswerPdfUrl = EXAM_PAPER_HOST + "api/exercise/pdfAll?id=";
    public static final String EXAM_PAPER_DictationPdfUrl = EXAM_PAPER_HOST + "api/dictation/pdf?id=";
    public static final String EXAM_PAPER_DictationAnswerPdfUrl = EXAM_PAPER_HOST + "api/dictation/pdfAnswer?id=";
    public static final String EXAM_PAPER_DictationAnswerUrl = EXAM_PAPER_HOST + "api/dictation/answer?id=";
    public static final String EXAM_PAPER_DictationAndAnswerPdfUrl = EXAM_PAPER_HOST + "api/dictation/pdfAll?id=";
    public static final String EXAM_PAPER_DictationZitieUrl = EXAM_PAPER_HOST + "api/dictation/zitie?id=";
    public static final String EXAM_PAPER_DictationZitiePdfUrl = EXAM_PAPER_HOST + "api/dictation/zitiePdf?id=";

    private String title;
    private int grade;
    private int name;
    private int score;
    private int mode;
    /**
     * Both lists start empty rather than null and have no setter, so callers add to the returned
     * list itself; getShowZis and getShowPys hand out this same instance.
     */
    private List<String> showZis = new ArrayList<>();
    private List<String> showPys = new ArrayList<>();
    /**
     * Font names and sizes are strings, so a size is kept as text and is never range-checked here.
     */
    private String titleFont;
    private String titleFontSize;
    private String lessonFont;
    private String lessonFontSize;
    private String contentFont;
    private String contentFontSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * grade, name and score accept any int; nothing here limits them to 0 or 1, and there are no
     * getters for them.
     */
    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMode() {
        return mode;
    }

    /**
     * mode is stored unchecked, so values other than 1 or 2 pass through as set.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<String> getShowZis() {
        return showZis;
    }

    public List<String> getShowPys() {
        return showPys;
    }

    public void setTitleFont(String titleFont) {
        this.titleFont = titleFont;
    }

    public void setTitleFontSize(String titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setLessonFont(String lessonFont) {
        this.lessonFont = lessonFont;
    }

    public void setLessonFontSize(String lessonFontSize) {
        this.lessonFontSize = lessonFontSize;
    }

    public void setContentFont(String contentFont) {
        this.contentFont = contentFont;
    }

    public void setContentFontSize(String contentFontSize) {
        this.contentFontSize = contentFontSize;
    }
}
