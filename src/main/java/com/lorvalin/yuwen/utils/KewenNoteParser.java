/*
 * Rewrites the first note marker of the form [word](number) in a lesson text into the bare word
 * and records where that word now sits. The caller receives the rewritten text, and if it passes a
 * SparseArray, gets a TextTermInfo keyed by the note number.
 */
package com.lorvalin.yuwen.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorvalin.yuwen.entity.TextTermInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KewenNoteParser {

    private static final String TAG = "KewenNoteMatcher";
    
    private static final String BRACKET_PATTERN = "\\[([^\\]]+?)\\]";
    private static final String NUMBER_PATTERN = "\\((\\d+?)\\)";
    private static final String NOTE_PATTERN = "\\[([^\\]]+?)\\]\\((\\d+?)\\)";
	
	public KewenNoteParser() {
	}
	
	public static String extractNoteTerms(String text, SparseArray<TextTermInfo> array) {
		String result = text;
		if (TextUtils.isEmpty(text)){
			return result;
		}
		// Quick rejection before compiling a regex: all four bracket characters must appear
		// somewhere in the text.
		if (result.indexOf('[') < 0 || result.indexOf(']') < 0 || text.indexOf('(') < 0 || text.indexOf(')') < 0) {
			return result;
		}
		// Group 1 is the bracketed word, which cannot contain ']', and group 2 is one or more
		// digits, so negative numbers never match.
		Pattern pattern = Pattern.compile(NOTE_PATTERN);
		Matcher matcher = pattern.matcher(result);
		// only the first note marker is resolved
		if (matcher.find()){
			boolean find = false;
			String keyword = null;
			int index = -1;
			try {
				matcher.group();
			} catch (IllegalStateException e){
				DebugAssert.fail();
			}
			int groupCount = matcher.groupCount();
			if (groupCount == 2) {
				keyword = matcher.group(1);
				String numText = matcher.group(2);
				try {
					// A digit run too large for an int throws here; find stays false and the text
					// is returned unchanged.
					index = Integer.parseInt(numText);
					find = true;
				} catch (NumberFormatException e){
					e.printStackTrace();
				}
			} else {
				DebugAssert.fail();
			}
			if (find) {					
				StringBuilder builder = new StringBuilder(result);
				// For "see [word](12) here" the match spans offsets 4 to 14 and becomes "see word
				// here"; start() still refers to the original match, which is also where the
				// keyword now begins.
				builder.replace(matcher.start(), matcher.end(), keyword);
				result = builder.toString();
				if (array != null) {						
					TextTermInfo term = new TextTermInfo();
					term.text = keyword;
					term.textType = 2;
					term.startOffset = matcher.start();
					// In the example, the term covers offsets 4 to 8 of the returned text and is
					// stored under key 12; a note number already in the array is overwritten.
					term.endOffset = matcher.start() + keyword.length();
					term.noteId = index;
					array.put(index, term);
				}
			}
		}
		return result;
	}
}
