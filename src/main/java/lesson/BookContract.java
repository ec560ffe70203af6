/*
 * Pairs a view that shows one book record with a presenter that loads it by book id and index.
 */
package lesson;

import android.content.Context;

import com.lorvalin.yuwen.db.book.KewenDao;

import mvp.PresenterBase;

public interface BookContract {

    interface BookView{

        void showBookInfo(KewenDao.KewenRecord book);
    }

    abstract class BookPresenter extends PresenterBase<BookView>{

        public abstract void loadBookPage(Context context, int bookId, int kewenIndex);
    }
}
