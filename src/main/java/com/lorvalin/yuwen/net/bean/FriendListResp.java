/*
 * Reply whose data is a list of friends, each with id, name, thumbnail and a pinyin form of the
 * name.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class FriendListResp extends Resp {
    private List<FriendInfoDetail> data;

    public List<FriendInfoDetail> getData() {
        return data;
    }

    public static class FriendInfoDetail {
        private String uid;
        private String uname;
        private String thumb;
        private String unamePinyin;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUnamePinyin() {
            return unamePinyin;
        }

        /**
         * The only setter in this type, so unamePinyin can be filled in after the object is built
         * while the other fields stay as received.
         */
        public void setUnamePinyin(String unamePinyin) {
            this.unamePinyin = unamePinyin;
        }
    }
}
