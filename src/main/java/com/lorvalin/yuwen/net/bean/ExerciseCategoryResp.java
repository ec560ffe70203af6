/*
 * Reply listing exercise categories: data wraps a list of ExerciseCategory, and each category can
 * be written to an Android Parcel and rebuilt from it through CREATOR.
 */
package com.lorvalin.yuwen.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExerciseCategoryResp extends Resp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ExerciseCategory> categorys;

        public List<ExerciseCategory> getCategorys() {
            return categorys;
        }
    }

    public static class ExerciseCategory implements Parcelable {
        private int categoryId;
        private String name;

        public ExerciseCategory() {
        }

        /**
         * Reads the int first, then the string, the order writeToParcel writes them; changing one
         * order without the other corrupts the values.
         */
        protected ExerciseCategory(Parcel in) {
            categoryId = in.readInt();
            name = in.readString();
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(categoryId);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android uses this creator to rebuild categories from a Parcel and to allocate arrays of
         * them.
         */
        public static final Creator<ExerciseCategory> CREATOR = new Creator<ExerciseCategory>() {
            @Override
            public ExerciseCategory createFromParcel(Parcel in) {
                return new ExerciseCategory(in);
            }

            @Override
            public ExerciseCategory[] newArray(int size) {
                return new ExerciseCategory[size];
            }
        };
    }
}
