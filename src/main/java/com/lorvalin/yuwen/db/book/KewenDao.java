/*
 * Reads lesson rows from the SQLite table named text and turns each row into a KewenRecord. Every
 * query method builds a column list from a bit mask with columnsFor, runs one query, walks the
 * cursor from the first row, and passes each row with that same list to readRecord, which copies
 * only the listed columns. readRecord runs the text column through CryptoUtils and parses the
 * write, read, expressions and cizu JSON columns into Dictation lists stamped with the row's book,
 * unit and lesson data. Query failures go to ErrorReporter, and the result built so far is
 * returned instead of an exception.
 */
package com.lorvalin.yuwen.db.book;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorvalin.yuwen.db.ciku.CizuQuery.CizuInfo;
import com.lorvalin.yuwen.db.ciku.DictionaryManager;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the query methods are package-private, so only code in this package
 * calls them.
 */
public class KewenDao {

    /**
     * Mutable holder for one row; readRecord sets only the fields whose columns were requested, so
     * an unrequested int stays 0 and an unrequested string stays null.
     */
    public static class KewenRecord {
        public int kewenId;
        public int gradeId;
        public int term;
        public int pressId;
        public int bookId;
        public String kewenName;
        public String kewenAuthor;
        public String unitName;
        public int unitNumber;
        public String lessionName;
        /**
         * Set from the same lession column as lessionName, in readRecord's second pass.
         */
        public String lessionText;

        /**
         * Result of CryptoUtils.xorWithKey on the stored column, or "" when the column is null or
         * empty.
         */
        public String text;
        /**
         * Start as empty lists; readRecord replaces a list with a new one only when its column is
         * requested, so an unrequested list stays empty rather than null.
         */
        public ArrayList<Dictation> writeList = new ArrayList<Dictation>();
        public ArrayList<Dictation> readList = new ArrayList<Dictation>();
        public ArrayList<Dictation> cizuList = new ArrayList<Dictation>();
        public ArrayList<Dictation> expressionList = new ArrayList<Dictation>();

        public int type;

        /**
         * Set together with voice whenever the voice column is requested: true exactly when the
         * blob is non-null.
         */
        public boolean hasVoice;
        public byte[] voice;
    }

    /**
     * Column names in the text table, used both in query projections and in the getColumnIndex
     * lookups in readRecord.
     */
    private static final String pressIdColumn = "press_id";
    private static final String bookIdColumn = "book_id";
    private static final String nameColumn = "name";
    private static final String kewenAuthorColumn = "kewenAuthor";
    private static final String unitColumn = "unit";
    private static final String unitNumberColumn = "unit_number";
    private static final String lessionColumn = "lession";
    private static final String textColumn = "text";
    private static final String writeColumn = "write";
    private static final String readColumn = "read";
    private static final String expressionsColumn = "expressions";
    private static final String cizuColumn = "cizu";
    private static final String typeColumn = "type";
    private static final String voiceColumn = "voice";

    public static final int VALUE_ONE = 0x01;
    public static final int VALUE_TWO = 0x02;
    public static final int VALUE_THREE = 0x03;
    public static final int VALUE_FOUR = 0x04;
    public static final int VALUE_FIVE = 0x05;
    public static final int VALUE_EIGHTY_EIGHT = 88;

    /**
     * Each JSON column holds an object with one array under "w", "r" or "e"; each array element
     * carries the word under "n" and its pinyin under "p", as in {"w":[{"n":word,"p":pinyin}]}.
     */
    private static final String writeKey = "w";
    private static final String readKey = "r";
    private static final String expressionKey = "e";
    private static final String wordKey = "n";
    private static final String pinyinKey = "p";

    /**
     * Bits for columnsFor, one per column, combined with |; for example FLAG_NAME | FLAG_TEXT is
     * 0x802 and selects name and text, plus _id where the caller forces FLAG_ID.
     */
    public static final long FLAG_ID = 0x00000001;
    public static final long FLAG_TEXT = 0x00000002;
    public static final long FLAG_WRITE = 0x00000004;
    public static final long FLAG_READ = 0x00000008;
    public static final long FLAG_EXPRESSIONS = 0x00000010;
    public static final long FLAG_TYPE = 0x00000020;
    public static final long FLAG_VOICE = 0x00000040;
    public static final long FLAG_GRADE_ID = 0x00000080;
    public static final long FLAG_TERM = 0x00000100;
    public static final long FLAG_PRESS_ID = 0x00000200;
    public static final long FLAG_BOOK_ID = 0x00000400;
    public static final long FLAG_NAME = 0x00000800;
    public static final long FLAG_UNIT = 0x00001000;
    public static final long FLAG_UNIT_NUMBER = 0x00002000;
    public static final long FLAG_LESSION = 0x00004000;
    public static final long FLAG_CIZU = 0x00008000;
    public static final long FLAG_KEWEN_AUTHOR = 0x00010000;

    /**
     * Table name; it is the same string as textColumn, so the table and one of its columns are
     * both called text.
     */
    private static final String textColumnName = "text";
    private static final String idColumn = "_id";
    private static final String gradeIdColumn = "grade_id";
    private static final String termColumn = "term";

    /**
     * Returns every row of the given book, sorted by unit and then lession ascending; the list is
     * empty when no row matches or the query fails.
     */
    static List<KewenRecord> queryByBookId(SQLiteDatabase db, int bookId, long flags) {
        List<KewenRecord> list = new ArrayList<KewenRecord>(0);

        // Forcing the id bit puts _id in the projection, so every returned record carries its
        // kewenId.
        flags |= FLAG_ID;
        List<String> columns = columnsFor(flags);

        // bookId is an int joined straight into the clause; bookId 12 gives "book_id=12".
        String selection = "book_id" + "=" + bookId;
        String orderBy = "unit ASC, lession ASC";
        Cursor cur = null;
        try {
            cur = db.query(textColumnName, columns.toArray(new String[0]), selection, null, null, null, orderBy);
            // A null cursor or zero rows keeps the size-0 list; moveToFirst comes before the
            // do-while so the first row is read before moveToNext advances.
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                // Sized to the row count; if readRecord throws partway, the records already added
                // stay in the returned list.
                list = new ArrayList<KewenRecord>(cur.getCount());
                do {
                    KewenRecord kewen = readRecord(columns, cur);
                    list.add(kewen);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // log error
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                // Runs on success and on failure, so the cursor is closed whichever path is taken.
                cur.close();
            }
        }

        return list;
    }
    
    /**
     * Fetches the rows whose _id equals any mKewenId in the list; results come back sorted by _id
     * ascending, not in input order, and an id listed twice still yields one row.
     */
    static List<KewenRecord> queryByKewens(SQLiteDatabase db, ArrayList<Kewen> kewens, long flags) {
        List<KewenRecord> list = new ArrayList<KewenRecord>(0);
        flags |= FLAG_ID;
        List<String> columns = columnsFor(flags);
        StringBuffer sbQueryClause = new StringBuffer();
        
        final String equalToSign = "=";
        final String orCriteriaSeperator = " OR ";
        final int size = kewens.size();
        // An empty input returns the empty list before any SQL is built or run.
        if (size == 0) {
            return list;
        }
        // Builds one equality per entry with " OR " after all but the last; ids 3 and 7 give
        // "_id=3 OR _id=7".
        for (int i=0; i<size; i++) {
            Kewen kewen = kewens.get(i);
            sbQueryClause.append(idColumn)
            .append(equalToSign)
            .append(kewen.mKewenId);
            
            // OR criteria
            if (i < (size - 1)) {
                sbQueryClause.append(orCriteriaSeperator);
            }
        }
        
        String selection = sbQueryClause.toString();
        String orderBy = idColumn + " ASC ";
        Cursor cur = null;
            
        try {
            // Same cursor walk as queryByBookId; each row goes through readRecord with the forced
            // id column.
            cur = db.query(textColumnName, columns.toArray(new String[0]), selection, null, null, null, orderBy);
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                list = new ArrayList<KewenRecord>(cur.getCount());
                do {
                    KewenRecord kewen = readRecord(columns, cur);
                    list.add(kewen);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // log error
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return list;
    }

    /**
     * Never returns null: with no matching row or on failure it returns a fresh KewenRecord whose
     * fields are all 0 or null, including kewenId 0.
     */
    static KewenRecord queryById(SQLiteDatabase db, int kewenId, long flags) {
        flags |= FLAG_ID;
        List<String> columns = columnsFor(flags);

        String selection = "_id" + "=" + kewenId;
        // No ordering is needed because the selection is a single id.
        String orderBy = null;
        Cursor cur = null;
        KewenRecord kewen = new KewenRecord();
        try {
            cur = db.query(textColumnName, columns.toArray(new String[0]), selection, null, null, null, orderBy);
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                kewen = readRecord(columns, cur);
            }
        } catch (Exception e) {
            // log error
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return kewen;
    }
    
    /**
     * Searches the text table for entries whose author or name contains the given term.
     */
    static List<KewenRecord> searchByName(SQLiteDatabase db, String name, long flags) {
        // Does not force FLAG_ID; the SQL below fixes the projection to book_id, lession,
        // grade_id, term, press_id, kewenAuthor and name, while flags only decide which of those
        // readRecord copies.
        List<KewenRecord> list = new ArrayList<KewenRecord>(0);

        List<String> columns = columnsFor(flags);
        String query = new String("SELECT "
                + "text." + "[" + bookIdColumn + "], "
                + "text." + "[" + lessionColumn + "], "
                + "text." + "[" + gradeIdColumn + "], "
                + "text." + "[" + termColumn + "], "
                + "text." + "[" + pressIdColumn + "], "
                + "text." + "[" + kewenAuthorColumn + "], "
                + "text." + "[" + nameColumn + "] "
                + " FROM " + textColumnName
                + " WHERE " + kewenAuthorColumn + " LIKE ?"
                + " OR " + "text." + "[" + nameColumn + "] LIKE ?"
                + " ORDER BY " + gradeIdColumn + " ASC, " + kewenAuthorColumn + " ASC");
        // The term is wrapped for a substring match and bound to both placeholders; "ab" becomes
        // "%ab%", matched against kewenAuthor or name, with results sorted by grade_id and then
        // kewenAuthor.
        String pattern = "%" + name + "%";
        
        Cursor cur = null;
        Cursor caseSensitiveLike = null;
        try {
            caseSensitiveLike = db.rawQuery("PRAGMA case_sensitive_like=ON", null);
            cur = db.rawQuery(query, new String[] { pattern, pattern });
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                list = new ArrayList<KewenRecord>(cur.getCount());
                do {
                    KewenRecord kewen = readRecord(columns, cur);
                    list.add(kewen);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // log error
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            } else if (caseSensitiveLike != null) {
                // the pragma cursor is only closed when the search query could not be opened
                caseSensitiveLike.close();
            }
        }

        return list;
    }

    /**
     * Substring match on kewenAuthor through a bound argument, so the author text is never spliced
     * into the SQL; rows are sorted by unit and then lession.
     */
    static List<KewenRecord> queryByAuthor(SQLiteDatabase db,
            String author, long flags) {
        List<KewenRecord> list = new ArrayList<KewenRecord>(0);

        flags |= FLAG_ID;
        List<String> columns = columnsFor(flags);
        String selection = kewenAuthorColumn + " like ?";
        // An author of "ab" becomes the pattern "%ab%".
        String[] selectionArgs = new String[] { "%" + author + "%" };
        String orderBy = unitColumn + " ASC, " + lessionColumn + " ASC";
        Cursor cur = null;
        try {
            cur = db.query(textColumnName, columns.toArray(new String[0]),
                    selection, selectionArgs, null, null, orderBy);
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                list = new ArrayList<KewenRecord>(cur.getCount());
                do {
                    KewenRecord kewen = readRecord(columns, cur);
                    list.add(kewen);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            // log error
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(),
                    e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return list;
    }

    /**
     * Turns a flag mask into column names in a fixed order; readRecord looks each name up with
     * contains and getColumnIndex, so list order does not affect reading, and a name listed twice
     * is read the same as once.
     */
    private static List<String> columnsFor(long flags) {
        List<String> list = new LinkedList<String>();
        if ((flags & FLAG_ID) != 0) {
            list.add(idColumn);
        }
        if ((flags & FLAG_GRADE_ID) != 0) {
            list.add(gradeIdColumn);
        }
        if ((flags & FLAG_TERM) != 0) {
            list.add(termColumn);
        }
        if ((flags & FLAG_PRESS_ID) != 0) {
            list.add(pressIdColumn);
        }
        if ((flags & FLAG_BOOK_ID) != 0) {
            list.add(bookIdColumn);
        }
        if ((flags & FLAG_NAME) != 0) {
            list.add(nameColumn);
        }
        if ((flags & FLAG_UNIT) != 0) {
            list.add(unitColumn);
        }
        if ((flags & FLAG_UNIT_NUMBER) != 0) {
            list.add(unitNumberColumn);
        }
        if ((flags & FLAG_LESSION) != 0) {
            list.add(lessionColumn);
        }
        if ((flags & FLAG_TEXT) != 0) {
            list.add(textColumn);
        }
        if ((flags & FLAG_WRITE) != 0) {
            list.add(writeColumn);
        }
        if ((flags & FLAG_READ) != 0) {
            list.add(readColumn);
        }
        if ((flags & FLAG_EXPRESSIONS) != 0) {
            list.add(expressionsColumn);
        }
        if ((flags & FLAG_TYPE) != 0) {
            list.add(typeColumn);
        }
        if ((flags & FLAG_VOICE) != 0) {
            list.add(voiceColumn);
        }

        // grade, term, press, book, name, unit and lession columns are listed a second time
        if ((flags & FLAG_GRADE_ID) != 0) {
            list.add(gradeIdColumn);
        }
        if ((flags & FLAG_TERM) != 0) {
            list.add(termColumn);
        }
        if ((flags & FLAG_PRESS_ID) != 0) {
            list.add(pressIdColumn);
        }
        if ((flags & FLAG_BOOK_ID) != 0) {
            list.add(bookIdColumn);
        }
        if ((flags & FLAG_NAME) != 0) {
            list.add(nameColumn);
        }
        if ((flags & FLAG_UNIT) != 0) {
            list.add(unitColumn);
        }
        if ((flags & FLAG_UNIT_NUMBER) != 0) {
            list.add(unitNumberColumn);
        }
        if ((flags & FLAG_LESSION) != 0) {
            list.add(lessionColumn);
        }
        // cizu and kewenAuthor are added only in this block, after the repeated columns.
        if ((flags & FLAG_CIZU) != 0) {
            list.add(cizuColumn);
        }
        if ((flags & FLAG_KEWEN_AUTHOR) != 0) {
            list.add(kewenAuthorColumn);
        }

        return list;
    }

    /**
     * Reads the cursor's current row without moving it; every name in columns must exist in the
     * cursor's projection for getColumnIndex to find it.
     */
    private static KewenRecord readRecord(List<String> columns, Cursor cur) {
        KewenRecord kewen = new KewenRecord();

        // The scalar fields are read before the JSON sections because each Dictation copies
        // bookId, unitNumber, unitName, kewenId, kewenName and lessionName from the record;
        // reading them later would stamp 0 or null.
        if (columns.contains(idColumn)) {
            kewen.kewenId = cur.getInt(cur
                    .getColumnIndex(idColumn));
        }
        if (columns.contains(gradeIdColumn)) {
            kewen.gradeId = cur.getInt(cur
                    .getColumnIndex(gradeIdColumn));
        }
        if (columns.contains(termColumn)) {
            kewen.term = cur.getInt(cur.getColumnIndex(termColumn));
        }
        if (columns.contains(pressIdColumn)) {
            kewen.pressId = cur.getInt(cur
                    .getColumnIndex(pressIdColumn));
        }
        if (columns.contains(bookIdColumn)) {
            kewen.bookId = cur.getInt(cur
                    .getColumnIndex(bookIdColumn));
        }
        if (columns.contains(nameColumn)) {
            kewen.kewenName = cur.getString(cur
                    .getColumnIndex(nameColumn));
        }
        if (columns.contains(unitColumn)) {
            kewen.unitName = cur.getString(cur
                    .getColumnIndex(unitColumn));
        }
        if (columns.contains(unitNumberColumn)) {
            kewen.unitNumber = cur.getInt(cur
                    .getColumnIndex(unitNumberColumn));
        }
        if (columns.contains(lessionColumn)) {
            kewen.lessionName = cur.getString(cur
                    .getColumnIndex(lessionColumn));
        }
        if (columns.contains(kewenAuthorColumn)) {
            kewen.kewenAuthor = cur.getString(cur
                    .getColumnIndex(kewenAuthorColumn));
        }
        if (columns.contains(textColumn)) {
            String encrypted = cur.getString(cur
                    .getColumnIndex(textColumn));
            // A null or empty column becomes "" so callers never get null text when the column was
            // requested.
            if (TextUtils.isEmpty(encrypted)) {
                kewen.text = "";
            } else {
                kewen.text = CryptoUtils.xorWithKey(encrypted);
            }
        }
        if (columns.contains(writeColumn)) {
            // A new list replaces the default one, so the write list holds only this row's
            // entries.
            kewen.writeList = new ArrayList<Dictation>();
            String write = cur.getString(cur
                    .getColumnIndex(writeColumn));
            // A null or empty column leaves the new list empty without parsing.
            if (!TextUtils.isEmpty(write)) {
                try {
                    JSONObject jo = new JSONObject(write);
                    // getJSONArray and getString throw when the "w" key or an entry's "n" or "p"
                    // key is missing, which lands in the catch below.
                    JSONArray wa = jo.getJSONArray(writeKey);
                    for (int i = 0; i < wa.length(); i++) {
                        JSONObject wo = wa.getJSONObject(i);
                        Dictation dic = new Dictation();
                        dic.mWordInfo.mWord = wo.getString(wordKey);
                        dic.mWordInfo.mWordPinyin = wo.getString(pinyinKey);
                        dic.mWordInfo.mBookId = kewen.bookId;
                        dic.mWordInfo.mUnitNumber = kewen.unitNumber;
                        dic.mWordInfo.mUnitName = kewen.unitName;
                        dic.mWordInfo.mKewenId = kewen.kewenId;
                        dic.mWordInfo.mKewenName = kewen.kewenName;
                        dic.mWordInfo.mKewenNumber = kewen.lessionName;

                        kewen.writeList.add(dic);
                    }
                } catch (Exception e) {
                    StackTraceElement ste = new Throwable()
                            .getStackTrace()[0];
                    ErrorReporter.reportError(ste.getFileName() + ":"
                            + ste.getLineNumber(), e.toString());

                    // Clearing drops entries parsed before the failure, so the list is either
                    // complete or empty.
                    kewen.writeList.clear();
                }
            }
        }
        if (columns.contains(readColumn)) {
            kewen.readList = new ArrayList<Dictation>();
            String read = cur.getString(cur
                    .getColumnIndex(readColumn));
            if (!TextUtils.isEmpty(read)) {
                try {
                    JSONObject jo = new JSONObject(read);
                    // Read entries sit under the "r" array key, each with the same "n" and "p"
                    // fields as write entries.
                    JSONArray ra = jo.getJSONArray(readKey);
                    for (int i = 0; i < ra.length(); i++) {
                        JSONObject ro = ra.getJSONObject(i);
                        Dictation dic = new Dictation();
                        dic.mWordInfo.mWord = ro.getString(wordKey);
                        dic.mWordInfo.mWordPinyin = ro.getString(pinyinKey);
                        dic.mWordInfo.mBookId = kewen.bookId;
                        dic.mWordInfo.mUnitNumber = kewen.unitNumber;
                        dic.mWordInfo.mUnitName = kewen.unitName;
                        dic.mWordInfo.mKewenId = kewen.kewenId;
                        dic.mWordInfo.mKewenName = kewen.kewenName;
                        dic.mWordInfo.mKewenNumber = kewen.lessionName;

                        kewen.readList.add(dic);
                    }
                } catch (JSONException e) {
                    StackTraceElement ste = new Throwable()
                            .getStackTrace()[0];
                    ErrorReporter.reportError(ste.getFileName() + ":"
                            + ste.getLineNumber(), e.toString());

                    // As with write, a parse failure leaves the read list empty rather than
                    // partial.
                    kewen.readList.clear();
                }
            }
        }
        if (columns.contains(expressionsColumn)) {
            kewen.expressionList = new ArrayList<Dictation>();
            String expressions = cur.getString(cur
                    .getColumnIndex(expressionsColumn));
            if (!TextUtils.isEmpty(expressions)) {
                try {
                    JSONObject eo = new JSONObject(expressions);
                    // Expression entries sit under the "e" array key.
                    JSONArray ea = eo.getJSONArray(expressionKey);
                    for (int i = 0; i < ea.length(); i++) {
                        JSONObject wo = ea.getJSONObject(i);
                        Dictation dic = new Dictation();
                        dic.mWordInfo.mWord = wo.getString(wordKey);
                        dic.mWordInfo.mWordPinyin = wo.getString(pinyinKey);
                        dic.mWordInfo.mBookId = kewen.bookId;
                        dic.mWordInfo.mUnitNumber = kewen.unitNumber;
                        dic.mWordInfo.mUnitName = kewen.unitName;
                        dic.mWordInfo.mKewenId = kewen.kewenId;
                        dic.mWordInfo.mKewenName = kewen.kewenName;
                        dic.mWordInfo.mKewenNumber = kewen.lessionName;

                        kewen.expressionList.add(dic);
                    }
                } catch (JSONException e) {
                    StackTraceElement ste = new Throwable()
                            .getStackTrace()[0];
                    ErrorReporter.reportError(ste.getFileName() + ":"
                            + ste.getLineNumber(), e.toString());

                    kewen.expressionList.clear();
                }
            }
        }
        if (columns.contains(cizuColumn)) {
            kewen.cizuList = new ArrayList<Dictation>();
            String cizu = cur.getString(cur
                    .getColumnIndex(cizuColumn));
            if (!TextUtils.isEmpty(cizu)) {
                try {
                    JSONObject jo = new JSONObject(cizu);
                    // The cizu column is parsed with the same "r" array key as the read column.
                    JSONArray ra = jo.getJSONArray(readKey);
                    for (int i = 0; i < ra.length(); i++) {
                        JSONObject ro = ra.getJSONObject(i);
                        Dictation dic = new Dictation();
                        dic.mWordInfo.mWord = ro.getString(wordKey);
                        dic.mWordInfo.mWordPinyin = ro.getString(pinyinKey);
                        dic.mWordInfo.mBookId = kewen.bookId;
                        dic.mWordInfo.mUnitNumber = kewen.unitNumber;
                        dic.mWordInfo.mUnitName = kewen.unitName;
                        dic.mWordInfo.mKewenId = kewen.kewenId;
                        dic.mWordInfo.mKewenName = kewen.kewenName;
                        dic.mWordInfo.mKewenNumber = kewen.lessionName;

                        // Only an entry with empty pinyin triggers a lookup through the
                        // DictionaryManager singleton, once per such entry.
                        if(TextUtils.isEmpty(dic.mWordInfo.mWordPinyin)) {
                            DictionaryManager mgr = DictionaryManager.getInstance();
                            CizuInfo info = mgr.queryCizuByWord(dic.mWordInfo.mWord, 51L);
                            // The looked-up pinyin is used only when the result is non-null, its
                            // id is positive and its pinyin is longer than two characters; each
                            // "#" then becomes "%", so "x#y" is stored as "x%y". Otherwise the
                            // pinyin stays empty.
                            if(info != null && info.id > 0 && !TextUtils.isEmpty(info.pinyin) && info.pinyin.length() > 2) {
                                String finalPinyin = info.pinyin.replace("#", "%");
                                dic.mWordInfo.mWordPinyin = finalPinyin;
                            }
                        }

                        kewen.cizuList.add(dic);
                    }
                } catch (JSONException e) {
                    StackTraceElement ste = new Throwable()
                            .getStackTrace()[0];
                    ErrorReporter.reportError(ste.getFileName() + ":"
                            + ste.getLineNumber(), e.toString());

                    // A parse failure leaves the cizu list empty, including entries whose pinyin
                    // was already filled in.
                    kewen.cizuList.clear();
                }
            }
        }
        if (columns.contains(typeColumn)) {
            kewen.type = cur.getInt(cur.getColumnIndex(typeColumn));
        }
        if (columns.contains(voiceColumn)) {
            // getBlob returns null for an SQL NULL, which sets hasVoice to false.
            byte[] blob = cur.getBlob(cur.getColumnIndex(voiceColumn));
            if (blob != null) {
                kewen.hasVoice = true;
                kewen.voice = blob;
            } else {
                kewen.hasVoice = false;
                kewen.voice = null;
            }
        }

        // columns read a second time; lession also goes into lessionText
        if (columns.contains(gradeIdColumn)) {
            kewen.gradeId = cur.getInt(cur
                    .getColumnIndex(gradeIdColumn));
        }
        if (columns.contains(termColumn)) {
            kewen.term = cur.getInt(cur.getColumnIndex(termColumn));
        }
        if (columns.contains(pressIdColumn)) {
            kewen.pressId = cur.getInt(cur
                    .getColumnIndex(pressIdColumn));
        }
        if (columns.contains(bookIdColumn)) {
            kewen.bookId = cur.getInt(cur
                    .getColumnIndex(bookIdColumn));
        }
        if (columns.contains(nameColumn)) {
            kewen.kewenName = cur.getString(cur
                    .getColumnIndex(nameColumn));
        }
        if (columns.contains(unitColumn)) {
            kewen.unitName = cur.getString(cur
                    .getColumnIndex(unitColumn));
        }
        if (columns.contains(unitNumberColumn)) {
            kewen.unitNumber = cur.getInt(cur
                    .getColumnIndex(unitNumberColumn));
        }
        if (columns.contains(lessionColumn)) {
            // The lession value goes into lessionText here; lessionName was already set from the
            // same column in the first pass.
            kewen.lessionText = cur.getString(cur
                    .getColumnIndex(lessionColumn));
        }

        return kewen;
    }
}
