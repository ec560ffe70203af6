/*
 * Converts text to pinyin through one lazily created, shared instance. Its output format is set
 * once in the constructor: upper case, no tone marks, and ü written as v. Every call reuses that
 * format.
 */
package com.lorvalin.yuwen.utils;

import com.lorvalin.yuwen.report.ErrorReporter;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Turns a name into upper-case toneless pinyin for sorting ("张三" gives "ZHANGSAN"); characters
 * that are not Chinese are kept as they are.
 */
public class PinyinConverter {

    private static PinyinConverter instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinConverter() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public String getPinyin(String text) {
        try {
            // An empty separator joins the syllables directly. Passing true keeps characters that
            // have no pinyin.
            return PinyinHelper.toHanYuPinyinString(text, format, "", true);
        } catch (Exception e) {
            // On a conversion failure the error is reported and the input comes back unchanged, so
            // callers always get a string to sort on.
            ErrorReporter.report("PinyinConverter.java:37", e.toString());
            return text;
        }
    }
}
