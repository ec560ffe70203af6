/*
 * Holds a list of strings under nos, with a getter only.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class MemberGoodNumber {
    private List<String> nos;

    public List<String> getNos() {
        return nos;
    }
}
