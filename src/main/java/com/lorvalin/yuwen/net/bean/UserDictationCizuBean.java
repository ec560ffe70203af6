/*
 * Response whose data holds a list of entries, each a cizu string with its pinyin. The getters
 * return the stored objects as they are, so an absent field reads as null.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class UserDictationCizuBean extends Resp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Cizu> cizus;

        public List<Cizu> getCizus() {
            return cizus;
        }
    }

    public static class Cizu {
        private String cizu;
        private String pinyin;

        public String getCizu() {
            return cizu;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}
