/*
 * Container whose nested EventInfo is a plain record of four public strings that start out null.
 */
package com.lorvalin.yuwen.entity;

public class Entity {

    /**
     * 乐园活动: name, description, icon and page of one activity.
     */
    public static class EventInfo {
        public String mEventName;
        public String mEventDetail;
        public String mEventIconUrl;
        public String mEventUrl;
    }
}
