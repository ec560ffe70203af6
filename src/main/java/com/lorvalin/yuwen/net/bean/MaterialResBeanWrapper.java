/*
 * Wraps one MaterialResBean under the field res and adds nothing else.
 */
package com.lorvalin.yuwen.net.bean;

public class MaterialResBeanWrapper {
    private MaterialBean.MaterialResBean res;

    public MaterialBean.MaterialResBean getRes() {
        return res;
    }
}
