/*
 * Turns a lesson-text response into the app's Kewen entity. getData lazily supplies an empty
 * KewenDetail. toKewen copies ids, names and text into a new Kewen, then parses three JSON strings
 * (write, read, cizu) into lists of Dictation entries. Each parsed word gets the lesson's book,
 * unit and lesson context copied in, so toKewen must set those Kewen fields and create the lists
 * before any parsing step runs. Parse failures are reported and swallowed, which keeps whatever
 * entries were added before the failure.
 */
package com.lorvalin.yuwen.net.bean;

import android.text.TextUtils;

import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课文信息
 */
public class KewenInfoResp extends Resp {

    private KewenDetail data;

    /**
     * Never returns null: when data is absent, an empty KewenDetail is created and stored, so
     * later calls return that same object.
     */
    public KewenDetail getData() {
        if (this.data == null) {
            this.data = new KewenDetail();
        }
        return this.data;
    }

    public void setData(KewenDetail data) {
        this.data = data;
    }

    public static class KewenDetail {

        private int type;
        private String read;
        private String audio;
        private String write;
        private String kewenAuthor;
        private String serailNo;
        private String content;
        private String name;
        private String cizu;
        private int id;
        private int unitId;
        private int bookId;

        // 文字
        private final static int TRANS_W = 1;
        // 拼音
        private final static int TRANS_R = 2;
        // 词组
        private final static int TRANS_C = 3;

        /**
         * Parses s as a JSON object and appends one Dictation per array element to the Kewen list
         * chosen by type. Only TRANS_W reads key w. TRANS_R and TRANS_C both read key r but fill
         * the read list and the cizu list respectively. For example, TRANS_W with
         * {"w":[{"n":"春","p":"chūn"}]} adds one Dictation with word 春 and pinyin chūn to
         * mKewenListWrites. Null or empty s adds nothing.
         */
        private void translateReadWriteCizu(Kewen kw,String s, int type) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray;
                    if (type == TRANS_C) {
                        jsonArray = jsonObject.getJSONArray("r");
                    } else if (type == TRANS_W) {
                        jsonArray = jsonObject.getJSONArray("w");
                    } else {
                        jsonArray = jsonObject.getJSONArray("r");
                    }

                    int wCount = jsonArray.length();
                    for (int i = 0; i < wCount; i++) {
                        Dictation dictation = new Dictation();
                        JSONObject wJsonObject = jsonArray.getJSONObject(i);
                        // Both n and p are required. A missing key throws and ends the loop, and
                        // the entries already added stay in the list.
                        dictation.mWordInfo.mWord = wJsonObject.getString("n");
                        dictation.mWordInfo.mWordPinyin = wJsonObject.getString("p");

                        //补全Word信息
                        dictation.mWordInfo.mBookId = kw.mBookId;
                        dictation.mWordInfo.mKewenId = kw.mKewenId;
                        dictation.mWordInfo.mUnitNumber = kw.mUnitNumber;
                        dictation.mWordInfo.mUnitName = kw.mUnitName;
                        dictation.mWordInfo.mKewenNumber = kw.mKewenNumber;
                        dictation.mWordInfo.mKewenName = kw.mKewenName;

                        if (type == TRANS_C) {
                            kw.mKewenListCizus.add(dictation);
                        } else if (type == TRANS_W) {
                            kw.mKewenListWrites.add(dictation);
                        } else {
                            kw.mKewenListReads.add(dictation);
                        }
                    }

                } catch (Exception e) {
                    // The reported location is the frame of this catch block, taken from a fresh
                    // Throwable, not the place where parsing failed; the exception text is sent as
                    // the message.
                    StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
                    ErrorReporter.report(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
                }
            }
        }

        public String getAudio() {
            return audio;
        }

        public int getBookId() {
            return bookId;
        }

        public String getCizu() {
            return cizu;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getKewenAuthor() {
            return kewenAuthor;
        }

        public String getName() {
            return name;
        }

        public String getRead() {
            return read;
        }

        public String getSerailNo() {
            return serailNo;
        }

        public int getType() {
            return type;
        }

        public int getUnitId() {
            return unitId;
        }

        public String getWrite() {
            return write;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setCizu(String cizu) {
            this.cizu = cizu;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKewenAuthor(String kewenAuthor) {
            this.kewenAuthor = kewenAuthor;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setSerailNo(String serailNo) {
            this.serailNo = serailNo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public void setWrite(String write) {
            this.write = write;
        }

        /**
         * Uses unit number 0 and an empty unit name, so the unit number falls back to unitId.
         */
        public Kewen toKewen() {
            return toKewen(0,"");
        }

        public Kewen toKewen(int unitNumber, String unitName) {
            Kewen kewen = new Kewen();
            kewen.mKewenId = id;
            kewen.mBookId = bookId;
            kewen.mKewenNumber = serailNo;
            kewen.mKewenName = name;
            // A positive unitNumber wins over unitId: toKewen(3, name) gives 3, while 0 or a
            // negative value gives unitId.
            if (unitNumber > 0) {
                kewen.mUnitNumber = unitNumber;
            } else {
                kewen.mUnitNumber = unitId;
            }
            kewen.mUnitName = unitName;
            kewen.mStudyTime = 0;
            kewen.mKewenText = content;
            // The lists must exist before the parsing calls below. With a null list, each add
            // would fail and be reported as a parse error.
            kewen.mKewenListReads = new ArrayList<>();
            kewen.mKewenListWrites = new ArrayList<>();
            kewen.mKewenListCizus = new ArrayList<>();

            // 写字词语
            this.translateReadWriteCizu(kewen,write, TRANS_W);
            // 读音词语
            this.translateReadWriteCizu(kewen,read, TRANS_R);
            // Expressions are set to null rather than an empty list, so code that reads
            // mKewenListExpressions must handle null.
            kewen.mKewenListExpressions= null;
            // 词组
            this.translateReadWriteCizu(kewen,cizu, TRANS_C);

            kewen.mTypography = type;
            kewen.mVoiceUrl = audio;

            return kewen;
        }
    }
}
