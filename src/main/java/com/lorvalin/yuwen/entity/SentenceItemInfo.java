/*
 * Keeps one sentence, the text separating it from the next, its absolute offset range in the
 * lesson, and one blank flag per sentence character. Callers set the offsets first, then toggle
 * single characters by absolute offset or the whole sentence, and finally read back the blanked
 * text or a 0/1 flag array covering sentence and separator.
 */
package com.lorvalin.yuwen.entity;

/**
 * One sentence of a lesson in the exam-paper editor. Flagged characters become blanks ('＿').
 */
public class SentenceItemInfo {
    private static final char BLANK = '\uFF3F';

    private final String SENTENCE;
    private String SEPARATOR = "";
    private int offsetStart;
    private int offsetEnd;
    /**
     * Sized to the sentence alone, so the separator can never be flagged.
     */
    private final boolean[] underLineFlags;

    public SentenceItemInfo(String sentence) {
        SENTENCE = sentence;
        underLineFlags = new boolean[sentence.length()];
    }

    public String getSENTENCE() {
        return SENTENCE;
    }

    public String getSEPARATOR() {
        return SEPARATOR;
    }

    public void setSEPARATOR(String separator) {
        SEPARATOR = separator;
    }

    public int getOffsetStart() {
        return offsetStart;
    }

    public void setOffsetStart(int offsetStart) {
        this.offsetStart = offsetStart;
    }

    public int getOffsetEnd() {
        return offsetEnd;
    }

    public void setOffsetEnd(int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    public void reverseCharUnderLineFlag(int absOffset) {
        // Absolute offsets are turned into sentence-relative indexes: with offsetStart 10,
        // absOffset 12 toggles index 2, and any offset outside the sentence is silently ignored.
        int index = absOffset - offsetStart;
        if (index >= 0 && index < underLineFlags.length) {
            underLineFlags[index] = !underLineFlags[index];
        }
    }

    /**
     * Blanks the whole sentence, or restores it when every character is already blank.
     */
    public void toggleUnderLine() {
        // For an empty sentence all stays true and the fill does nothing; if even one character is
        // unflagged, every character becomes blank.
        boolean all = true;
        for (boolean flag : underLineFlags) {
            all &= flag;
        }
        java.util.Arrays.fill(underLineFlags, !all);
    }

    public String getUnderLineSentence() {
        StringBuilder builder = new StringBuilder(SENTENCE);
        for (int i = 0; i < underLineFlags.length; i++) {
            if (underLineFlags[i]) {
                builder.setCharAt(i, BLANK);
            }
        }
        // The separator is appended unchanged after the blanks are applied.
        return builder.append(SEPARATOR).toString();
    }

    /**
     * One 0/1 flag per character of sentence plus separator (the separator is never blank).
     */
    public Integer[] charToIntegerArray() {
        // For the sentence "春眠" with separator "，" the array has three entries, and the last one
        // is always 0.
        Integer[] flags = new Integer[SENTENCE.length() + SEPARATOR.length()];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = i < underLineFlags.length && underLineFlags[i] ? 1 : 0;
        }
        return flags;
    }
}
