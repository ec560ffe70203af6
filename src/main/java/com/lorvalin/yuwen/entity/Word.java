/*
 * Character or phrase entry together with the book, unit and lesson it was taken from, passable
 * between screens as a Parcelable. Entries are built from a bare string or a summary item and then
 * given lesson context through one of three setKewenUnitBookInfo overloads, which copy from a
 * Kewen, a KewenRecord or another Word. The Parcel constructor and writeToParcel must keep the
 * same field order and types.
 */
package com.lorvalin.yuwen.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.db.ciku.SummaryQuery;

/**
 * 字或词语, with the book, unit and lesson it belongs to.
 */
public class Word implements Parcelable {
    public String mWord;
    public String mWordPinyin;
    public String mUnitName;
    public String mKewenName;
    public String mKewenNumber;
    public int mBookId;
    public int mKewenId;
    public int mUnitNumber;
    public int mBihuashu;
    public long mKewenStudyTime;

    public Word() {
    }

    public Word(String character) {
        mWord = character;
    }

    /**
     * Takes only the word and its pinyin; the lesson fields stay empty until a
     * setKewenUnitBookInfo call fills them.
     */
    public Word(SummaryQuery.SummaryItem cizu) {
        mWord = cizu.word;
        mWordPinyin = cizu.pinyin;
    }

    public void setKewenUnitBookInfo(Kewen kewen) {
        mBookId = kewen.mBookId;
        mKewenId = kewen.mKewenId;
        mUnitNumber = kewen.mUnitNumber;
        mUnitName = kewen.mUnitName;
        mKewenName = kewen.mKewenName;
        mKewenNumber = kewen.mKewenNumber;
        mKewenStudyTime = kewen.mStudyTime;
    }

    /**
     * A KewenRecord carries no study time, so mKewenStudyTime keeps its previous value, and
     * lessionName lands in mKewenNumber.
     */
    public void setKewenUnitBookInfo(KewenDao.KewenRecord kewen) {
        mBookId = kewen.bookId;
        mKewenId = kewen.kewenId;
        mUnitNumber = kewen.unitNumber;
        mUnitName = kewen.unitName;
        mKewenName = kewen.kewenName;
        mKewenNumber = kewen.lessionName;
    }

    /**
     * Copies the lesson context from another Word but not mWord, mWordPinyin or mBihuashu.
     */
    public void setKewenUnitBookInfo(Word word) {
        mBookId = word.mBookId;
        mKewenId = word.mKewenId;
        mUnitNumber = word.mUnitNumber;
        mUnitName = word.mUnitName;
        mKewenName = word.mKewenName;
        mKewenNumber = word.mKewenNumber;
        mKewenStudyTime = word.mKewenStudyTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field means changing
     * both in step.
     */
    protected Word(Parcel in) {
        mWord = in.readString();
        mWordPinyin = in.readString();
        mUnitName = in.readString();
        mKewenName = in.readString();
        mKewenNumber = in.readString();
        mBookId = in.readInt();
        mKewenId = in.readInt();
        mUnitNumber = in.readInt();
        mBihuashu = in.readInt();
        mKewenStudyTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mWord);
        dest.writeString(mWordPinyin);
        dest.writeString(mUnitName);
        dest.writeString(mKewenName);
        dest.writeString(mKewenNumber);
        dest.writeInt(mBookId);
        dest.writeInt(mKewenId);
        dest.writeInt(mUnitNumber);
        dest.writeInt(mBihuashu);
        dest.writeLong(mKewenStudyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Word> CREATOR = new Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };
}
