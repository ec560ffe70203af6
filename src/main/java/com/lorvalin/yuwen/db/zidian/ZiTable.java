/*
 * Looks up Chinese characters in the SQLite table "zi", one row per character with its readings,
 * frequency, input-method codes, radical and stroke data, and returns them as Info objects.
 * Callers pick the columns to load with a bitmask of FIELD_ constants: buildColumns turns the mask
 * into a projection, and readInfo copies just those columns from the current cursor row, tidying
 * the strings as it goes. Each query method builds a selection and sort order, runs db.query,
 * reads the rows through readInfo and closes its cursor in a finally block; rawQuery is the one
 * exception and hands its cursor to the caller. Query errors are logged through ErrorReporter
 * instead of being thrown, so callers get the rows collected so far, an empty collection or a
 * blank Info.
 */
package com.lorvalin.yuwen.db.zidian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only; the SQLiteDatabase is passed into every call and never stored, so opening
 * and closing it is the caller's job.
 */
public class ZiTable {

    private static final String TABLE_NAME = "zi";

    /**
     * Queries by character match a character's numeric code against this column, e.g. queryByChars
     * compares _id with (int) c.
     */
    private static final String ID_COLUMN     = "_id";
    // 字
    private static final String ZI_COLUMN     = "zi";
    // 繁体字
    private static final String FZI_COLUMN    = "fzi";
    // 拼音
    private static final String PY_COLUMN     = "py";
    // 字频
    private static final String ZIPIN_COLUMN  = "zipin";
    // 汉语拼音
    private static final String PINYIN_COLUMN = "pinyin";
    // 五笔
    private static final String WUBI_COLUMN   = "wubi";
    // 仓颉
    private static final String CANGJIE_COLUMN  = "cangjie";
    // 郑码
    private static final String ZHENGMA_COLUMN  = "zhengma";
    // 四角
    private static final String SIJIAO_COLUMN   = "sijiao";
    // 部首
    private static final String BUSHOU_COLUMN   = "bushou";
    // 结构
    private static final String JIEGOU_COLUMN   = "jiegou";
    // 总笔画
    private static final String ZONGBIHUA_COLUMN = "zongbihua";
    // 部外笔画
    private static final String BUWAIBIHUA_COLUMN   = "buwaibihua";
    // 笔顺编号
    private static final String BISHUNBIANHAO_COLUMN  = "bishunbianhao";
    // 拆字笔顺
    private static final String CHAIZIBISHUN_COLUMN    = "chaizibishun";

    /**
     * Each constant is a distinct bit from 0 to 15, one per column, and callers OR them together;
     * FIELD_ZI | FIELD_ZONGBIHUA is 2 | 4096 = 4098, which buildColumns turns into the projection
     * ["zi", "zongbihua"].
     */
    public static final long FIELD_ID = 1L << 0;
    public static final long FIELD_ZI = 1L << 1;
    public static final long FIELD_FZI = 1L << 2;
    public static final long FIELD_PY = 1L << 3;
    public static final long FIELD_ZIPIN = 1L << 4;
    public static final long FIELD_PINYIN = 1L << 5;
    public static final long FIELD_WUBI = 1L << 6;
    public static final long FIELD_CANGJIE = 1L << 7;
    public static final long FIELD_ZHENGMA = 1L << 8;
    public static final long FIELD_SIJIAO = 1L << 9;
    public static final long FIELD_BUSHOU = 1L << 10;
    public static final long FIELD_JIEGOU = 1L << 11;
    public static final long FIELD_ZONGBIHUA = 1L << 12;
    public static final long FIELD_BUWAIBIHUA = 1L << 13;
    public static final long FIELD_BISHUNBIANHAO = 1L << 14;
    public static final long FIELD_CHAIZIBISHUN = 1L << 15;
    /**
     * -1 has all 64 bits set, so every test in buildColumns succeeds and all sixteen columns are
     * selected.
     */
    public static final long FIELD_ALL = -1;

    /**
     * Unlike the query methods, this catches nothing, so any SQLException from execSQL reaches the
     * caller.
     */
    static void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /**
     * Columns come out in bit order, not in the order the caller built the mask, and a mask of 0
     * yields an empty list; every caller in this class ORs in at least one bit, so the projection
     * it gets is never empty.
     */
    private static List<String> buildColumns(long fields) {
        List<String> columns = new LinkedList<String>();
        if ((fields & FIELD_ID) != 0) {
            columns.add(ID_COLUMN);
        }
        if ((fields & FIELD_ZI) != 0) {
            columns.add(ZI_COLUMN);
        }
        if ((fields & FIELD_FZI) != 0) {
            columns.add(FZI_COLUMN);
        }
        if ((fields & FIELD_PY) != 0) {
            columns.add(PY_COLUMN);
        }
        if ((fields & FIELD_ZIPIN) != 0) {
            columns.add(ZIPIN_COLUMN);
        }
        if ((fields & FIELD_PINYIN) != 0) {
            columns.add(PINYIN_COLUMN);
        }
        if ((fields & FIELD_WUBI) != 0) {
            columns.add(WUBI_COLUMN);
        }
        if ((fields & FIELD_CANGJIE) != 0) {
            columns.add(CANGJIE_COLUMN);
        }
        if ((fields & FIELD_ZHENGMA) != 0) {
            columns.add(ZHENGMA_COLUMN);
        }
        if ((fields & FIELD_SIJIAO) != 0) {
            columns.add(SIJIAO_COLUMN);
        }
        if ((fields & FIELD_BUSHOU) != 0) {
            columns.add(BUSHOU_COLUMN);
        }
        if ((fields & FIELD_JIEGOU) != 0) {
            columns.add(JIEGOU_COLUMN);
        }
        if ((fields & FIELD_ZONGBIHUA) != 0) {
            columns.add(ZONGBIHUA_COLUMN);
        }
        if ((fields & FIELD_BUWAIBIHUA) != 0) {
            columns.add(BUWAIBIHUA_COLUMN);
        }
        if ((fields & FIELD_BISHUNBIANHAO) != 0) {
            columns.add(BISHUNBIANHAO_COLUMN);
        }
        if ((fields & FIELD_CHAIZIBISHUN) != 0) {
            columns.add(CHAIZIBISHUN_COLUMN);
        }
        return columns;
    }

    /**
     * Fills only the fields whose column is in the projection; the rest keep their defaults of 0
     * or null, so callers must not read fields they did not request. The cursor must already sit
     * on a row.
     */
    private static Info readInfo(List<String> columns, Cursor cursor) {
        Info info = new Info();
        // columns.contains is a linear scan of the LinkedList, repeated for each of the sixteen
        // checks on every row.
        if (columns.contains(ID_COLUMN)) {
            info.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        }
        // A NULL database value becomes "", so a requested string field is never null after this
        // method.
        if (columns.contains(ZI_COLUMN)) {
            info.zi = cursor.getString(cursor.getColumnIndex(ZI_COLUMN));
            if (info.zi == null) {
                info.zi = "";
            }
        }
        // The stored text carries one delimiter character at each end, which is stripped here.
        if (columns.contains(FZI_COLUMN)) {
            info.fzi = cursor.getString(cursor.getColumnIndex(FZI_COLUMN));
            // Values of two characters or fewer hold no content between the delimiters and become
            // ""; e.g. "#a#" becomes "a", while "##" or null becomes "".
            if (TextUtils.isEmpty(info.fzi) || info.fzi.length() <= 2) {
                info.fzi = "";
            } else {
                info.fzi = info.fzi.substring(1, info.fzi.length() - 1);
            }
        }
        // py uses the same delimiter wrapping that queryByPyLike matches with its "%#...#%"
        // pattern.
        if (columns.contains(PY_COLUMN)) {
            info.py = cursor.getString(cursor.getColumnIndex(PY_COLUMN));
            if (TextUtils.isEmpty(info.py) || info.py.length() <= 2) {
                info.py = "";
            } else {
                info.py = info.py.substring(1, info.py.length() - 1);
            }
        }
        // Integer columns read SQL NULL as 0 through getInt, so a missing frequency or stroke
        // count looks like zero.
        if (columns.contains(ZIPIN_COLUMN)) {
            info.zipin = cursor.getInt(cursor.getColumnIndex(ZIPIN_COLUMN));
        }
        // Same unwrapping as fzi and py; queryByPyLike and querySimilarPinyin both search
        // delimited values with LIKE.
        if (columns.contains(PINYIN_COLUMN)) {
            info.pinyin = cursor.getString(cursor.getColumnIndex(PINYIN_COLUMN));
            if (TextUtils.isEmpty(info.pinyin) || info.pinyin.length() <= 2) {
                info.pinyin = "";
            } else {
                info.pinyin = info.pinyin.substring(1, info.pinyin.length() - 1);
            }
        }
        // The code columns from here on are kept as stored, with NULL mapped to "" and no
        // delimiter stripping.
        if (columns.contains(WUBI_COLUMN)) {
            info.wubi = cursor.getString(cursor.getColumnIndex(WUBI_COLUMN));
            if (info.wubi == null) {
                info.wubi = "";
            }
        }
        if (columns.contains(CANGJIE_COLUMN)) {
            info.cangjie = cursor.getString(cursor.getColumnIndex(CANGJIE_COLUMN));
            if (info.cangjie == null) {
                info.cangjie = "";
            }
        }
        if (columns.contains(ZHENGMA_COLUMN)) {
            info.zhengma = cursor.getString(cursor.getColumnIndex(ZHENGMA_COLUMN));
            if (info.zhengma == null) {
                info.zhengma = "";
            }
        }
        if (columns.contains(SIJIAO_COLUMN)) {
            info.sijiao = cursor.getString(cursor.getColumnIndex(SIJIAO_COLUMN));
            if (info.sijiao == null) {
                info.sijiao = "";
            }
        }
        if (columns.contains(BUSHOU_COLUMN)) {
            info.bushou = cursor.getString(cursor.getColumnIndex(BUSHOU_COLUMN));
            if (info.bushou == null) {
                info.bushou = "";
            }
        }
        // jiegou is read as an integer code, while the other descriptive columns are strings.
        if (columns.contains(JIEGOU_COLUMN)) {
            info.jiegou = cursor.getInt(cursor.getColumnIndex(JIEGOU_COLUMN));
        }
        if (columns.contains(ZONGBIHUA_COLUMN)) {
            info.zongbihua = cursor.getInt(cursor.getColumnIndex(ZONGBIHUA_COLUMN));
        }
        if (columns.contains(BUWAIBIHUA_COLUMN)) {
            info.buwaibihua = cursor.getInt(cursor.getColumnIndex(BUWAIBIHUA_COLUMN));
        }
        if (columns.contains(BISHUNBIANHAO_COLUMN)) {
            info.bishunbianhao = cursor.getString(cursor.getColumnIndex(BISHUNBIANHAO_COLUMN));
            if (info.bishunbianhao == null) {
                info.bishunbianhao = "";
            }
        }
        if (columns.contains(CHAIZIBISHUN_COLUMN)) {
            info.chaizibishun = cursor.getString(cursor.getColumnIndex(CHAIZIBISHUN_COLUMN));
            if (info.chaizibishun == null) {
                info.chaizibishun = "";
            }
        }
        return info;
    }

    /**
     * Returns every character with the given radical whose frequency is at least minZipin, ordered
     * by strokes outside the radical, then by frequency from high to low, then by total strokes.
     */
    static List<Info> queryByBushou(
            SQLiteDatabase db, String bushou, int minZipin, long fields) {

        // FIELD_BUSHOU is forced into the mask, so the projection always includes the matched
        // column and is never empty.
        List<String> columns = buildColumns(fields | FIELD_BUSHOU);
        List<Info> infolist = new ArrayList<Info>(0);
        // The radical is bound as a "?" argument, while minZipin, being an int, is appended to the
        // SQL text directly.
        StringBuffer where = new StringBuffer();
        where.append(BUSHOU_COLUMN).append("=?");
        where.append(" AND ");
        where.append(ZIPIN_COLUMN).append(" >= ").append(minZipin);

        // 排序
        StringBuffer orderBy = new StringBuffer();
        orderBy.append(BUWAIBIHUA_COLUMN).append(" ASC, ");
        orderBy.append(ZIPIN_COLUMN).append(" DESC, ");
        orderBy.append(ZONGBIHUA_COLUMN).append(" ASC");

        Cursor cursor = null;
        try {
            // String.valueOf turns a null radical into the four-letter text "null", which is what
            // gets bound.
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), new String[]{String.valueOf(bushou)}, null, null, orderBy.toString());
            // A null or empty cursor leaves infolist as the initial empty list, so callers never
            // receive null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Sizing the list from getCount avoids growth while copying; if readInfo fails
                // part-way, the rows already added are still returned.
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            // Element 0 of a freshly created Throwable is this method's own frame, so the log
            // names this file and the line of this catch block, not the failing call inside
            // db.query.
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            // The cursor is closed on both success and failure; the returned Info objects hold
            // plain copies of the values, so they stay usable afterwards.
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * On no match or error the result is a fresh Info with id 0 and null strings rather than null,
     * so callers check id or zi to tell a miss from a hit.
     */
    static Info queryById(SQLiteDatabase db, int id, long fields) {

        // FIELD_ID is forced in so the returned Info always carries the id it was looked up by.
        List<String> columns = buildColumns(fields | FIELD_ID);
        StringBuffer where = new StringBuffer();
        where.append(ID_COLUMN).append("=").append(id);

        Info info = new Info();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, null);
            // Only the first row is read; any further rows with the same id are ignored.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                info = readInfo(columns, cursor);
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Same as queryById but also requires zipin >= minZipin, so a character that exists with too
     * low a frequency comes back as the same blank Info as a missing id.
     */
    static Info queryByIdAndMinZipin(SQLiteDatabase db, int id, long fields, int minZipin) {
        List<String> columns = buildColumns(fields | FIELD_ID);
        StringBuffer where = new StringBuffer();
        where.append(ID_COLUMN).append("=").append(id);
        where.append(" AND ");
        where.append(ZIPIN_COLUMN).append(" >= ").append(minZipin);

        Info info = new Info();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                info = readInfo(columns, cursor);
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Finds characters whose delimited py list contains the reading exactly: for "ma", the pattern
     * "%#ma#%" matches "#ma#" or "#ma#mo#" but not "#man#", because both neighbours must be '#'.
     * Results are sorted by frequency from high to low, then by total strokes.
     */
    static List<Info> queryByPyLike(SQLiteDatabase db, String pinyin, int minZipin, long fields) {
        List<String> columns = buildColumns(fields | FIELD_PY);
        StringBuffer where = new StringBuffer();
        where.append(PY_COLUMN).append(" LIKE ?");
        where.append(" AND ");
        where.append(ZIPIN_COLUMN).append(" >= ").append(minZipin);

        List<Info> infolist = new ArrayList<Info>(0);
        Cursor cursor = null;
        try {
            // The reading is bound as an argument, so quotes in it cannot end the string literal;
            // the '#' delimiters are added here and must not be passed in by the caller.
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), new String[]{"%#" + pinyin + "#%"}, null, null,
                    ZIPIN_COLUMN + " DESC, " + ZONGBIHUA_COLUMN + " ASC");

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * Exact lookup on the simplified character text; the first matching row wins, and a miss
     * returns a blank Info, not null.
     */
    static Info queryByZi(SQLiteDatabase db, String zi, long fields) {

        List<String> columns = buildColumns(fields | FIELD_ZI);
        StringBuffer where = new StringBuffer();
        where.append(ZI_COLUMN).append("=?");

        Info info = new Info();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), new String[]{String.valueOf(zi)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                info = readInfo(columns, cursor);
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Maps each character found to its total stroke count, keyed by the zi column of the row, not
     * by the caller's input strings; inputs with no row are simply absent from the map.
     */
    static Map<String, Integer> queryStrokeCountMap(SQLiteDatabase db, List<String> zilist) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        // Returns early because a list of size 0 would leave the selection empty, and an empty
        // selection in db.query selects every row.
        if (zilist == null || zilist.size() <= 0) {
            return map;
        }

        // Only two columns are needed, since rows are read directly here instead of through
        // readInfo.
        List<String> columns = buildColumns(FIELD_ZI | FIELD_ZONGBIHUA);
        StringBuffer where = new StringBuffer();
        // Builds one OR term per input from AppUtils.firstCharCode; e.g. two inputs yield "_id=A
        // OR _id=B" with the two codes in place of A and B, and duplicate inputs repeat a term
        // without adding rows.
        for (int i = 0, size = zilist.size(); i < size; i++) {
            String zi = zilist.get(i);
            int firstCharacterCode = com.lorvalin.yuwen.utils.AppUtils.firstCharCode(zi);
            where.append(ID_COLUMN).append("=").append(firstCharacterCode);
            if (i < size - 1) {
                where.append(" OR ");
            }
        }

        // 排序
        StringBuffer orderBy = new StringBuffer();
        // Because a map keeps the last put, if two rows ever shared the same zi text, the one
        // later in this order, with the lower frequency, would win.
        orderBy.append(ZIPIN_COLUMN).append(" DESC, ");
        orderBy.append(ZONGBIHUA_COLUMN).append(" ASC");

        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, orderBy.toString());

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Rows whose zi is NULL are skipped so the map never holds a null key.
                    String zi = cursor.getString(cursor.getColumnIndex(ZI_COLUMN));
                    if (zi != null) {
                        map.put(zi, cursor.getInt(cursor.getColumnIndex(ZONGBIHUA_COLUMN)));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Returns characters with at least minStrokes total strokes and frequency at least minZipin,
     * grouped by radical and then sorted by frequency from high to low; a negative minStrokes
     * returns an empty list without querying.
     */
    static List<Info> queryByMinStrokes(SQLiteDatabase db, int minStrokes, int minZipin, long fields) {

        List<Info> infolist = new ArrayList<Info>(0);
        if (minStrokes < 0) {
            return infolist;
        }

        // Only FIELD_ZI is forced in, so zongbihua and bushou appear in the results only if the
        // caller's mask asks for them.
        List<String> columns = buildColumns(fields | FIELD_ZI);
        StringBuffer where = new StringBuffer();
        where.append(ZONGBIHUA_COLUMN).append(" >= ").append(minStrokes);
        where.append(" AND ");
        where.append(ZIPIN_COLUMN).append(" >= ").append(minZipin);

        // 排序
        StringBuffer orderBy = new StringBuffer();
        // bushou is a text column, so this groups radicals by string comparison rather than by any
        // radical numbering.
        orderBy.append(BUSHOU_COLUMN).append(" ASC, ");
        orderBy.append(ZIPIN_COLUMN).append(" DESC");

        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, orderBy.toString());

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * Takes a list of character strings and loads one Info per distinct match; results come back
     * in whatever order SQLite returns them, since no sort is given.
     */
    static List<Info> queryByIds(SQLiteDatabase db, List<String> zilist, long fields) {
        List<Info> infolist = new ArrayList<Info>(0);
        if (zilist == null || zilist.size() == 0) {
            return infolist;
        }

        List<String> columns = buildColumns(fields | FIELD_ZI);
        // Each code is written inside single quotes, e.g. "_id='22825' OR _id='22320'" for two
        // inputs; an empty list never reaches here because of the guard above.
        StringBuffer where = new StringBuffer();
        for (int i = 0, size = zilist.size(); i < size; i++) {
            String zi = zilist.get(i);
            int firstCharacterCode = com.lorvalin.yuwen.utils.AppUtils.firstCharCode(zi);
            where.append(ID_COLUMN).append("=");
            where.append("'");
            where.append(firstCharacterCode);
            where.append("'");
            if (i < size - 1) {
                where.append(" OR ");
            }
        }

        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * Looks up every char of the string as its own character: "天地" produces "_id='22825' OR
     * _id='22320'", the two UTF-16 values. The results are ordered by total strokes, then by
     * frequency from high to low.
     */
    static List<Info> queryByChars(SQLiteDatabase db, String zililist, long fields) {
        List<Info> infolist = new ArrayList<Info>(0);

        if (TextUtils.isEmpty(zililist)) {
            return infolist;
        }

        // toCharArray splits by UTF-16 unit, so a character outside the Basic Multilingual Plane
        // becomes two separate surrogate values, each matched on its own.
        char[] zi = zililist.toCharArray();
        if (zi.length <= 0) {
            return infolist;
        }

        List<String> columns = buildColumns(fields | FIELD_ZI);
        StringBuffer where = new StringBuffer();
        // A repeated character adds a duplicate OR term but matches its row only once, so the list
        // can be shorter than the input.
        for (int i = 0, size = zi.length; i < size; i++) {
            char c = zi[i];
            where.append(ID_COLUMN).append("=");
            where.append("'");
            where.append((int) c);
            where.append("'");
            if (i < size - 1) {
                where.append(" OR ");
            }
        }

        // 排序
        StringBuffer orderBy = new StringBuffer();
        orderBy.append(ZONGBIHUA_COLUMN).append(" ASC, ");
        orderBy.append(ZIPIN_COLUMN).append(" DESC");

        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, orderBy.toString());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * Like queryByMinStrokes but with an exact total stroke count; e.g. strokeCount 4 and minZipin
     * 0 returns every four-stroke character in the table, grouped by radical.
     */
    static List<Info> queryByStrokeCount(SQLiteDatabase db, int strokeCount, int minZipin, long fields) {
        List<Info> infolist = new ArrayList<Info>(0);

        // Negative counts return an empty list without querying, since no character can have them.
        if (strokeCount < 0) {
            return infolist;
        }

        List<String> columns = buildColumns(fields | FIELD_ZI);
        StringBuffer where = new StringBuffer();
        where.append(ZONGBIHUA_COLUMN).append("=").append(strokeCount);
        where.append(" AND ");
        where.append(ZIPIN_COLUMN).append(" >= ").append(minZipin);

        // 排序
        StringBuffer orderBy = new StringBuffer();
        orderBy.append(BUSHOU_COLUMN).append(" ASC, ");
        orderBy.append(ZIPIN_COLUMN).append(" DESC");

        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), null, null, null, orderBy.toString());

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * Returns up to limit characters whose delimited pinyin list contains the given reading,
     * excluding the character with the given id, most frequent first, then fewest strokes.
     */
    static List<Info> querySimilarPinyin(SQLiteDatabase db, int id, String pinyin, int limit, long fields) {
        List<String> columns = buildColumns(fields | FIELD_ID);
        List<Info> infolist = new ArrayList<Info>(0);

        // "<> id" drops the source character itself, so a caller looking for homophones of one
        // character does not get it back.
        StringBuffer where = new StringBuffer();
        where.append(PINYIN_COLUMN).append(" like ");
        where.append("?").append(" and ");
        where.append(ID_COLUMN).append(" <> ").append(id);

        // 排序
        StringBuffer orderBy = new StringBuffer();
        orderBy.append(ZIPIN_COLUMN).append(" DESC, ");
        orderBy.append(ZONGBIHUA_COLUMN).append(" ASC");

        // "0, limit" is SQLite's offset-then-count form: skip no rows and return at most limit,
        // e.g. "0, 10" gives the first ten in the sort order.
        StringBuffer lim = new StringBuffer();
        lim.append(0).append(", ").append(limit);

        Cursor cursor = null;
        try {
            // The LIKE pattern wraps the reading in '#' as in queryByPyLike, but it searches the
            // pinyin column, not py.
            cursor = db.query(TABLE_NAME, columns.toArray(new String[0]),
                    where.toString(), new String[]{"%#" + pinyin + "#%"}, null, null, orderBy.toString(), lim.toString());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                infolist = new ArrayList<Info>(cursor.getCount());
                do {
                    infolist.add(readInfo(columns, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infolist;
    }

    /**
     * Unlike the other queries, this returns the open cursor itself; the caller must close it and
     * must handle null, which is returned when rawQuery throws.
     */
    static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            ErrorReporter.log((trace.getFileName() + ":" + trace.getLineNumber()),
                    e.toString());
        }
        return cursor;
    }

    /**
     * Plain holder for one row; which fields are meaningful depends on the mask used in the query
     * that produced it, since unrequested fields stay 0 or null.
     */
    public static class Info implements Parcelable {
        public int id;
        public String zi;
        public String fzi;
        public String py;
        public int zipin;
        public String pinyin;
        public String wubi;
        public String cangjie;
        public String zhengma;
        public String sijiao;
        public String bushou;
        public int jiegou;
        public int zongbihua;
        public int buwaibihua;
        public String bishunbianhao;
        public String chaizibishun;

        /**
         * 0 because an Info holds only ints and strings, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all sixteen fields in a fixed order that createFromParcel must read back in
         * exactly the same order and with the same types; adding or moving a field means changing
         * both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(zi);
            dest.writeString(fzi);
            dest.writeString(py);
            dest.writeInt(zipin);
            dest.writeString(pinyin);
            dest.writeString(wubi);
            dest.writeString(cangjie);
            dest.writeString(zhengma);
            dest.writeString(sijiao);
            dest.writeString(bushou);
            dest.writeInt(jiegou);
            dest.writeInt(zongbihua);
            dest.writeInt(buwaibihua);
            dest.writeString(bishunbianhao);
            dest.writeString(chaizibishun);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild Info objects from a
         * Parcel.
         */
        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel source) {
                // Reads mirror writeToParcel one for one; null strings written by writeString come
                // back as null.
                Info dr = new Info();
                dr.id = source.readInt();
                dr.zi = source.readString();
                dr.fzi = source.readString();
                dr.py = source.readString();
                dr.zipin = source.readInt();
                dr.pinyin = source.readString();
                dr.wubi = source.readString();
                dr.cangjie = source.readString();
                dr.zhengma = source.readString();
                dr.sijiao = source.readString();
                dr.bushou = source.readString();
                dr.jiegou = source.readInt();
                dr.zongbihua = source.readInt();
                dr.buwaibihua = source.readInt();
                dr.bishunbianhao = source.readString();
                dr.chaizibishun = source.readString();
                return dr;
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        /**
         * Creates an Info with every field at its default, which is what the single-row queries
         * return when nothing matches.
         */
        public Info(){

        }

        /**
         * Sets every field directly, with none of readInfo's null-to-"" or delimiter handling, so
         * callers pass values in their final form.
         */
        public Info(int id, String zi, String fzi, String py, int zipin,
                    String pinyin, String wubi, String cangjie, String zhengma,
                    String sijiao, String bushou, int jiegou, int zongbihua,
                    int buwaibihua, String bishunbianhao, String chaizibishun) {
            this.id = id;
            this.zi = zi;
            this.fzi = fzi;
            this.py = py;
            this.zipin = zipin;
            this.pinyin = pinyin;
            this.wubi = wubi;
            this.cangjie = cangjie;
            this.zhengma = zhengma;
            this.sijiao = sijiao;
            this.bushou = bushou;
            this.jiegou = jiegou;
            this.zongbihua = zongbihua;
            this.buwaibihua = buwaibihua;
            this.bishunbianhao = bishunbianhao;
            this.chaizibishun = chaizibishun;
        }
    }
}
