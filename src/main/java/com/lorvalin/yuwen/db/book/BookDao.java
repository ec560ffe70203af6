/*
 * Loads textbook rows from the SQLite book table into Book objects; every query method is
 * package-private. Each query turns a FLAG_ bit mask into a column list with selectColumns, always
 * adding FLAG_ID, then runs the query and passes each row, with that same list, to readBook.
 * readBook fills only the requested fields and parses the JSON catalog into Kewen entries. Most
 * queries send failures to ErrorReporter and return what they have read. On OutOfMemoryError, most
 * also recycle the covers read so far and run again without the image column.
 */
package com.lorvalin.yuwen.db.book;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookDao {
	private static final String TABLE_NAME = "book"; //表名
    private static final String COLUMN_ID = "_id"; //课本id
    private static final String COLUMN_GRADE_ID = "grade_id"; //课本所属年级
    private static final String COLUMN_TERM = "term"; //课本所属学期
    private static final String COLUMN_PRESS_ID = "press_id"; //课本版本id
    private static final String COLUMN_CATALOG = "catalog"; //课本目录
    private static final String KEY_CATALOG_ALT = "c";
    private static final String COLUMN_ALIAS = "alias"; //课本别名
    private static final String COLUMN_IMAGE = "image"; //课本封面
    private static final String COLUMN_SUPPORT_VERSION = "supportVersion"; //课本支持的最少版本号

    /**
     * Keys inside each entry of the catalog JSON array; readBook requires all six and reads i, b
     * and t as ints and the others as strings.
     */
    private static final String KEY_KEWEN_ID = "i";
    private static final String KEY_KEWEN_NAME = "m";
    private static final String KEY_KEWEN_NUMBER = "n";
    private static final String KEY_UNIT_NAME = "u";
    private static final String KEY_UNIT_NUMBER = "b";
    private static final String KEY_TYPOGRAPHY = "t";
    /**
     * Top-level key of the catalog JSON object whose value is the array of entries.
     */
    private static final String KEY_CATALOG_LIST = "c";

    /**
     * queryByGradeAndTerm accepts only these two values and returns an empty list for any other
     * term.
     */
    public static final int TERM_FIRST = 0x01; //上学期
    public static final int TERM_SECOND = 0x02; //下学期
    

    /**
     * 每当调用以下query方法时,一定会读取_id值
     * 其它值需要传入flag标志位来决定
     */
    public static final long FLAG_ID = 0x0001;
    /**
     * Each flag is a distinct bit, so flags combine with |; for example FLAG_GRADE_ID|FLAG_TERM is
     * 0x0006 and selects _id, grade_id and term.
     */
    public static final long FLAG_GRADE_ID = 0x0002;
    public static final long FLAG_TERM = 0x0004;
    public static final long FLAG_PRESS_ID = 0x0008;
    public static final long FLAG_CATALOG = 0x0010;
    public static final long FLAG_IMAGE = 0x0020;
    public static final long FLAG_SUPPORT_VERSION = 0x0040;
    public static final long FLAG_ALIAS = 0x0080;
    
    /**
     * Plain holder filled by readBook; a field whose column was not selected keeps its Java
     * default (0, null, or an empty catalog list).
     */
    public static class Book {
        public int id;
        public int gradeId;
        public Bitmap image;
        public int pressId;
        public int term;
        public String alias;
        public ArrayList<Kewen> catalog = new ArrayList<>();
        public int supportVersion;
        
        /**
         * A value of 0 counts as missing, so a Book read without FLAG_GRADE_ID, or one returned by
         * queryById when no row matched, is incomplete; so is one whose catalog is empty or failed
         * to parse.
         */
        public boolean isComplete() {
        	if (id == 0) return false;
        	if (gradeId == 0) return false;
        	if (pressId == 0) return false;
        	if (catalog == null) return false;
        	if (catalog.size() == 0) return false;
        	return true;
        }
    }
    
    /**
     * 生成select的字段列表
     */
    private static List<String> selectColumns(long flag) {
    	// The list order only sets the SELECT column order; readBook looks columns up by name, so
    	// reordering these lines does not change the result.
    	List<String> sqlParams = new LinkedList<>();
        if ((FLAG_ID & flag) != 0) sqlParams.add(COLUMN_ID);//课本id
        if ((FLAG_CATALOG & flag) != 0) sqlParams.add(COLUMN_CATALOG);//课本目录
        if ((FLAG_GRADE_ID & flag) != 0) sqlParams.add(COLUMN_GRADE_ID);//课本所属年级
        if ((FLAG_PRESS_ID & flag) != 0) sqlParams.add(COLUMN_PRESS_ID);//课本版本id
        if ((FLAG_TERM & flag) != 0) sqlParams.add(COLUMN_TERM);//课本所属学期
        if ((FLAG_IMAGE & flag) != 0) sqlParams.add(COLUMN_IMAGE);//课本封面
        if ((FLAG_SUPPORT_VERSION & flag) != 0) sqlParams.add(COLUMN_SUPPORT_VERSION);//支持的最小版本
        if ((FLAG_ALIAS & flag) != 0) sqlParams.add(COLUMN_ALIAS);//课本别名
    	return sqlParams;
    }
    
    /**
     * 从cursor中读取book object
     */
    private static Book readBook(List<String> sqlParams, Cursor cursor) {
    	Book book = new Book();
    	// Each field is read only if its column was selected, because getColumnIndex returns -1
    	// for a column the cursor does not have.
    	if (sqlParams.contains(COLUMN_ID)) book.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
    	if (sqlParams.contains(COLUMN_GRADE_ID)) book.gradeId = cursor.getInt(cursor.getColumnIndex(COLUMN_GRADE_ID));
    	if (sqlParams.contains(COLUMN_IMAGE)) {
            byte[] imageBuffer = cursor.getBlob(cursor.getColumnIndex(COLUMN_IMAGE));
            // A NULL blob leaves image null; BitmapFactory also returns null for bytes it cannot
            // decode, so image can be null even with FLAG_IMAGE.
            if (imageBuffer != null)
                book.image = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBuffer));
    	}
    	if (sqlParams.contains(COLUMN_PRESS_ID)) book.pressId = cursor.getInt(cursor.getColumnIndex(COLUMN_PRESS_ID));
    	if (sqlParams.contains(COLUMN_TERM)) book.term = cursor.getInt(cursor.getColumnIndex(COLUMN_TERM));
    	if (sqlParams.contains(COLUMN_CATALOG)) {
            // A fresh list replaces the default one, and a NULL or empty catalog string leaves it
            // empty.
            book.catalog = new ArrayList<>();
            String catalog = cursor.getString(cursor.getColumnIndex(COLUMN_CATALOG));
            if (!TextUtils.isEmpty(catalog)) {
            	try {
                    // Expected shape: {"c":[{"i":12,"m":"...","n":"3","u":"...","b":1,"t":0}]},
                    // which yields one Kewen with id 12, unit number 1 and typography 0.
                    JSONObject catalogObject = new JSONObject(catalog);
                    JSONArray catalogArray = catalogObject.getJSONArray(KEY_CATALOG_LIST);
                    for (int i = 0, size = catalogArray.length(); i < size; i++) {
                        Kewen kewen = new Kewen();
                        JSONObject kewenObject = catalogArray.getJSONObject(i);
                        kewen.mKewenId = kewenObject.getInt(KEY_KEWEN_ID);
                        kewen.mKewenName = kewenObject.getString(KEY_KEWEN_NAME);
                        kewen.mKewenNumber = kewenObject.getString(KEY_KEWEN_NUMBER);
                        kewen.mUnitName = kewenObject.getString(KEY_UNIT_NAME);
                        kewen.mUnitNumber = kewenObject.getInt(KEY_UNIT_NUMBER);
                        kewen.mTypography = kewenObject.getInt(KEY_TYPOGRAPHY);
                        book.catalog.add(kewen);
                    }
                } catch (Exception e) {
                    // Element 0 of a new Throwable's stack is this method at this line, so the
                    // report names the catch location in this file, not the line where e was
                    // thrown.
                    StackTraceElement element = new Throwable().getStackTrace()[0];
                    String message = e.toString();
                    ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
                    // A missing key or wrong type in any entry throws, and clearing drops entries
                    // already parsed, so the catalog is either complete or empty.
                    book.catalog.clear();
                }
            }
    	}
    	if (sqlParams.contains(COLUMN_SUPPORT_VERSION)) book.supportVersion = cursor.getInt(cursor.getColumnIndex(COLUMN_SUPPORT_VERSION));
    	if (sqlParams.contains(COLUMN_ALIAS)) book.alias = cursor.getString(cursor.getColumnIndex(COLUMN_ALIAS));
    	return book;
    }

    static List<Book> queryAll(SQLiteDatabase db, long flag) {
    	// OR-ing in FLAG_ID makes sure _id is always selected, whatever the caller passed.
    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
        List<Book> result = new ArrayList<>();
        
		Cursor cursor = null;
		try {
			// toArray with a zero-length array allocates a String[] of exactly the list's size.
			String[] paramArray = new String[0];
			paramArray = sqlParams.toArray(paramArray);
			// No selection, so every row is returned, ordered by _id ascending.
			cursor = db.query(TABLE_NAME, paramArray, null, null, null, null, COLUMN_ID+" ASC");

			// The count check is needed because the do-while reads the current row before calling
			// moveToNext, so an empty cursor must not enter it.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					result.add(readBook(sqlParams, cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// After a failure the books added before it stay in result and are returned.
			StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
		} finally {
			// The finally block closes the cursor on every path, including after a failure.
			if (cursor != null) cursor.close();
		}

        return result;
    }

    static List<Book> queryAllByPress(SQLiteDatabase db, long flag) {
    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
        // Capacity 0 is a placeholder; a list sized to the row count replaces it once the query
        // returns rows.
        List<Book> result = new ArrayList<>(0);

        Cursor cursor = null;
        try {
        	String[] paramArray = new String[0];
    		paramArray = sqlParams.toArray(paramArray);
        	cursor = db.query(TABLE_NAME, paramArray, null, null, null, null, COLUMN_PRESS_ID+" ASC");
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    result.add(readBook(sqlParams, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
		} catch (OutOfMemoryError e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
			// result holds only the books added before the error; recycling their covers frees
			// bitmap pixel memory before the retry.
			for (Book book : result) {
				if (book.image != null) {
					book.image.recycle();
					book.image = null;
				}
			}
			result.clear();
			// System.gc only requests a collection; it is not guaranteed to run before the retry.
			System.gc();
			
			// 内存不足时不读取封面重新查询
			result = queryAllByPress(db, (flag|FLAG_ID) & ~FLAG_IMAGE);
        }  finally {
        	if (cursor != null) cursor.close();
        }

        return result;
    }
    
    static List<Book> queryByGradeAndTerm(SQLiteDatabase db, int gradeId, int term, long flag) {
        List<Book> result = new ArrayList<>(0);
    	// For example term 0 or 3 returns the empty list at once without querying.
    	if ((term < TERM_FIRST) || (term > TERM_SECOND)) return result;
    	
    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
        
        // The ints are written straight into SQL; gradeId 3 and term 2 give "grade_id=3 and
        // term=2".
        String whereClause = COLUMN_GRADE_ID + "=" + gradeId
        		+ " and " + COLUMN_TERM + "=" + term;
        Cursor cursor = null;
        try {
        	String[] paramArray = new String[0];
    		paramArray = sqlParams.toArray(paramArray);
        	cursor = db.query(TABLE_NAME, paramArray, whereClause, null, null, null, COLUMN_PRESS_ID+" ASC");
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    result.add(readBook(sqlParams, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
		} catch (OutOfMemoryError e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
			for (Book book : result) {
				if (book.image != null) {
					book.image.recycle();
					book.image = null;
				}
			}
			result.clear();
			System.gc();
			
			// Clearing FLAG_IMAGE means the retry selects no cover column; its list replaces the
			// cleared one.
			result = queryByGradeAndTerm(db, gradeId, term, (flag|FLAG_ID) & ~FLAG_IMAGE);
        }  finally {
        	if (cursor != null) cursor.close();
        }

        return result;
    }

    static List<Book> queryByPressAndGrade(SQLiteDatabase db, String gradeIds, int pressId, long flag) {
    	List<Book> result = new ArrayList<>();

    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
    	
    	// gradeIds must be non-null because split runs outside the try. Rows are filtered by
    	// pressId and by the listed grade ids.
    	String[] grades = gradeIds.split(",");
    	// For gradeIds "3, 4" and pressId 5 this builds "press_id=5 and grade_id in (?,?)" with
    	// arguments "3" and "4"; trim drops the spaces around each id.
    	String whereClause = new String();
    	whereClause += COLUMN_PRESS_ID+"="+pressId;
    	whereClause += " and "+COLUMN_GRADE_ID+" in (";
    	for (int i = 0; i < grades.length; i++) {
    		grades[i] = grades[i].trim();
    		// One placeholder per split item, so the argument count always matches; an empty
    		// gradeIds string gives a single "" argument.
    		whereClause += (i == 0) ? "?" : ",?";
    	}
    	whereClause += ")";

        Cursor cursor = null;
        try {
        	String[] paramArray = new String[0];
    		paramArray = sqlParams.toArray(paramArray);
        	// grades are bound as selection arguments; rows come ordered by grade, then term.
        	cursor = db.query(TABLE_NAME, paramArray, whereClause, grades, null, null, COLUMN_GRADE_ID+" ASC, "+COLUMN_TERM+" ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    result.add(readBook(sqlParams, cursor));
                } while (cursor.moveToNext());
            }
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        } finally {
        	if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Returns a Book with id 0 when no row matches or the query fails, so callers can test id or
     * isComplete rather than null.
     */
    static Book queryById(SQLiteDatabase db, int bookId, long flag) {
    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
    	
    	String whereClause = COLUMN_ID+"="+bookId;
    	Book book = new Book();

        Cursor cursor = null;
        try {
        	String[] paramArray = new String[0];
    		paramArray = sqlParams.toArray(paramArray);
        	cursor = db.query(TABLE_NAME, paramArray, whereClause, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first matching row is read.
                book = readBook(sqlParams, cursor);
            }
        } catch(Exception e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
		} catch (OutOfMemoryError e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
			// book is replaced only after readBook returns, so there is a cover to recycle here
			// only if one was assigned earlier.
			if (book.image != null) {
				book.image.recycle();
				book.image = null;
			}
			System.gc();
			
			// Retries the same id without FLAG_IMAGE and returns that Book in place of this one.
			book = queryById(db, bookId, (flag|FLAG_ID) & ~FLAG_IMAGE);
        } finally {
        	if (cursor != null) cursor.close();
        }
        return book;
    }

    static List<Book> queryByGrade(SQLiteDatabase db, int gradeId, long flag) {
        List<Book> result = new ArrayList<>(0);
    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
        
    	// gradeId is concatenated as an int; rows come ordered by press id.
    	String whereClause = COLUMN_GRADE_ID+"="+gradeId;
        Cursor cursor = null;
        try {
        	String[] paramArray = new String[0];
    		paramArray = sqlParams.toArray(paramArray);
        	cursor = db.query(TABLE_NAME, paramArray, whereClause, null, null, null, COLUMN_PRESS_ID+" ASC");
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    result.add(readBook(sqlParams, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
		} catch (OutOfMemoryError e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
			for (Book book : result) {
				if (book.image != null) {
					book.image.recycle();
					book.image = null;
				}
			}
			result.clear();
			System.gc();
			
			// The retry keeps every other requested flag and drops only the cover column.
			result = queryByGrade(db, gradeId, (flag|FLAG_ID) & ~FLAG_IMAGE);
        } finally {
        	if (cursor != null) cursor.close();
        }

        return result;
    }

    static List<Book> queryByPress(SQLiteDatabase db, int pressId, long flag) {
        List<Book> result = new ArrayList<>(0);
    	List<String> sqlParams = selectColumns(flag|FLAG_ID);
        
    	// pressId is concatenated as an int; rows come ordered by grade, then term, like
    	// queryByPressAndGrade.
    	String whereClause = COLUMN_PRESS_ID+"="+pressId;
        Cursor cursor = null;
        try {
        	String[] paramArray = new String[0];
    		paramArray = sqlParams.toArray(paramArray);
        	cursor = db.query(TABLE_NAME, paramArray, whereClause, null, null, null, COLUMN_GRADE_ID+" ASC, "+COLUMN_TERM+" ASC");
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    result.add(readBook(sqlParams, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
			String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
		} catch (OutOfMemoryError e) {
        	StackTraceElement element = new Throwable().getStackTrace()[0];
        	String message = e.toString();
			ErrorReporter.report(element.getFileName()+":"+element.getLineNumber(), message);
        	for (Book book : result) {
				if (book.image != null) {
					book.image.recycle();
					book.image = null;
				}
			}
        	result.clear();
        	System.gc();
        	
			// The retry keeps every other requested flag and drops only the cover column; its
			// result is what this call returns.
			result = queryByPress(db, pressId, (flag|FLAG_ID) & ~FLAG_IMAGE);
        } finally {
        	if (cursor != null) cursor.close();
        }

        return result;
    }
}
