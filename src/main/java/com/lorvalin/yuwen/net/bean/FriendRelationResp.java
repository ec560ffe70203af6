/*
 * Reply whose data holds one int status for the relation; its values are not interpreted here.
 */
package com.lorvalin.yuwen.net.bean;

public class FriendRelationResp extends Resp {
    private Relation data;

    public Relation getData() {
        return data;
    }

    public static class Relation {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
