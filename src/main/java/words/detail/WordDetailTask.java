/*
 * A plain record, filled either field by field after the empty constructor or from a Word with the
 * kind and time supplied.
 */
package words.detail;

import com.lorvalin.yuwen.entity.Word;

/**
 * One collected character or phrase with its book, unit and lesson: a row of the favorite_word
 * table. mPosition is the kind stored in its type column: 4 for a single character, 1 to 3 for a
 * phrase.
 */
public class WordDetailTask {
    public int mId;
    public int mBookId;
    public int mKewenId;
    public String mKewenName;
    public String mKewenNumber;
    public int mUnitNumber;
    public String mUnitName;
    public String mWord;
    public String mPinyin;
    public long mTime;
    public int mPosition;

    public WordDetailTask() {
    }

    /**
     * mId is not set here and stays 0; mPinyin comes from the word's mWordPinyin, and mPosition
     * takes the type argument.
     */
    public WordDetailTask(Word word, int type, long time) {
        mBookId = word.mBookId;
        mKewenId = word.mKewenId;
        mKewenName = word.mKewenName;
        mKewenNumber = word.mKewenNumber;
        mUnitNumber = word.mUnitNumber;
        mUnitName = word.mUnitName;
        mWord = word.mWord;
        mPinyin = word.mWordPinyin;
        mPosition = type;
        mTime = time;
    }
}
