/*
 * Wraps an exercise detail response whose data holds a list of exercise entries, each a Parcelable
 * record with ids, a name and view, print and answer URLs. Entries can be passed between Android
 * components through a Parcel. writeToParcel flattens the four int fields and then the five
 * strings. CREATOR rebuilds an entry by reading them back in that same order into a new instance
 * made with the empty constructor.
 */
package com.lorvalin.yuwen.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExerciseDetailResp extends Resp{

    private Exercises data;

    public Exercises getData() {
        return data;
    }

    public void setData(Exercises data) {
        this.data = data;
    }

    /**
     * Inner wrapper for the list; exercises is public, so it can be read or replaced without the
     * accessors.
     */
    public static class Exercises{
        public List<ExerciseDetail> exercises;

        public List<ExerciseDetail> getExercises() {
            return exercises;
        }

        public void setExercises(List<ExerciseDetail> exercises) {
            this.exercises = exercises;
        }
    }

    public static class ExerciseDetail implements Parcelable {
        private int id;
        private int grade;
        private int categoryId;
        private String name;

        private String viewUrl;
        private String printUrl;
        private int answerFlag;
        private String answerViewUrl;
        private String answerPdfUrl;

        /**
         * Needed by CREATOR, which fills the fields directly after construction.
         */
        public ExerciseDetail() {
        }

        /**
         * Reads must mirror writeToParcel exactly: id, grade, categoryId, answerFlag, then name,
         * viewUrl, printUrl, answerViewUrl, answerPdfUrl. Swapping two reads of the same kind
         * silently moves values between fields. Mixing an int read with a string read misaligns
         * everything after it.
         */
        public static final Creator<ExerciseDetail> CREATOR = new Creator<ExerciseDetail>() {
            @Override
            public ExerciseDetail createFromParcel(Parcel in) {
                ExerciseDetail detail = new ExerciseDetail();
                detail.id = in.readInt();
                detail.grade = in.readInt();
                detail.categoryId = in.readInt();
                detail.answerFlag = in.readInt();

                detail.name = in.readString();
                detail.viewUrl = in.readString();
                detail.printUrl = in.readString();
                detail.answerViewUrl = in.readString();
                detail.answerPdfUrl = in.readString();
                return detail;
            }

            @Override
            public ExerciseDetail[] newArray(int size) {
                return new ExerciseDetail[size];
            }
        };

        public int getAnswerFlag() {
            return answerFlag;
        }

        public String getAnswerPdfUrl() {
            return answerPdfUrl;
        }

        public String getAnswerViewUrl() {
            return answerViewUrl;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrintUrl() {
            return printUrl;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public void setAnswerFlag(int answerFlag) {
            this.answerFlag = answerFlag;
        }

        public void setAnswerPdfUrl(String answerPdfUrl) {
            this.answerPdfUrl = answerPdfUrl;
        }

        public void setAnswerViewUrl(String answerViewUrl) {
            this.answerViewUrl = answerViewUrl;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrintUrl(String printUrl) {
            this.printUrl = printUrl;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(grade);
            dest.writeInt(categoryId);
            dest.writeInt(answerFlag);

            dest.writeString(name);
            dest.writeString(viewUrl);
            dest.writeString(printUrl);
            dest.writeString(answerViewUrl);
            dest.writeString(answerPdfUrl);
        }
    }


}
