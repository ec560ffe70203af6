/*
 * Carries a knowledge-point response as a list of explain entries. Each entry is a flat record
 * with a title, HTML-like content, lesson and parent ids, type codes and a sort key.
 * toExplainInfoList copies an entry field by field into an ExplainDao.ExplainRecord. The only
 * value it changes is the sort key, which goes from double to int.
 */
package com.lorvalin.yuwen.net.bean;

import com.lorvalin.yuwen.db.book.ExplainDao;

import java.util.ArrayList;

/**
 * 知识点
 */
public class ExplainInfoResp extends Resp {


    /**
     * title : 回眸
     * content : <ul class="section"><li class="section-line"><div class="section-line-before"><p>&nbsp;5</p></div><div class="section-line-after"><p></p></div></li></ul>
     * kewenId : 1
     * nodeType : 2
     * id : 3284
     * ctype : 1
     * vsort : 1
     * pid : 0
     */

    private ArrayList<ExplainDetail> data;

    public ArrayList<ExplainDetail> getData() {
        return data;
    }

    public void setData(ArrayList<ExplainDetail> data) {
        this.data = data;
    }

    public static class ExplainDetail {
        private String title;
        private String content;
        private int kewenId;
        private int nodeType;
        private int id;
        private int ctype;
        private double vsort;
        private int pid;

        public String getContent() {
            return content;
        }

        public int getCtype() {
            return ctype;
        }

        public int getId() {
            return id;
        }

        public int getKewenId() {
            return kewenId;
        }

        public int getNodeType() {
            return nodeType;
        }

        public int getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public double getVsort() {
            return vsort;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKewenId(int kewenId) {
            this.kewenId = kewenId;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVsort(double vsort) {
            this.vsort = vsort;
        }

        /**
         * Builds a new record on each call and copies every field across unchanged except vsort.
         * Nothing is validated, so a null title or content passes through as null.
         */
        public ExplainDao.ExplainRecord toExplainInfoList() {
            ExplainDao.ExplainRecord explainRecord = new ExplainDao.ExplainRecord();
            explainRecord.id = id;
            explainRecord.kewenId = kewenId;
            explainRecord.title = title;
            explainRecord.content = content;
            explainRecord.ctype = ctype;
            explainRecord.nodeType = nodeType;
            // Math.round rounds half up to a long before the int cast: 1.5 becomes 2, 2.49 becomes
            // 2 and -1.5 becomes -1. Values beyond int range lose their high bits in the cast, and
            // NaN becomes 0.
            explainRecord.vsort = (int) Math.round(vsort);
            explainRecord.pid = pid;
            return explainRecord;
        }
    }
}
