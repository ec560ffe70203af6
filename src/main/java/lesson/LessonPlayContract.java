/*
 * Defines the view and presenter pair for playback. The presenter loads the play data and selects
 * or marks an entry by book id and index. The view receives the play info list with its book id
 * and an expiry value, the full set of play marks, or a single mark key.
 */
package lesson;

import android.content.Context;

import com.lorvalin.yuwen.net.bean.LessonCoursePlayMark;
import com.lorvalin.yuwen.net.bean.LessonPlayInfo;

import java.util.List;

import mvp.PresenterBase;

public interface LessonPlayContract {

    interface LessonPlayView {

        void showPlayInfos(List<LessonPlayInfo.PlayInfosBean> infos, int bookId, long play_url_expare);

        void showPlayMarks(LessonCoursePlayMark marks);

        void showPlayMark(int bookId, int index, String key);
    }

    abstract class LessonPlayPresenter extends PresenterBase<LessonPlayContract.LessonPlayView>{

        public abstract void loadLessonPlay(Context context);

        public abstract void selectPlayInfo(int bookId, int index);

        public abstract void markPlayed(int bookId, int index);
    }
}
