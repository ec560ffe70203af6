/*
 * List of playable versions of a lesson, each pairing a definition label with its play URL; the
 * bean does not pick one for the caller.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class LessonPlayInfo {
    private List<PlayInfosBean> playInfos;

    public List<PlayInfosBean> getPlayInfos() {
        return playInfos;
    }

    public static class PlayInfosBean {
        private String definition;
        private String playUrl;

        public String getDefinition() {
            return definition;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
