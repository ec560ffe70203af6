/*
 * The outer class has no fields; the material list sits in the nested MaterialListBean.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class MaterialListResp {


    public static class MaterialListBean {
        private List<MaterialBean> materials;

        public List<MaterialBean> getMaterials() {
            return materials;
        }
    }
}
