/*
 * Queues book-database lookups and hands each result back under a caller-chosen tag. Each public
 * request method returns at once when the listener is null. Otherwise it packs its arguments into
 * an Object array in a fixed slot order and enqueues it with an operation code and the shared
 * DbTaskHandler. The handler's handle method switches on that code and unpacks the slots with
 * casts that must match the packing order. It then opens the BookDatabase instance for a fixed
 * suffix or one derived from a book, runs one query, and passes the value with the tag to
 * postResult. The dispatcher is a lazily created singleton meant to be obtained on the main
 * looper.
 */
package com.lorvalin.yuwen.db;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorvalin.yuwen.activity.VoiceDownloadActivity.VoiceDownloadItem;
import com.lorvalin.yuwen.db.book.BookDao.Book;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.book.ExplainDao.ExplainRecord;
import com.lorvalin.yuwen.db.book.KewenDao.KewenRecord;
import com.lorvalin.yuwen.db.book.NoteDao.NoteRecord;
import com.lorvalin.yuwen.db.book.PressDao.PressRecord;
import com.lorvalin.yuwen.download.VoiceDownloadManager;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.provider.KewenHistoryTable;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.List;

public class AsyncDbDispatcher extends WorkerBase {
	/**
	 * Codes run consecutively from 1 here to 20 at OP_LOAD_CURRENT_BOOK. Inserting or reordering a
	 * constant shifts every later code and the offset arithmetic several request methods use, so
	 * recheck the switch in handle after any change.
	 */
	private static final int OP_LOAD_UNIT_DETAIL = 2 - 1;
	private static final int OP_LOAD_SECTION_STATS = OP_LOAD_UNIT_DETAIL + 1;
	private static final int OP_LOAD_BOOK_LIST = OP_LOAD_SECTION_STATS + 1;
	private static final int OP_LOAD_CATEGORY = OP_LOAD_BOOK_LIST + 1;
	private static final int OP_LOAD_VOICE_ITEMS = OP_LOAD_CATEGORY + 1;
	private static final int OP_LOAD_UNIT_MAP = OP_LOAD_VOICE_ITEMS + 1;
	private static final int OP_LOAD_KEWEN_LIST = OP_LOAD_UNIT_MAP + 1;
	private static final int OP_LOAD_PRACTICE = OP_LOAD_KEWEN_LIST + 1;
	private static final int OP_LOAD_QUERY_A = OP_LOAD_PRACTICE + 1;
	private static final int OP_LOAD_TOP_ITEMS = OP_LOAD_QUERY_A + 1;
	private static final int OP_LOAD_STUDY_RECORD = OP_LOAD_TOP_ITEMS + 1;
	private static final int OP_LOAD_SEARCH = OP_LOAD_STUDY_RECORD + 1;
	private static final int OP_LOAD_COUNT = OP_LOAD_SEARCH + 1;
	private static final int OP_LOAD_DOWNLOAD_INFO = OP_LOAD_COUNT + 1;
	private static final int OP_LOAD_STATS = OP_LOAD_DOWNLOAD_INFO + 1;
	private static final int OP_LOAD_SECTION = OP_LOAD_STATS + 1;
	private static final int OP_LOAD_KEWEN_COUNT = OP_LOAD_SECTION + 1;
	private static final int OP_LOAD_TIMED = OP_LOAD_KEWEN_COUNT + 1;
	private static final int OP_SEARCH_BOOK = OP_LOAD_TIMED + 1;
	private static final int OP_LOAD_CURRENT_BOOK = OP_SEARCH_BOOK + 1;

	/**
	 * Created lazily in getInstance, which expects callers on the main looper.
	 */
	private static AsyncDbDispatcher sInstance;
	/**
	 * One stateless handler serves every operation code.
	 */
	private DbTaskHandler mHandler;

	private AsyncDbDispatcher() {
		mHandler = new DbTaskHandler();
	}

	public static AsyncDbDispatcher getInstance() {
		// Off-main-looper callers are reported through DebugAssert before the lazy creation below,
		// which assumes a single calling thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			DebugAssert.failWithMessage("This can only call by UI Thread!");
		}
		if (sInstance == null) {
			sInstance = new AsyncDbDispatcher();
		}
		return sInstance;
	}

	/**
	 * Slots are the tag, then the long read back as k. OP_LOAD_TIMED (18) routes to
	 * handleBookEntries, which runs findWords(k).
	 */
	public void requestStudyTimes(int tag, long taskId,
			ResultListener listener) {
		// With no listener nobody could receive the result, so no task is queued; every request
		// method below does the same.
		if (listener == null) {
			return;
		}
		Object[] input = new Object[2];
		input[0] = tag;
		input[1] = taskId;
		enqueue(OP_LOAD_TIMED, mHandler, input, listener);
	}

	public void requestKewenStudyTime(int tag, Context context, Object extra, long taskId,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] input = new Object[4];
		input[0] = tag;
		input[1] = context;
		input[2] = extra;
		input[3] = taskId;
		// OP_LOAD_CURRENT_BOOK - 10 is 20 - 10 = 10, the code of OP_LOAD_TOP_ITEMS, so this
		// reaches handleKewenStudyTimes. That handler casts slot 2 to Book, so extra must be a
		// Book.
		enqueue(OP_LOAD_CURRENT_BOOK - 10, mHandler, input, listener);
	}

	/**
	 * handleCurrentBook reads slot 2 as the book id for findBookDetail. Slot 3 must stay a long
	 * because it is cast to Long.
	 */
	public void requestCurrentBook(int tag, Context context, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] input = new Object[4];
		input[0] = tag;
		input[1] = context;
		input[2] = taskId;
		input[3] = k;
		enqueue(OP_LOAD_CURRENT_BOOK, mHandler, input, listener);
	}

	public void requestBookEntries(int tag, long taskId,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] input = new Object[2];
		input[0] = tag;
		input[1] = taskId;
		// OP_LOAD_UNIT_MAP (6) selects handleSparseByUnit, which posts the books grouped by
		// pressId in a SparseArray rather than a flat list.
		enqueue(OP_LOAD_UNIT_MAP, mHandler, input, listener);
	}

	public void requestBookByUnit(int tag, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		// Autoboxing makes tag and taskId Integer and k Long, exactly the types handleBookSection
		// casts the slots to.
		Object[] args = { tag, taskId, k };
		// OP_LOAD_BOOK_LIST (3) routes to handleBookSection and findKewenList(taskId, k).
		enqueue(OP_LOAD_BOOK_LIST, mHandler, args, listener);
	}
	
	public void requestBookSection(int tag, int taskId, int k, long id,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k, id };
		// OP_LOAD_PRACTICE (8) routes to handleFilteredBooks and findWordsInRange.
		enqueue(OP_LOAD_PRACTICE, mHandler, args, listener);
	}

	public void requestSearch(int tag, String taskId, int k, long id,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k, id };
		// OP_LOAD_SEARCH (12) routes to handleSearch, which reads the String in slot 1 as the text
		// for findWordsByText.
		enqueue(OP_LOAD_SEARCH, mHandler, args, listener);
	}

	public void requestUnitDetail(int taskId, Context context, Book unitId,
			long k, ResultListener listener) {
		if (listener == null) {
			return;
		}
		// The first parameter sits in slot 0, which handleUnitDetail reads as the tag echoed back
		// with the result. requestVoicePlan and requestVoiceItems work the same way.
		Object[] args = { taskId, context, unitId, k };
		enqueue(OP_LOAD_UNIT_DETAIL, mHandler, args, listener);
	}

	public void requestVoicePlan(int taskId, Context context, int unitId,
			long k, ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { taskId, context, unitId, k };
		// OP_LOAD_KEWEN_LIST - 3 is 7 - 3 = 4, OP_LOAD_CATEGORY, so this reaches
		// handleCategoryList and findUnits(unitId, k).
		enqueue(OP_LOAD_KEWEN_LIST - 3, mHandler, args, listener);
	}

	public void requestVoiceItems(int taskId, Context context, Book unitId,
			long k, ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { taskId, context, unitId, k };
		// OP_LOAD_STUDY_RECORD (11) routes to handleVoiceItems. The Book must be non-null because
		// that handler reads its fields directly.
		enqueue(OP_LOAD_STUDY_RECORD, mHandler, args, listener);
	}

	public void requestQueryA(int tag, int taskId, int k, long id,
			Context context, ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k, id, context };
		// OP_LOAD_QUERY_A + 5 is 9 + 5 = 14, OP_LOAD_DOWNLOAD_INFO, which reaches
		// handleKewenStats. The context goes last because that handler reads it from slot 4.
		enqueue(OP_LOAD_QUERY_A + 5, mHandler, args, listener);
	}

	public void requestTopItems(int tag, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k };
		// OP_LOAD_COUNT (13) routes to handleStatsList and findExpressions.
		enqueue(OP_LOAD_COUNT, mHandler, args, listener);
	}

	public void requestPractice(int tag, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k };
		// OP_LOAD_QUERY_A (9) routes to handleTopList, which runs the same findUnits query as
		// handleCategoryList.
		enqueue(OP_LOAD_QUERY_A, mHandler, args, listener);
	}

	public void requestStudyRecord(int tag, Context context, String taskId,
			long k, ResultListener listener) {
		if (listener == null) {
			return;
		}
		// Context is the second parameter but must go last. handleSearchBook reads slot 1 as the
		// search text and slot 3 as the context.
		Object[] args = { tag, taskId, k, context };
		// OP_SEARCH_BOOK (19) routes to handleSearchBook.
		enqueue(OP_SEARCH_BOOK, mHandler, args, listener);
	}

	public void requestCount(int tag, Context context, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		// Context again goes in slot 3. OP_LOAD_SECTION (16) routes to handleKewenPage.
		Object[] args = { tag, taskId, k, context };
		enqueue(OP_LOAD_SECTION, mHandler, args, listener);
	}

	public void requestDownloadInfo(int tag, Context context, int taskId,
			int k, long id, ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k, id, context };
		// OP_LOAD_KEWEN_COUNT (17) routes to handleKewenCounts, which reads the context from slot
		// 4.
		enqueue(OP_LOAD_KEWEN_COUNT, mHandler, args, listener);
	}

	public void requestKewen(int tag, Context context, Kewen kewenId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, kewenId, k, context };
		// OP_LOAD_KEWEN_LIST - 5 is 7 - 5 = 2, OP_LOAD_SECTION_STATS, which reaches
		// handleKewenEntry. The Kewen must be non-null because its mBookId picks the database.
		enqueue(OP_LOAD_KEWEN_LIST - 5, mHandler, args, listener);
	}

	public void requestStats(int tag, Context context, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k, context };
		// OP_LOAD_STATS - 8 is 15 - 8 = 7, OP_LOAD_KEWEN_LIST, which reaches handleSectionStat and
		// findKewenDetail on the current book's database.
		enqueue(OP_LOAD_STATS - 8, mHandler, args, listener);
	}

	public void requestKewenList(int tag, Context context,
			ArrayList<Kewen> taskId, long k, ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k, context };
		// OP_LOAD_UNIT_MAP - 1 is 6 - 1 = 5, OP_LOAD_VOICE_ITEMS, which reaches
		// handleKewenListUpdate and loadKewensDetails for the whole list.
		enqueue(OP_LOAD_UNIT_MAP - 1, mHandler, args, listener);
	}

	public void requestSectionInfo(int tag, int taskId, long k,
			ResultListener listener) {
		if (listener == null) {
			return;
		}
		Object[] args = { tag, taskId, k };
		// OP_LOAD_STATS (15) routes to handleUnitStats and findItemEntry.
		enqueue(OP_LOAD_STATS, mHandler, args, listener);
	}

	/**
	 * Each handler method casts task.input back to the slots its request method packed, so both
	 * sides must change together. task.output is handed on to postResult alongside the tag.
	 */
	private class DbTaskHandler implements Callback {

		// Maps the voice download status of a kewen to the state code shown in the list
		private int resolveDownloadState(Context context, int bookId, int kewenId, String dbName) {
			// Checks run in order of precedence: downloading beats waiting, waiting beats paused,
			// and paused beats downloaded. Only a downloaded kewen is tested for an update (8 if
			// needed, else 6); anything else gets 1.
			if (VoiceDownloadManager.isDownloading(kewenId)) {
				return 2;
			} else if (VoiceDownloadManager.isWaiting(kewenId)) {
				return 3;
			} else if (VoiceDownloadManager.isPaused(bookId, kewenId)) {
				return 7;
			} else if (VoiceDownloadManager.isDownloaded(bookId, kewenId)) {
				if (VoiceDownloadManager.needsUpdate(bookId, kewenId, dbName)) {
					return 8;
				} else {
					return 6;
				}
			} else {
				return 1;
			}
		}

		private void handleBookEntries(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			long k = (Long) args[1];
			List<Book> sBookEntries = BookDatabase.getInstance("")
					.findWords(k);
			postResult(tag, task.output, sBookEntries);
		}

		private void handleKewenStudyTimes(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			Context context = (Context) args[1];
			Book unitId = (Book) args[2];
			long k = (Long) args[3];
			// The Book must be non-null here. Its id, pressId and gradeId build the database
			// suffix, and unlike handleUnitDetail this method substitutes no default.
			List<Kewen> sKewens = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(context, unitId.id,
					unitId.pressId, unitId.gradeId)).findKewensWithDetail(unitId.id, k);
			// Each kewen's mStudyTime is overwritten with the value KewenHistoryTable holds for
			// this book id and kewen id, so the posted list carries recorded study times.
			for (Kewen kewen : sKewens) {
				kewen.mStudyTime = KewenHistoryTable.getKewen(context, unitId.id, kewen.mKewenId).mStudyTime;
			}
			postResult(tag, task.output, sKewens);
		}

		private void handleCurrentBook(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			Context context = (Context) args[1];
			int unitId = (Integer) args[2];
			long k = (Long) args[3];
			Book sKewens = BookDatabase.getInstance("").findBookDetail(unitId, k);
			postResult(tag, task.output, sKewens);
		}

		private void handleSparseByUnit(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			long k = (Long) args[1];
			// gradeId tracks the largest pressId seen so far. A new group starts only when a
			// book's pressId exceeds it.
			int gradeId = 0;
			List<Book> books = BookDatabase.getInstance("").findAllWords(k);
			// A null query result posts nothing, so the listener gets no callback for this
			// request.
			if (books == null) {
				return;
			}
			SparseArray<List<Book>> list = new SparseArray<List<Book>>();
			List<Book> lists = new ArrayList<Book>();
			// Books are expected to arrive sorted by pressId. For pressIds 1, 1, 2, 3 this yields
			// keys 1, 2 and 3, with two books under 1. A 1 arriving after 2 would join the group
			// for 2.
			for (Book book : books) {
				if (book.pressId > gradeId) {
					lists = new ArrayList<Book>();
					list.put(book.pressId, lists);
					gradeId = book.pressId;
				}
				lists.add(book);
			}
			postResult(tag, task.output, list);
		}

		private void handleBookSection(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			long k = (Long) args[2];
			List<Book> sKewens = BookDatabase.getInstance("")
					.findKewenList(taskId, k);
			postResult(tag, task.output, sKewens);
		}

		private void handleFilteredBooks(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			int k = (Integer) args[2];
			long id = (Long) args[3];
			// Uses the database instance for suffix "1" rather than a suffix derived from a book.
			List<Book> sBooks = BookDatabase.getInstance("1")
					.findWordsInRange(taskId, k, id);
			postResult(tag, task.output, sBooks);
		}

		private void handleSearch(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			String taskId = (String) args[1];
			int k = (Integer) args[2];
			long id = (Long) args[3];
			List<Book> sKewens = BookDatabase.getInstance("").findWordsByText(taskId, k, id);
			postResult(tag, task.output, sKewens);
		}

		private void handleUnitDetail(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			Context context = (Context) args[1];
			Book unitId = (Book) args[2];
			long k = (Long) args[3];
			// A null Book is replaced by a fresh one so the suffix and detail lookup still run
			// with its default field values.
			if (unitId == null) {
				unitId = new Book();
			}
			Book bookDetail = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(context, unitId.id,
					unitId.pressId, unitId.gradeId)).findBookDetail(unitId.id, k);
			// bookDetail and its catalog must be non-null. Each catalog entry's mStudyTime is
			// replaced by the recorded value.
			for (Kewen kewen : bookDetail.catalog) {
				kewen.mStudyTime = KewenHistoryTable.getKewen(context, unitId.id, kewen.mKewenId).mStudyTime;
			}
			postResult(tag, task.output, bookDetail);
		}

		private void handleCategoryList(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			Context context = (Context) args[1];
			int taskId = (Integer) args[2];
			long k = (Long) args[3];
			List<PressRecord> sBook = BookDatabase.getInstance("").findUnits(taskId, k);
			postResult(tag, task.output, sBook);
		}

		private void handleVoiceItems(Task task) {
			final Object[] args = (Object[]) task.input;
			int tag = (Integer) args[0];
			Context context = (Context) args[1];
			Book unitId = (Book) args[2];
			long k = (Long) args[3];
			// Loads every kewen of the book; only those with mIsVoice set produce list items.
			List<Kewen> sKewens = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(context, unitId.id,
					unitId.pressId, unitId.gradeId)).findKewensWithDetail(unitId.id, k);
			List<VoiceDownloadItem> list = new ArrayList<VoiceDownloadItem>();
			// ubit and kwen hold the unit name and kewen name of the last voice row added, so
			// consecutive rows with the same kewen collapse into one item.
			String ubit = "";
			String kwen = "";
			int len = sKewens.size();
			for (int i = 0; i < len; i++) {
				if (sKewens.get(i).mIsVoice) {
					// Take voice rows (U1,A), (U1,A), (U1,B), (U2,C). The list becomes header U1,
					// A, B, header U2, C. The second A is skipped because its name matches kwen.
					if (!ubit.equals(sKewens.get(i).mUnitName)) {
						// a new unit starts: add its header row before the kewen row
						ubit = sKewens.get(i).mUnitName;
						VoiceDownloadItem item = new VoiceDownloadItem();
						item.itemType = 1;
						item.unitName = sKewens.get(i).mUnitName;
						list.add(item);
						// The item is added before its fields are set; the list holds the
						// reference, so the later assignments still show in it.
						item = new VoiceDownloadItem();
						list.add(item);
						item.itemType = 2;
						item.kewenId = sKewens.get(i).mKewenId;
						item.name = sKewens.get(i).mKewenName;
						item.number = sKewens.get(i).mKewenNumber;
						item.unitName = sKewens.get(i).mUnitName;
						item.sequence = sKewens.get(i).mUnitNumber;
						item.flagged = sKewens.get(i).mIsVoice;
						item.state = resolveDownloadState(context, unitId.id, item.kewenId, item.remoteName);
						kwen = sKewens.get(i).mKewenName;
					} else if (!kwen.equals(sKewens.get(i).mKewenName)) {
						VoiceDownloadItem item = new VoiceDownloadItem();
						list.add(item);
						item.itemType = 2;
						item.kewenId = sKewens.get(i).mKewenId;
						item.name = sKewens.get(i).mKewenName;
						item.number = sKewens.get(i).mKewenNumber;
						item.unitName = sKewens.get(i).mUnitName;
						item.sequence = sKewens.get(i).mUnitNumber;
						item.flagged = sKewens.get(i).mIsVoice;
						item.state = resolveDownloadState(context, unitId.id, item.kewenId, item.remoteName);
						kwen = sKewens.get(i).mKewenName;
					}
				}
			}
			postResult(tag, task.output, list);
		}

		private void handleKewenStats(Task task) {
			final Object[] args = (Object[]) task.input;
			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			int k = (Integer) args[2];
			long id = (Long) args[3];
			Context context = (Context) args[4];
			// The database comes from the book AppState reports as current, not from any request
			// argument.
			Book currentBook = AppState.getCurrentBook(context);
			BookDatabase db = BookDatabase.getInstance(AppUtils.getBookDbSuffix(context, currentBook));
			NoteRecord s = db.findExpressionDetail(taskId, k, id);
			postResult(tag, task.output, s);
		}

		private void handleStatsList(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			long k = (Long) args[2];
			List<NoteRecord> sKewens = BookDatabase.getInstance("")
					.findExpressions(taskId, k);
			postResult(tag, task.output, sKewens);
		}

		private void handleTopList(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			long k = (Long) args[2];
			List<PressRecord> sKewens = BookDatabase.getInstance("").findUnits(
					taskId, k);
			postResult(tag, task.output, sKewens);
		}

		private void handleSearchBook(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			String taskId = (String) args[1];
			long k = (Long) args[2];
			Context context = (Context) args[3];
			Book book = AppState.getCurrentBook(context);
			BookDatabase bookDb = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(context, book.id, book.pressId, book.gradeId));
			// Posts only when an instance exists for the suffix; otherwise the listener gets no
			// callback.
			if (bookDb != null) {
				List<KewenRecord> s = bookDb.findKewensByText(taskId, k);
				postResult(tag, task.output, s);
			}
		}

		private void handleKewenPage(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			long k = (Long) args[2];
			Context context = (Context) args[3];
			Book currentBook = AppState.getCurrentBook(context);
			String idSuffix = AppUtils.getDatabaseSuffix(context, currentBook.id, currentBook.pressId, currentBook.gradeId);
			// Same guard as handleSearchBook: nothing is posted when no instance exists for the
			// suffix.
			if (BookDatabase.getInstance(idSuffix) != null) {
				List<ExplainRecord> list = BookDatabase.getInstance(idSuffix).findItems(taskId, k);
				postResult(tag, task.output, list);
			}
		}

		private void handleKewenCounts(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			int k = (Integer) args[2];
			long id = (Long) args[3];
			Context context = (Context) args[4];
			Book currentBook = AppState.getCurrentBook(context);
			// Range query on the current book's database, with taskId, k and id passed in that
			// order.
			List<ExplainRecord> list = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(context,
					currentBook.id, currentBook.pressId, currentBook.gradeId)).findItemsInRange(taskId, k, id);
			postResult(tag, task.output, list);
		}

		private void handleKewenEntry(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			Kewen kewen = (Kewen) args[1];
			long k = (Long) args[2];
			Context context = (Context) args[3];
			// The suffix comes from the kewen's own book id, not the current book, so kewens of
			// any book with a suffix can be loaded.
			String idSuffix = AppUtils.getIdSuffix(context, kewen.mBookId);
			// A fresh Kewen is posted when the suffix is empty or no database exists, so those two
			// cases still deliver a non-null value.
			Kewen kewenFound = new Kewen();
			if (!TextUtils.isEmpty(idSuffix)) {
				BookDatabase bookDb = BookDatabase.getInstance(idSuffix);
				if (bookDb != null) {
					kewenFound = bookDb.loadKewenDetails(kewen, k);
				}
			}
			postResult(tag, task.output, kewenFound);
		}

		private void handleSectionStat(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			long k = (Long) args[2];
			Context context = (Context) args[3];
			Book currentBook = AppState.getCurrentBook(context);
			BookDatabase bookDb = BookDatabase.getInstance(AppUtils.getDatabaseSuffix(context, currentBook.id,
					currentBook.pressId, currentBook.gradeId));
			// Looks up one KewenRecord by taskId in the current book's database.
			KewenRecord s = bookDb.findKewenDetail(taskId, k);
			postResult(tag, task.output, s);
		}

		private void handleKewenListUpdate(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			ArrayList<Kewen> k = (ArrayList<Kewen>) args[1];
			long id = (Long) args[2];
			Context context = (Context) args[3];
			Book currentBook = AppState.getCurrentBook(context);
			// Details for the whole list are resolved in one call; the list loadKewensDetails
			// returns is what gets posted.
			ArrayList<Kewen> kewenFound = BookDatabase
					.getInstance(AppUtils.getDatabaseSuffix(context, currentBook.id,
							currentBook.pressId, currentBook.gradeId))
					.loadKewensDetails(k, id);
			postResult(tag, task.output, kewenFound);
		}

		private void handleUnitStats(Task task) {
			final Object[] args = (Object[]) task.input;

			int tag = (Integer) args[0];
			int taskId = (Integer) args[1];
			long k = (Long) args[2];
			NoteRecord sBooks = BookDatabase.getInstance("").findItemEntry(
					taskId, k);
			postResult(tag, task.output, sBooks);
		}

		@Override
		public void handle(Task task) {
			// Codes built by offset arithmetic land on the case whose constant equals the computed
			// number, for example 20 - 10 on OP_LOAD_TOP_ITEMS.
			switch (task.code) {
			case OP_LOAD_UNIT_DETAIL:
				handleUnitDetail(task);
				break;
			case OP_LOAD_SECTION_STATS:
				handleKewenEntry(task);
				break;
			case OP_LOAD_BOOK_LIST:
				handleBookSection(task);
				break;
			case OP_LOAD_CATEGORY:
				handleCategoryList(task);
				break;
			case OP_LOAD_VOICE_ITEMS:
				handleKewenListUpdate(task);
				break;
			case OP_LOAD_UNIT_MAP:
				handleSparseByUnit(task);
				break;
			case OP_LOAD_KEWEN_LIST:
				handleSectionStat(task);
				break;
			case OP_LOAD_PRACTICE:
				handleFilteredBooks(task);
				break;
			case OP_LOAD_QUERY_A:
				handleTopList(task);
				break;
			case OP_LOAD_TOP_ITEMS:
				handleKewenStudyTimes(task);
				break;
			case OP_LOAD_STUDY_RECORD:
				handleVoiceItems(task);
				break;
			case OP_LOAD_SEARCH:
				handleSearch(task);
				break;
			case OP_LOAD_COUNT:
				handleStatsList(task);
				break;
			case OP_LOAD_DOWNLOAD_INFO:
				handleKewenStats(task);
				break;
			case OP_LOAD_STATS:
				handleUnitStats(task);
				break;
			case OP_LOAD_SECTION:
				handleKewenPage(task);
				break;
			case OP_LOAD_KEWEN_COUNT:
				handleKewenCounts(task);
				break;
			case OP_LOAD_TIMED:
				handleBookEntries(task);
				break;
			case OP_SEARCH_BOOK:
				handleSearchBook(task);
				break;
			case OP_LOAD_CURRENT_BOOK:
				handleCurrentBook(task);
				break;
			default:
				// An unknown code reaches DebugAssert and posts no result.
				DebugAssert.failWithCode(task.code);
			}
		}
	}
}
