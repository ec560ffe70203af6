/*
 * Lesson data built either from a KewenDao record or from a Parcel, holding four Dictation lists.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, or every field after the first mismatch is read wrongly.
 */
package com.lorvalin.yuwen.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvalin.yuwen.db.book.KewenDao;

import java.util.ArrayList;

/**
 * 课文: one lesson of a book, with its dictation lists. Passed between screens as a Parcelable.
 */
public class Kewen implements Parcelable {
    /**
     * Filled only from a parcel; the record constructor leaves it at 0.
     */
    public int mId;
    public int mKewenId;
    public int mBookId;
    public int mUnitNumber;
    public int mTypography;
    public String mUnitName;
    public String mKewenNumber;
    public String mKewenName;
    public String mKewenText;
    /**
     * Like mStudyTime, this is not set by the record constructor.
     */
    public String mVoiceUrl;
    public long mStudyTime;
    public boolean mIsVoice;
    public ArrayList<Dictation> mKewenListWrites = new ArrayList<>();
    public ArrayList<Dictation> mKewenListReads = new ArrayList<>();
    public ArrayList<Dictation> mKewenListCizus = new ArrayList<>();
    public ArrayList<Dictation> mKewenListExpressions = new ArrayList<>();

    public Kewen() {
    }

    /**
     * The lists are the record's own objects, assigned by reference and not copied. If the record
     * has a null list, that field becomes null too.
     */
    public Kewen(KewenDao.KewenRecord record) {
        mKewenId = record.kewenId;
        mBookId = record.bookId;
        mUnitNumber = record.unitNumber;
        mUnitName = record.unitName;
        mKewenNumber = record.lessionName;
        mKewenName = record.kewenName;
        mKewenText = record.text;
        mTypography = record.type;
        mIsVoice = record.hasVoice;
        mKewenListWrites = record.writeList;
        mKewenListReads = record.readList;
        mKewenListCizus = record.cizuList;
        mKewenListExpressions = record.expressionList;
    }

    /**
     * Each read mirrors a write in writeToParcel at the same position; a new field must be added
     * at the same place in both.
     */
    protected Kewen(Parcel in) {
        mId = in.readInt();
        mKewenId = in.readInt();
        mBookId = in.readInt();
        mUnitNumber = in.readInt();
        mTypography = in.readInt();
        mUnitName = in.readString();
        mKewenNumber = in.readString();
        mKewenName = in.readString();
        mKewenText = in.readString();
        mVoiceUrl = in.readString();
        mStudyTime = in.readLong();
        // The boolean travels as a byte, with 1 for true and 0 for false.
        mIsVoice = in.readByte() != 0;
        // A list written as null comes back null, not empty.
        mKewenListWrites = in.createTypedArrayList(Dictation.CREATOR);
        mKewenListReads = in.createTypedArrayList(Dictation.CREATOR);
        mKewenListCizus = in.createTypedArrayList(Dictation.CREATOR);
        mKewenListExpressions = in.createTypedArrayList(Dictation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mKewenId);
        dest.writeInt(mBookId);
        dest.writeInt(mUnitNumber);
        dest.writeInt(mTypography);
        dest.writeString(mUnitName);
        dest.writeString(mKewenNumber);
        dest.writeString(mKewenName);
        dest.writeString(mKewenText);
        dest.writeString(mVoiceUrl);
        dest.writeLong(mStudyTime);
        dest.writeByte((byte) (mIsVoice ? 1 : 0));
        // The four lists are written last, in the order the constructor reads them.
        dest.writeTypedList(mKewenListWrites);
        dest.writeTypedList(mKewenListReads);
        dest.writeTypedList(mKewenListCizus);
        dest.writeTypedList(mKewenListExpressions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Kewen> CREATOR = new Creator<Kewen>() {
        @Override
        public Kewen createFromParcel(Parcel in) {
            return new Kewen(in);
        }

        @Override
        public Kewen[] newArray(int size) {
            return new Kewen[size];
        }
    };
}
