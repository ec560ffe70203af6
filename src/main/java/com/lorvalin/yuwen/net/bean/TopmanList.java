/*
 * Ranking list of top users, each with id, nickname, avatar and three totals, read through getters
 * only.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class TopmanList {
    private List<TopmansBean> topmans;

    public List<TopmansBean> getTopmans() {
        return topmans;
    }

    public static class TopmansBean {
        /**
         * kkuid is a long, so ids beyond the int range are kept intact.
         */
        private long kkuid;
        private String nickname;
        private String avatar;
        /**
         * The totals are ints with no setters and are not recomputed here.
         */
        private int totalAudio;
        private int totalPlay;
        private int totalPraise;

        public long getKkuid() {
            return kkuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getTotalAudio() {
            return totalAudio;
        }

        public int getTotalPlay() {
            return totalPlay;
        }

        public int getTotalPraise() {
            return totalPraise;
        }
    }
}
