/*
 * Response shape listing ad blocks, each with an id, name, icon, layout code and its lessons.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class BlockLessonInfo {
    private List<BlockInfo> ads;

    public List<BlockInfo> getAds() {
        return ads;
    }

    public static class BlockInfo {
        /**
         * A boxed Integer, so an absent id stays null instead of becoming 0.
         */
        private Integer blockId;
        private String name;
        private String icon;
        private int layout;
        private List<LessonInfo> lessons;

        public Integer getBlockId() {
            return blockId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getLayout() {
            return layout;
        }

        public List<LessonInfo> getLessons() {
            return lessons;
        }
    }
}
