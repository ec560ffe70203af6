/*
 * Lesson details that travel between Android components as one Parcelable: the Parcel constructor
 * and writeToParcel must visit the fields in exactly the same order, including the three nested
 * lists whose items are rebuilt by their own CREATORs. Only payStatus and countdown have setters,
 * so those two can change locally while the rest keep their received values. LessonBannerBean and
 * LessonChapterBean are Parcelable themselves so banners and courses can be written as typed
 * lists.
 */
package com.lorvalin.yuwen.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程. status 1 = not on sale, 2 = buyable; fee and discountFee in cents; countdown in ms.
 */
public class LessonInfo implements Parcelable {
    private int lessonId;
    private int type;
    private int status;
    private int payStatus;
    private int free;
    private int capacity;
    private int regCount;
    private int showOriginalPrice;
    /**
     * fee and discountFee are ints in cents, so 1999 stands for 19.99.
     */
    private int fee;
    private int discountFee;
    /**
     * countdown is a long because millisecond values soon pass the int range: 30 days is
     * 2,592,000,000 ms, above Integer.MAX_VALUE of 2,147,483,647.
     */
    private long countdown;
    private String name;
    private List<LessonBannerBean> banners;
    private List<LessonChapterBean> courses;
    private List<BlockLessonTag.LessonTagBean> tags;
    /**
     * provideMethods holds boxed Integers, so it goes through writeList and readList rather than
     * the typed-list calls used for the other lists.
     */
    private List<Integer> provideMethods;

    public LessonInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: ten ints, one long, the name, three typed
     * lists, then a presence flag and provideMethods; any mismatch shifts every later value.
     */
    protected LessonInfo(Parcel in) {
        lessonId = in.readInt();
        type = in.readInt();
        status = in.readInt();
        payStatus = in.readInt();
        free = in.readInt();
        capacity = in.readInt();
        regCount = in.readInt();
        showOriginalPrice = in.readInt();
        fee = in.readInt();
        discountFee = in.readInt();
        countdown = in.readLong();
        name = in.readString();
        // Each typed list is rebuilt with its item type's CREATOR; a list written as null comes
        // back as null, not empty.
        banners = in.createTypedArrayList(LessonBannerBean.CREATOR);
        courses = in.createTypedArrayList(LessonChapterBean.CREATOR);
        tags = in.createTypedArrayList(BlockLessonTag.LessonTagBean.CREATOR);
        // The flag tells whether a list follows; with 0 the field stays null, so null and empty
        // remain distinct. readList appends into the list it is given, which is why an empty
        // ArrayList is created first.
        if (in.readInt() == 1) {
            provideMethods = new ArrayList<>();
            in.readList(provideMethods, Integer.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lessonId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(payStatus);
        dest.writeInt(free);
        dest.writeInt(capacity);
        dest.writeInt(regCount);
        dest.writeInt(showOriginalPrice);
        dest.writeInt(fee);
        dest.writeInt(discountFee);
        dest.writeLong(countdown);
        dest.writeString(name);
        dest.writeTypedList(banners);
        dest.writeTypedList(courses);
        dest.writeTypedList(tags);
        // Writes 1 before a present list and 0 for null, so the reader knows whether to call
        // readList; a null provideMethods writes just the 0 and nothing more.
        dest.writeInt(provideMethods == null ? 0 : 1);
        if (provideMethods != null) {
            dest.writeList(provideMethods);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this creator to rebuild LessonInfo from a Parcel and to allocate arrays of it.
     */
    public static final Creator<LessonInfo> CREATOR = new Creator<LessonInfo>() {
        @Override
        public LessonInfo createFromParcel(Parcel in) {
            return new LessonInfo(in);
        }

        @Override
        public LessonInfo[] newArray(int size) {
            return new LessonInfo[size];
        }
    };

    public int getLessonId() {
        return lessonId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Changes only the local payStatus; this class sends the change nowhere.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getFree() {
        return free;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getRegCount() {
        return regCount;
    }

    public int getShowOriginalPrice() {
        return showOriginalPrice;
    }

    public int getFee() {
        return fee;
    }

    public int getDiscountFee() {
        return discountFee;
    }

    public long getCountdown() {
        return countdown;
    }

    /**
     * Replaces the stored countdown; no check keeps it at or above zero.
     */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getName() {
        return name;
    }

    public List<LessonBannerBean> getBanners() {
        return banners;
    }

    public List<LessonChapterBean> getCourses() {
        return courses;
    }

    public List<BlockLessonTag.LessonTagBean> getTags() {
        return tags;
    }

    /**
     * May return null, and a null list stays null after a parcel round trip, so check before
     * iterating.
     */
    public List<Integer> getProvideMethods() {
        return provideMethods;
    }

    /**
     * One banner resource, a resType and a resUri, parceled int first and then string in matching
     * order.
     */
    public static class LessonBannerBean implements Parcelable {
        private int resType;
        private String resUri;

        public LessonBannerBean() {
        }

        protected LessonBannerBean(Parcel in) {
            resType = in.readInt();
            resUri = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(resType);
            dest.writeString(resUri);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LessonBannerBean> CREATOR = new Creator<LessonBannerBean>() {
            @Override
            public LessonBannerBean createFromParcel(Parcel in) {
                return new LessonBannerBean(in);
            }

            @Override
            public LessonBannerBean[] newArray(int size) {
                return new LessonBannerBean[size];
            }
        };

        public int getResType() {
            return resType;
        }

        public String getResUri() {
            return resUri;
        }
    }

    /**
     * One chapter of the lesson; courseId, free, resType and name are read and written in the same
     * order, and changing only one side misreads the rest.
     */
    public static class LessonChapterBean implements Parcelable {
        private int courseId;
        private int free;
        private int resType;
        private String name;

        public LessonChapterBean() {
        }

        protected LessonChapterBean(Parcel in) {
            courseId = in.readInt();
            free = in.readInt();
            resType = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(courseId);
            dest.writeInt(free);
            dest.writeInt(resType);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LessonChapterBean> CREATOR = new Creator<LessonChapterBean>() {
            @Override
            public LessonChapterBean createFromParcel(Parcel in) {
                return new LessonChapterBean(in);
            }

            @Override
            public LessonChapterBean[] newArray(int size) {
                return new LessonChapterBean[size];
            }
        };

        public int getCourseId() {
            return courseId;
        }

        public int getFree() {
            return free;
        }

        public int getResType() {
            return resType;
        }

        public String getName() {
            return name;
        }
    }
}
