/*
 * Response shape holding a list of lesson tags. A tag is an id and a name that can be passed
 * through a Parcel, and LessonChildTagBean extends a tag with a list of child tags. Child tags
 * compare equal by id alone, so a list or set of them collapses duplicates of one id whatever
 * their names or children.
 */
package com.lorvalin.yuwen.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BlockLessonTag {
    private List<LessonTagBean> tags;

    public List<LessonTagBean> getTags() {
        return tags;
    }

    public static class LessonTagBean implements Parcelable {
        private int tagId;
        private String name;

        public LessonTagBean() {
        }

        /**
         * Reads the id and then the name, the same order writeToParcel writes them.
         */
        protected LessonTagBean(Parcel in) {
            tagId = in.readInt();
            name = in.readString();
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tagId);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LessonTagBean> CREATOR = new Creator<LessonTagBean>() {
            @Override
            public LessonTagBean createFromParcel(Parcel in) {
                return new LessonTagBean(in);
            }

            @Override
            public LessonTagBean[] newArray(int size) {
                return new LessonTagBean[size];
            }
        };
    }

    /**
     * A top tag with its child tags; two are equal when their tag ids are.
     */
    public static class LessonChildTagBean extends LessonTagBean {
        private List<LessonTagBean> childTags;

        public LessonChildTagBean() {
        }

        /**
         * Copies only the id and name; childTags stays null until setChildTags is called.
         */
        public LessonChildTagBean(LessonTagBean tag) {
            setTagId(tag.getTagId());
            setName(tag.getName());
        }

        public List<LessonTagBean> getChildTags() {
            return childTags;
        }

        public void setChildTags(List<LessonTagBean> childTags) {
            this.childTags = childTags;
        }

        @Override
        public boolean equals(Object o) {
            // Equality requires a LessonChildTagBean on both sides, so a plain LessonTagBean with
            // the same id is never equal to one.
            return o instanceof LessonChildTagBean && ((LessonChildTagBean) o).getTagId() == getTagId();
        }

        @Override
        public int hashCode() {
            // Uses the tag id as the hash, matching equals, so equal tags always share a bucket.
            return getTagId();
        }
    }
}
