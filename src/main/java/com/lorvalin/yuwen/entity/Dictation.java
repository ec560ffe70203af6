/*
 * Dictation item holding one Word and an array of related Word entries. It can be built empty,
 * from a Word, or from a WordDetailTask, and it is passed between components as a Parcelable.
 */
package com.lorvalin.yuwen.entity;

import android.os.Parcel;
import android.os.Parcelable;

import words.detail.WordDetailTask;

/**
 * 听写项: a character or phrase with the phrases built on it.
 */
public class Dictation implements Parcelable {
    public Word mWordInfo;
    /**
     * Starts empty rather than null; if set to null, it is written and read back through the
     * parcel as null.
     */
    public Word[] mArrayCizus = new Word[0];

    public Dictation() {
        mWordInfo = new Word();
    }

    public Dictation(Word word) {
        mWordInfo = word;
    }

    /**
     * Copies the task's word fields one by one; mArrayCizus stays empty.
     */
    public Dictation(WordDetailTask task) {
        mWordInfo = new Word(task.mWord);
        mWordInfo.mWordPinyin = task.mPinyin;
        mWordInfo.mBookId = task.mBookId;
        mWordInfo.mKewenId = task.mKewenId;
        mWordInfo.mKewenName = task.mKewenName;
        mWordInfo.mKewenNumber = task.mKewenNumber;
        mWordInfo.mUnitNumber = task.mUnitNumber;
        mWordInfo.mUnitName = task.mUnitName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the word first, then the array.
     */
    protected Dictation(Parcel in) {
        mWordInfo = in.readParcelable(Word.class.getClassLoader());
        mArrayCizus = in.createTypedArray(Word.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mWordInfo, flags);
        dest.writeTypedArray(mArrayCizus, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Dictation> CREATOR = new Creator<Dictation>() {
        @Override
        public Dictation createFromParcel(Parcel in) {
            return new Dictation(in);
        }

        @Override
        public Dictation[] newArray(int size) {
            return new Dictation[size];
        }
    };
}
