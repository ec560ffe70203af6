/*
 * Marked span of lesson text with a type, a note id and an optional stored text.
 */
package com.lorvalin.yuwen.entity;

/**
 * A marked term in a lesson text: textType 1 is a word, 2 a note; the offsets are [start, end).
 */
public class TextTermInfo {
    public int startOffset;
    public int endOffset;
    public int textType;
    public int noteId;
    public String text;

    public boolean isTextFound(int index, String text) {
        // The index must fall in [startOffset, endOffset): with start 5 and end 8, index 8 fails.
        // A null stored text matches any query; otherwise the stored text must contain the query.
        return index >= startOffset && index < endOffset && (this.text == null || this.text.contains(text));
    }
}
