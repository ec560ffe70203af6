/*
 * Words grouped by unit: texts holds StudentWordBean units, each with a unit name and a list of
 * StudentZiBean entries pairing a character with its pinyin.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class StudentWordList {
    private List<StudentWordBean> texts;

    public List<StudentWordBean> getTexts() {
        return texts;
    }

    public static class StudentWordBean {
        private String unitName;
        private List<StudentZiBean> wordList;

        public String getUnitName() {
            return unitName;
        }

        public List<StudentZiBean> getWordList() {
            return wordList;
        }
    }

    /**
     * A sibling nested class rather than one inside StudentWordBean, so it can be named on its own
     * as StudentWordList.StudentZiBean.
     */
    public static class StudentZiBean {
        private String zi;
        private String pinyin;

        public String getZi() {
            return zi;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}
