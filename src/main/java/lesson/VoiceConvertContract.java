/*
 * Defines the view and presenter pair for a voice conversion screen. The presenter loads a voice
 * list by grade and term, tracks the selected item, uploads or submits a recording by file path,
 * and requests conversion of one page. The view receives the converted list with its page and
 * force-update flag, results per item and per handling type, record lists, progress and integer
 * error codes.
 */
package lesson;

import android.content.Context;

import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.KewenVoiceList;
import com.lorvalin.yuwen.net.bean.ListItemInfo;
import com.lorvalin.yuwen.net.bean.VoiceHandleRetResp;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;

import java.util.List;

import mvp.PresenterBase;

public interface VoiceConvertContract {

    interface VoiceConvertView {

        void showConvertedList(ConvertBasicBean<KewenVoiceList> response, int page, boolean forceUpdate);

        void showError(int err);

        void showProgress();

        void showItemResult(VoiceHandleRetResp response, ListItemInfo item);

        void showHandleResult(VoiceHandleRetResp response, int type);

        void showVoiceRecordList(List<VoiceRecordResp> records);
    }

    abstract class VoiceConvertPresenter extends PresenterBase<VoiceConvertView> {

        public abstract void loadVoiceList(int gradeId, int termId, boolean reload);

        public abstract void selectItem(ListItemInfo selectedItemInfo);

        public abstract void uploadVoice(int kewenId, String path, String selectedLessonName);

        public abstract void convertVoice(Context context, int lessonId, int termId, int page, boolean forceUpdate);

        public abstract void submitRecording(String mediaPath, String lesson, int gradeId);
    }
}
