/*
 * Defines the view and presenter pair for a materials screen, joined through PresenterBase. The
 * presenter loads and refreshes content, downloads or opens a material by list position, and binds
 * a book together with its next uncompleted Kewen. The view receives the material list, the voice
 * records and a player state delivered as a BannerResponse.
 */
package lesson;

import android.content.Context;

import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;

import java.util.List;

import mvp.PresenterBase;
import banner.BannerResponse;

public interface KewenMaterialContract {

    interface KewenMaterialView {

        void showMaterials(List<MaterialBean> materials);

        void showVoiceRecords(List<VoiceRecordResp> voiceRecord);

        void showPlayerState(BannerResponse playerState);
    }

    abstract class KewenMaterialPresenter extends PresenterBase<KewenMaterialView> {

        public abstract void refreshKewen(Context context);

        public abstract void downloadMaterial(Context context, int position);

        public abstract void openMaterial(Context context, int position);

        public abstract void bindBook(Context context, BookDao.Book book, Kewen nextUncompletedPart);

        public abstract void loadMaterials(Context context);
    }
}
