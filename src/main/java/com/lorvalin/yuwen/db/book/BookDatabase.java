/*
 * Opens read-only SQLite book databases in the dict folder under the app root, with one cached
 * instance per name and each file named after that name with a .db suffix. Every query method
 * first calls open(), which opens the file once and keeps the handle; on failure the method
 * returns an empty list or a freshly built record rather than null. Once the file is open, calls
 * go to ExplainDao, KewenDao, NoteDao, BookDao, PressDao or BookAudioQuery, and several methods
 * then copy the word lists and text from KewenDao records onto Kewen entities and tag each
 * Dictation and Word with kewen, unit and book info. close() drops the handle so a later call
 * reopens the file.
 */
package com.lorvalin.yuwen.db.book;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lorvalin.yuwen.db.CorruptionHandler;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.ChecksumUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookDatabase {
    private static final String TAG = "BookDatabase";
    public static final String BOOK_PREFIX = "book";
    public static final String EMPTY_NAME = "";
    /**
     * Set by each getInstance call to the instance it returns.
     */
    private static BookDatabase lastOpened;
    /**
     * Keyed by the prefixed name, so getInstance("1") and getInstance("book1") share one instance.
     */
    private static HashMap<String, BookDatabase> instances = new HashMap<>();

    public static final int VERSION = 1;
    public static final int SCHEMA_VERSION = 1;

    private SQLiteDatabase database;
    /**
     * Holds the name as normalized by getInstance, the only caller of this private constructor.
     */
    private final String name;
    private int version;
    /**
     * Set only after a successful open; close() and reloadVersion(true) clear it.
     */
    private boolean opened;

    private BookDatabase(String name) {
        this.name = name;
    }

    public static BookDatabase getInstance(String name) {
        // The check uses contains, not startsWith: "3" becomes "book3", while "mybook" is kept
        // unchanged. A null name throws NullPointerException here.
        if (!name.contains(BOOK_PREFIX)) {
            name = BOOK_PREFIX + name;
        }
        lastOpened = instances.get(name);
        if (lastOpened == null) {
            // The dict folder is made only when a new instance is created.
            String dictPath = AppState.getRootPath() + "dict/";
            File dir = new File(dictPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            lastOpened = new BookDatabase(name);
            instances.put(name, lastOpened);
            return lastOpened;
        }
        return lastOpened;
    }

    public static int checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            DebugAssert.fail();
            return 1;
        }
        name.startsWith(BOOK_PREFIX);
        return 1;
    }

    public static int isBookName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 1;
        }
        name.startsWith(BOOK_PREFIX);
        return 1;
    }

    private boolean open() {
        // Logged on every call, including calls that return at once because the file is already
        // open.
        Log.d(TAG, "initDatabase init with DB: " + name + ".db");
        if (opened) {
            return true;
        }

        String fileName = getDictDir() + getDbFileName();
        File dbFile = new File(fileName);

        // A missing file is not reported, and opened stays false so a later call tries again.
        if (!dbFile.exists()) {
            return false;
        }

        try {
            database = SQLiteDatabase.openDatabase(
                    fileName, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
            // The version is read once per open and then served from this field until close() or
            // reloadVersion(true).
            version = database.getVersion();
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            return false;
        }
        opened = true;

        return true;
    }
    public List<ExplainDao.ExplainRecord> findItems(int kewen_id, long flags) {
        if (!open()) {
            return new ArrayList<ExplainDao.ExplainRecord>(0);
        }
        return ExplainDao.queryRootExplains(database, kewen_id, flags);
    }

    public List<ExplainDao.ExplainRecord> findItemsInRange(int kewen_id, int lft, long flags) {
        if (!open()) {
            return new ArrayList<ExplainDao.ExplainRecord>(0);
        }
        return ExplainDao.queryChildExplains(database, kewen_id, lft, flags);
    }

    public KewenDao.KewenRecord findKewenDetail(int kewen_id, long flags) {
        if (!open()) {
            return new KewenDao.KewenRecord();
        }
        return KewenDao.queryById(database, kewen_id, flags);
    }

    public List<KewenDao.KewenRecord> findKewensByText(String text, long flags) {
        if (!open()) {
            return new ArrayList<KewenDao.KewenRecord>(0);
        }
        return KewenDao.searchByName(database, text, flags);
    }

    public Kewen loadKewenDetails(Kewen kewen, long flags) {
        if (!open()) {
            // On open failure, a new empty Kewen is returned and the argument is left untouched;
            // otherwise the argument is filled in place and returned.
            return new Kewen();
        }
        // The lookup uses the argument's mKewenId, which must already be set.
        KewenDao.KewenRecord book = KewenDao.queryById(database, kewen.mKewenId, flags);
        kewen.mKewenListWrites = book.writeList;
        kewen.mKewenListReads = book.readList;
        kewen.mKewenListExpressions = book.expressionList;
        kewen.mKewenListCizus = book.cizuList;
        kewen.mKewenText = book.text;
        kewen.mTypography = book.type;
        kewen.mIsVoice = book.hasVoice;
        // The write and read lists are walked without null checks, so the KewenDao record must
        // carry non-null lists for them; the expression and cizu lists below are checked first.
        for (Dictation dictation : kewen.mKewenListWrites) {
            dictation.mWordInfo.setKewenUnitBookInfo(kewen);
            for (Word word : dictation.mArrayCizus) {
                word.setKewenUnitBookInfo(kewen);
            }
        }
        for (Dictation dictation : kewen.mKewenListReads) {
            dictation.mWordInfo.setKewenUnitBookInfo(kewen);
            for (Word word : dictation.mArrayCizus) {
                word.setKewenUnitBookInfo(kewen);
            }
        }
        if (kewen.mKewenListExpressions != null) {
            for (Dictation dictation : kewen.mKewenListExpressions) {
                dictation.mWordInfo.setKewenUnitBookInfo(kewen);
                for (Word word : dictation.mArrayCizus) {
                    word.setKewenUnitBookInfo(kewen);
                }
            }
        }
        if (kewen.mKewenListCizus != null) {
            for (Dictation dictation : kewen.mKewenListCizus) {
                dictation.mWordInfo.setKewenUnitBookInfo(book);
                for (Word word : dictation.mArrayCizus) {
                    word.setKewenUnitBookInfo(book);
                }
            }
        }
        return kewen;
    }

    public ArrayList<Kewen> loadKewensDetails(ArrayList<Kewen> catalog, long flags) {
        if (!open()) {
            return new ArrayList<Kewen>();
        }
        // One KewenDao query covers the whole catalog, and its records are then matched to catalog
        // entries by kewen id in a nested loop.
        List<KewenDao.KewenRecord> books = KewenDao.queryByKewens(database, catalog, flags);
        ArrayList<Kewen> kewenList = new ArrayList<>();
        for (Kewen kewen : catalog) {
            for (KewenDao.KewenRecord book : books) {
                // The first record with a matching id wins. Catalog entries with no record are
                // left out of the returned list, while matched entries keep catalog order and are
                // the same objects, updated in place.
                if (kewen.mKewenId == book.kewenId) {
                    kewen.mKewenListWrites = book.writeList;
                    kewen.mKewenListReads = book.readList;
                    kewen.mKewenListExpressions = book.expressionList;
                    kewen.mKewenListCizus = book.cizuList;
                    kewen.mKewenText = book.text;
                    kewen.mTypography = book.type;
                    kewen.mIsVoice = book.hasVoice;
                    kewen.mKewenId = book.kewenId;
                    kewen.mKewenNumber = book.lessionName;
                    kewen.mKewenName = book.kewenName;
                    kewen.mUnitName = book.unitName;
                    kewen.mUnitNumber = book.unitNumber;
                    kewen.mBookId = book.bookId;
                    // All four lists are walked without null checks here, so every matched record
                    // must carry non-null lists.
                    for (Dictation dictation : kewen.mKewenListWrites) {
                        dictation.mWordInfo.setKewenUnitBookInfo(book);
                        for (Word word : dictation.mArrayCizus) {
                            word.setKewenUnitBookInfo(book);
                        }
                    }
                    for (Dictation dictation : (kewen.mKewenListReads)) {
                        dictation.mWordInfo.setKewenUnitBookInfo(book);
                        for (Word word : dictation.mArrayCizus) {
                            word.setKewenUnitBookInfo(book);
                        }
                    }
                    for (Dictation dictation : (kewen.mKewenListExpressions)) {
                        dictation.mWordInfo.setKewenUnitBookInfo(book);
                        for (Word word : dictation.mArrayCizus) {
                            word.setKewenUnitBookInfo(book);
                        }
                    }
                    for (Dictation dictation : (kewen.mKewenListCizus)) {
                        dictation.mWordInfo.setKewenUnitBookInfo(book);
                        for (Word word : dictation.mArrayCizus) {
                            word.setKewenUnitBookInfo(book);
                        }
                    }
                    kewenList.add(kewen);
                    break;
                }
            }
        }

        return kewenList;
    }

    public List<KewenDao.KewenRecord> findKewenDictations(ArrayList<Kewen> kewens, long kewen_flags) {
        if (!open()) {
            return new ArrayList<KewenDao.KewenRecord>(0);
        }
        return KewenDao.queryByKewens(database, kewens, kewen_flags);
    }

    public NoteDao.NoteRecord findItemEntry(int lft, long flags) {
        if (!open()) {
            return new NoteDao.NoteRecord();
        }
        return NoteDao.queryTypeOneNote(database, lft, flags);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        opened = false;
    }

    public int getVersion() {
        if (!open()) {
            return 0;
        }
        return version;
    }

    public long getFileChecksum() {
        // Computed from the file path alone; open() is not called.
        return ChecksumUtils.getFileChecksum(getDictDir() + getDbFileName());
    }

    public String getDbFileName() {
        // name already carries the prefix, so this gives, for example, book3.db.
        return name + ".db";
    }

    public String getDictDir() {
        return AppState.getRootPath() + "dict/";
    }

    /**
     * Returns the same value by the same path as getVersion.
     */
    public int getCurrentVersion() {
        if (!open()) {
            return 0;
        }
        return version;
    }

    public int reloadVersion(boolean forceReload) {
        // Clearing opened makes the next open() open the file again and reread the version from
        // its header.
        if (forceReload) {
            opened = false;
        }
        return getCurrentVersion();
    }

    public boolean exists() {
        String fileName = getDictDir() + getDbFileName();
        File dbFile = new File(fileName);
        return dbFile.exists();
    }

    public boolean needsInit() {
        if (!exists()) {
            // A missing file counts as not needing init, while a file that cannot be opened reads
            // as version 0 and so does need it.
            return false;
        }

        return getCurrentVersion() < VERSION;
    }

    public BookAudioQuery.AudioList findAudios(int kewen_id, long kewen_flags) {
        if (!open()) {
            return new BookAudioQuery.AudioList();
        }
        // The int kewen id is passed to BookAudioQuery's Object parameter and so is boxed as an
        // Integer.
        return BookAudioQuery.queryAudios(database, kewen_id, kewen_flags);
    }

    public List<BookDao.Book> findWords(long flag_id) {
        if (!open()) {
            return new ArrayList<BookDao.Book>(0);
        }
        return BookDao.queryAll(database, flag_id);
    }

    public List<BookDao.Book> findAllWords(long flag_id) {
        if (!open()) {
            return new ArrayList<BookDao.Book>(0);
        }
        return BookDao.queryAllByPress(database, flag_id);
    }

    public List<BookDao.Book> findWordsInRange(int rgt, int lft, long flag_id) {
        if (!open()) {
            return new ArrayList<BookDao.Book>(0);
        }
        return BookDao.queryByGradeAndTerm(database, rgt, lft, flag_id);
    }

    public BookDao.Book findBookDetail(int id, long flag_id) {
        if (!open()) {
            return new BookDao.Book();
        }
        // The book row and all kewen records of that book are fetched before the catalog check,
        // using a fixed flag mask for the kewens.
        BookDao.Book book = BookDao.queryById(database, id, flag_id);
        List<KewenDao.KewenRecord> books = KewenDao.queryByBookId(database, id, 50188L);
        // Without a catalog, a new empty Book is returned, not the one just queried.
        if (book.catalog == null) {
            return new BookDao.Book();
        }
        for (int index = 0; index < book.catalog.size(); ++index) {
            Kewen kewen = book.catalog.get(index);
            // Every catalog entry gets the book id, even one with no matching kewen record;
            // matched entries also receive the write, read and cizu lists.
            kewen.mBookId = id;
            for (KewenDao.KewenRecord record : books) {
                if (record.kewenId == kewen.mKewenId) {
                    kewen.mKewenListWrites = record.writeList;
                    kewen.mKewenListReads = record.readList;
                    kewen.mKewenListCizus = record.cizuList;
                    break;
                }
            }
        }
        // The id is taken from the argument, replacing whatever queryById stored.
        book.id = id;
        return book;
    }

    public BookDao.Book findKewenDetailById(int book_id, long flag_id) {
        if (!open()) {
            return new BookDao.Book();
        }
        return BookDao.queryById(database, book_id, flag_id);
    }

    public List<BookDao.Book> findKewenList(int grade, long flags) {
        if (!open()) {
            return new ArrayList<BookDao.Book>(0);
        }
        return BookDao.queryByGrade(database, grade, flags);
    }

    public List<BookDao.Book> findKewenReads(int press, long flags) {
        if (!open()) {
            return new ArrayList<BookDao.Book>(0);
        }
        return BookDao.queryByPress(database, press, flags);
    }

    public NoteDao.NoteRecord findExpressionDetail(int id, int lft, long flags) {
        if (!open()) {
            return new NoteDao.NoteRecord();
        }
        return NoteDao.queryRootNoteById(database, id, lft, flags);
    }

    public List<NoteDao.NoteRecord> findExpressions(int id, long flags) {
        if (!open()) {
            return new ArrayList<NoteDao.NoteRecord>(0);
        }
        return NoteDao.queryRootNotes(database, id, flags);
    }

    public List<Kewen> findKewensWithDetail(int book_id, long kewen_flags) {
        List<Kewen> kewenBooks = new ArrayList<Kewen>();
        if (!open()) {
            return new ArrayList<Kewen>(0);
        }
        // The book is fetched here only for its catalog, using a fixed flag mask.
        BookDao.Book book = BookDao.queryById(database, book_id, 31L);
        if (book.catalog == null) {
            return new ArrayList<Kewen>(0);
        }
        List<KewenDao.KewenRecord> books = KewenDao.queryByKewens(database, book.catalog, kewen_flags);
        // Unlike loadKewensDetails, this builds new Kewen objects from the matched records instead
        // of updating the catalog entries; unmatched entries are skipped and catalog order is
        // kept.
        for (Kewen kewen : book.catalog) {
            for (KewenDao.KewenRecord record : books) {
                if (kewen.mKewenId == record.kewenId) {
                    kewenBooks.add(new Kewen(record));
                    break;
                }
            }
        }
        return kewenBooks;
    }

    public List<BookDao.Book> findWordsByText(String words, int press, long flags) {
        if (!open()) {
            return new ArrayList<>(0);
        }
        return BookDao.queryByPressAndGrade(database, words, press, flags);
    }

    public PressDao.PressRecord findUnitDetail(int id, long flags) {
        if (!open()) {
            return new PressDao.PressRecord();
        }
        return PressDao.queryPressById(database, id, flags);
    }

    public List<PressDao.PressRecord> findUnits(int id, long flags) {
        if (!open()) {
            return new ArrayList<PressDao.PressRecord>(0);
        }
        return PressDao.queryPressBySummary(database, id, flags);
    }
}
