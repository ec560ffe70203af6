/*
 * Study material record that is both read from replies and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel mirror each other field for field, and the
 * nested MaterialResBean list is rebuilt through that class's own CREATOR. Setters exist only for
 * favourite and praise state and for checked, so a screen can update those while every other field
 * keeps its received value.
 */
package com.lorvalin.yuwen.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资料. fee is in cents (0 = free); payStatus 1 = paid; ad 1 = advert.
 */
public class MaterialBean implements Parcelable {
    private int id;
    private int fee;
    private int ad;
    private int resType;
    private int range;
    private int payStatus;
    private int favouriteStatus;
    private int praise;
    private int praiseStatus;
    private int share;
    private int view;
    private String title;
    private String summary;
    private String cover;
    private String avatar;
    private String nickname;
    private List<String> tags;
    /**
     * Declared as ArrayList, matching the ArrayList that createTypedArrayList returns in the
     * Parcel constructor.
     */
    private ArrayList<MaterialResBean> materialResList;
    /**
     * transient, so Java serialization and JSON mappers that honour the keyword skip it; it is
     * also never written to the parcel, so a rebuilt copy always starts with false.
     */
    private transient boolean checked;

    public MaterialBean() {
    }

    /**
     * Reads eleven ints, five strings, the tag list and the resource list in the order
     * writeToParcel writes them; any mismatch shifts every later value.
     */
    protected MaterialBean(Parcel in) {
        id = in.readInt();
        fee = in.readInt();
        ad = in.readInt();
        resType = in.readInt();
        range = in.readInt();
        payStatus = in.readInt();
        favouriteStatus = in.readInt();
        praise = in.readInt();
        praiseStatus = in.readInt();
        share = in.readInt();
        view = in.readInt();
        title = in.readString();
        summary = in.readString();
        cover = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        // createStringArrayList pairs with writeStringList below; a null tags list comes back as
        // null.
        tags = in.createStringArrayList();
        materialResList = in.createTypedArrayList(MaterialResBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(fee);
        dest.writeInt(ad);
        dest.writeInt(resType);
        dest.writeInt(range);
        dest.writeInt(payStatus);
        dest.writeInt(favouriteStatus);
        dest.writeInt(praise);
        dest.writeInt(praiseStatus);
        dest.writeInt(share);
        dest.writeInt(view);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(cover);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeStringList(tags);
        // Each resource is written through MaterialResBean.writeToParcel; a null list is recorded
        // so it reads back as null.
        dest.writeTypedList(materialResList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds MaterialBean from a Parcel through this creator; newArray only allocates.
     */
    public static final Creator<MaterialBean> CREATOR = new Creator<MaterialBean>() {
        @Override
        public MaterialBean createFromParcel(Parcel in) {
            return new MaterialBean(in);
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getFee() {
        return fee;
    }

    public int getAd() {
        return ad;
    }

    public int getResType() {
        return resType;
    }

    public int getRange() {
        return range;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getFavouriteStatus() {
        return favouriteStatus;
    }

    /**
     * Overwrites only favouriteStatus; nothing here syncs it with a server.
     */
    public void setFavouriteStatus(int favouriteStatus) {
        this.favouriteStatus = favouriteStatus;
    }

    public int getPraise() {
        return praise;
    }

    /**
     * praise is a count set directly; neither this setter nor setPraiseStatus updates the other,
     * so callers must change both together.
     */
    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public int getShare() {
        return share;
    }

    public int getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Returns the internal list itself, so a caller's changes show in this object and in anything
     * later parceled from it.
     */
    public ArrayList<MaterialResBean> getMaterialResList() {
        return materialResList;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Selection state only; it is lost whenever the object is parceled or serialized.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * One file of a material: an article (content) or a download.
     */
    public static class MaterialResBean implements Parcelable {
        private int materialResId;
        private String title;
        private String content;
        private String downloadUrl;

        public MaterialResBean() {
        }

        /**
         * Reads materialResId, then title, content and downloadUrl, the same order writeToParcel
         * uses.
         */
        protected MaterialResBean(Parcel in) {
            materialResId = in.readInt();
            title = in.readString();
            content = in.readString();
            downloadUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(materialResId);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(downloadUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * MaterialBean's Parcel constructor passes this creator to createTypedArrayList to rebuild
         * each resource.
         */
        public static final Creator<MaterialResBean> CREATOR = new Creator<MaterialResBean>() {
            @Override
            public MaterialResBean createFromParcel(Parcel in) {
                return new MaterialResBean(in);
            }

            @Override
            public MaterialResBean[] newArray(int size) {
                return new MaterialResBean[size];
            }
        };

        public int getMaterialResId() {
            return materialResId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
