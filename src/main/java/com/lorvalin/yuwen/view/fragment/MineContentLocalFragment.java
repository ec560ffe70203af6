/*
 * Lists the user's locally stored recordings and lets them play, upload, delete or open the lesson
 * each one belongs to. requestRecords asks the async database for local records, and onResult
 * turns them into MyReleaseRecordInfo entries in records, the list that backs RecordAdapter.
 * Lesson details come from kewenCache: getKewenInfo returns a cached entry or starts loadKewen,
 * whose callback fills the cache and refreshes the adapter, so a row can first draw blank and fill
 * in later. Each clickable row view carries an ActionTag with an action code and list position,
 * and a single shared listener dispatches on it. Uploads run through RecordUploadDialog, whose
 * success callback removes the local copy.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.KewenInfoActivity;
import com.lorvalin.yuwen.activity.PhoneLoginActivity;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.LocalRecordInfo;
import com.lorvalin.yuwen.entity.MyReleaseRecordInfo;
import com.lorvalin.yuwen.entity.ShareInfo;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.provider.LocalRecordTable;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.MultiListView;
import com.lorvalin.yuwen.view.RecordUploadDialog;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MineContentLocalFragment extends Fragment implements AsyncResultDispatcher.Callback{
	private static final String TAG = "MineContentLocalFragment";

	private MultiListView listView;
	private ImageView loadingImage;
	private View emptyView;
	/**
	 * Row positions stored in ActionTags index straight into this list, so any add or remove must
	 * be followed by notifyDataSetChanged to keep tags and rows in step.
	 */
	private List<MyReleaseRecordInfo> records = new ArrayList<>();//本地录音的列表
	private RecordAdapter adapter;
	private ShareHelper shareHelper;
	private Context context;
	/**
	 * Lesson details keyed by kewenId; loadKewen only inserts an id that is not yet present, so
	 * the first loaded record for an id is the one kept.
	 */
	private SparseArray<KewenDao.KewenRecord> kewenCache = new SparseArray<>();
	private SparseArray<Integer> pendingBookIds = new SparseArray<>();

	/**
	 * Passed as the tag to cancelAll in onDestroyView.
	 */
	private Object lock = new Object();

	RecordUploadDialog.UploadCallback uploadCallback = new RecordUploadDialog.UploadCallback(){
		@Override
		public void onUploadSuccess(String vid, String url) {
			// Matches on voiceUrl, so only a record whose local path equals the returned vid is
			// removed; the loop stops at the first match.
			for (MyReleaseRecordInfo info : records) {
				if (info.voiceUrl.equals(vid)) {
					//本地录音的文件地址即为vid
					deleteRecordData(info);
					break;
				}
			}
		}

		@Override
		public void onUploadFailed(int msgId) {
			// A msgId of 0 means no specific message was given, so the generic upload-failure text
			// is shown instead.
			if (msgId == 0) {
				Toast.makeText(context, R.string.record_upload_fail,Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Returns null both for ids of 0 or below and on a cache miss; a miss also starts an async
	 * load whose result refreshes the adapter, so callers that get null can rely on a later
	 * redraw. For example, the first getView for kewenId 7 gets null and draws empty lesson
	 * fields, then the load puts 7 in the cache and the next pass fills them.
	 */
	private KewenDao.KewenRecord getKewenInfo(int kewenId, int bookId) {
		if (kewenId <= 0) {
			return null;
		}
		if (kewenCache.indexOfKey(kewenId) < 0) {
			loadKewen(kewenId, bookId);
			return null;
		} else {
			return kewenCache.get(kewenId);
		}
	}

	/**
	 * Wraps the single lesson in a one-item list opened at index 0. If the lesson is not cached
	 * yet the tap does nothing, but the getKewenInfo call has started the load, so a later tap can
	 * succeed.
	 */
	private void openKewenInfo(MyReleaseRecordInfo info) {
		ArrayList<Kewen> kewens = new ArrayList<Kewen>();
		Kewen kewen = new Kewen();
		KewenDao.KewenRecord kewenRecord = getKewenInfo(info.getmKewenId(), info.getBookId());
		if (kewenRecord == null) {
			return;
		}
		kewen.mBookId = kewenRecord.bookId;
		kewen.mKewenId = kewenRecord.kewenId;
		kewen.mKewenName = kewenRecord.kewenName;
		kewen.mKewenNumber = kewenRecord.lessionText;
		kewen.mUnitName = kewenRecord.unitName;
		kewen.mUnitNumber = kewenRecord.unitNumber;
		kewens.add(kewen);
		Intent intent = new Intent(getActivity(), KewenInfoActivity.class);
		intent.putParcelableArrayListExtra("kewen_list", kewens);
		intent.putExtra("param_catalog_show", false);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("kewen_list_index", 0);
		startActivity(intent);
	}

	private RecordUploadDialog.ShareListener shareCallback = new RecordUploadDialog.ShareListener(){
		@Override
		public void onShare(ShareHelper.ShareChannel channel, ShareInfo shareInfo) {
			// Builds the share link by appending the uid and vid of the shared recording as query
			// parameters.
			String httpUrl = ("https://static.example/share/index.html");
			httpUrl = StringUtil.appendParam(httpUrl, "uid", shareInfo.getUid());
			httpUrl = StringUtil.appendParam(httpUrl, "vid", shareInfo.getVid());

			String kewenName = "";
			// Starts as an empty record, so when no local record has the shared lesson id the name
			// stays null and the share is dropped below; a cache miss returns null and is dropped
			// the same way.
			KewenDao.KewenRecord kewen = new KewenDao.KewenRecord();
			for (MyReleaseRecordInfo info :records) {
				if (info.mKewenId == shareInfo.getKewenId()){
					kewen = getKewenInfo(shareInfo.getKewenId(), info.getBookId());
					break;
				}
			}
			if(kewen == null || kewen.kewenName==null || kewen.kewenName.isEmpty()){
				return;
			}
			kewenName = kewen.kewenName;
			// Moments uses the formatted text as both title and body; WeChat, QZone and QQ use the
			// app name as title; Sina gets the link appended to the text and an empty link
			// argument. Any other channel shares nothing.
			if (channel == ShareHelper.ShareChannel.WEIXIN_CIRCLE){ // 朋友圈
				String title = String.format(getString(R.string.share_yuwen_title), shareInfo.getUname(), kewenName);
				String content = String.format(getString(R.string.share_yuwen_title), shareInfo.getUname(), kewenName);
				shareHelper.shareResource(channel, title, content, R.drawable.no_review_content_image2, httpUrl);
			} else if (channel == ShareHelper.ShareChannel.WEIXIN){//微信分享
				String title = getString(R.string.app_name);
				String desc = String.format(getString(R.string.share_yuwen_title), shareInfo.getUname(), kewenName);
				shareHelper.shareResource(channel, title, desc, R.drawable.no_review_content_image2, httpUrl);
			} else if (channel == ShareHelper.ShareChannel.SINA) {
				String shareContent = String.format(getString(R.string.share_yuwen_title), shareInfo.getUname(), kewenName);
				shareContent = shareContent + httpUrl;
				shareHelper.shareResource(channel, "", shareContent, R.drawable.no_review_content_image2, "");
			} else if (channel == ShareHelper.ShareChannel.QZONE){ //QQ空间
				String title = getString(R.string.app_name);
				String content = String.format(getString(R.string.share_yuwen_title), shareInfo.getUname(), kewenName);
				shareHelper.shareResource(channel, title, content, R.drawable.no_review_content_image2, httpUrl);
			} else if (channel == ShareHelper.ShareChannel.QQ){//QQ分享
				String title = getString(R.string.app_name);
				String desc = String.format(getString(R.string.share_yuwen_title), shareInfo.getUname(), kewenName);
				shareHelper.shareResource(channel, title, desc, R.drawable.no_review_content_image2, httpUrl);
			}
		}
	};

	public static MineContentLocalFragment newInstance() {
		MineContentLocalFragment newFragment = new MineContentLocalFragment();
		return newFragment;
	}

	/**
	 * Both ids must be at least 1; getKewenInfo only checks kewenId, so a record with kewenId 5
	 * but bookId 0 hits the debug assertion here and never gets cached.
	 */
	private void loadKewen(final int kewenId, final int bookId) {
		if (kewenId < 1 || bookId < 1) {
			DebugAssert.failWithMessage("kewenId:" + kewenId + " bookId:" + bookId);
			return;
		}
		// The request id 11004 is echoed back to onResult and checked there, so the two values
		// must stay equal.
		AsyncDbDispatcher.getInstance().requestCurrentBook(11004, context, bookId, 19L, new WorkerBase.ResultListener() {
			@Override
			public void onResult(int type, Object data) {
				if (type == 11004) {
					BookDao.Book book = (BookDao.Book) data;
					if (book == null) {
						return;
					}

					// Copies the matching catalog entry into a KewenRecord and adds grade, term
					// and press from the book, which getView needs for the press and class labels.
					for (Kewen kewen : book.catalog) {
						if (kewen.mKewenId == kewenId) {
							KewenDao.KewenRecord kewenRecord = new KewenDao.KewenRecord();
							kewenRecord.bookId = kewen.mBookId;
							kewenRecord.kewenId = kewen.mKewenId;
							kewenRecord.kewenName = kewen.mKewenName;
							kewenRecord.lessionText = kewen.mKewenNumber;
							kewenRecord.unitName = kewen.mUnitName;
							kewenRecord.unitNumber = kewen.mUnitNumber;
							kewenRecord.gradeId = book.gradeId;
							kewenRecord.term = book.term;
							kewenRecord.pressId = book.pressId;

							if (kewenRecord.kewenId > 0) {
								if (kewenCache.indexOfKey(kewenRecord.kewenId) < 0) {
									kewenCache.put(kewenRecord.kewenId, kewenRecord);
								}
								// Redraws the list so rows that got null from getKewenInfo earlier
								// now read the cached entry.
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
		});
	}

	private void requestRecords() {
		// The id 14001 must match the check in onResult; this fragment is the callback.
		AsyncDictDatabase.getInstance(getActivity()).loadMarks(
				14001, getActivity(), this);
	}

	/**
	 * 录音列表Item点击事件
	 */
	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				MyReleaseRecordInfo info = (MyReleaseRecordInfo) parent.getItemAtPosition(position);
				if (info != null) {
					openKewenInfo(info);
				}
			}
		});
	}

	/**
	 * The database row (keyed by lesson id and recordTime as a string) and the audio file are
	 * removed only when the lesson id is positive, but the list entry is removed in every case.
	 */
	private void deleteRecordData(MyReleaseRecordInfo info) {
		if (info != null && info.mKewenId > 0) {
			LocalRecordTable.deleteRecord(getActivity(), info.mKewenId, String.valueOf(info.recordTime));
			AppUtils.deleteFile(info.getVoiceUrl());
		}
		removeFromList(info);
	}

	private void removeFromList(MyReleaseRecordInfo info) {
		if (info != null){
			records.remove(info);
			// Shows the empty view once the last record is gone; it is not hidden again here when
			// items remain.
			if (records.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}
			if (adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Captures the record at dialog time, so the OK button deletes that object even if positions
	 * shift while the dialog is open.
	 */
	private void confirmDelete(final int position) {
		if (position >= records.size()){
			return;
		}
		final MyReleaseRecordInfo info = records.get(position);
		if (info == null){
			return;
		}
		final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
		dialog.setTitleResId(R.string.confirm_delete_record);
		dialog.setCancelTextResId(R.string.cancel);
		dialog.setOkTextResId(R.string.click_to_del_record);
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteRecordData(info);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void startUpload(LocalRecordInfo recordInfo) {
		// Offline shows a toast; without login the user is sent to the login screen and has to tap
		// upload again afterwards.
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(context, R.string.record_upload_no_network,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!AccountSession.isLoggedIn()) {
			startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
			return;
		}
		RecordUploadDialog dialog = new RecordUploadDialog(getActivity());
		dialog.showFinishedState();
		dialog.setSilent(true);
		// Both callbacks are attached before startUpload so that success can delete the local copy
		// and share can reach shareCallback.
		dialog.setUploadCallback(uploadCallback);
		dialog.setShareListener(shareCallback);
		dialog.setRecordInfo(recordInfo);
		dialog.show();
		dialog.startUpload();
	}

	private void showToast(int messageId) {
		// Ids of 0 or below are ignored.
		if (messageId > 0) {
			Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * If the active item has this record's path, play states 3 and 6 call pausePlayer and state 4
	 * calls pause, then return; any other state, a different item or an inactive player falls
	 * through to play this record from the start of play().
	 */
	private void togglePlay(MyReleaseRecordInfo info) {
		if (info == null || TextUtils.isEmpty(info.voiceUrl)) {
			return;
		}
		PlayFloatManager play = PlayFloatManager.getInstance(context);
		if (play.isPlayerActive()) {
			PlayItem playItem = play.getCurrentItem();
			if (playItem != null && playItem.getPath().equals(info.mPoemPlayInfo.path)) {
				if (play.getPlayState() == 3
						|| play.getPlayState() == 6) {
					play.pausePlayer();
					return;
				} else if (play.getPlayState() == 4) {
					play.pause();
					return;
				}
			}
		}
		// Fills in the lesson name from the cache when onResult could not, for example when the
		// lesson loaded after the list was built.
		if (TextUtils.isEmpty(info.mPoemPlayInfo.name)){
			KewenDao.KewenRecord kewenRecord = getKewenInfo(info.mKewenId, info.getBookId());
			if (kewenRecord != null){
				info.mPoemPlayInfo.name = kewenRecord.kewenName;
			}
		}
		play.play(info.mPoemPlayInfo);
	}

	/**
	 * The constructor already sets both fields; the assignments below repeat the same values.
	 */
	private ActionTag createActionTag(int action, int id) {
		ActionTag tag = new ActionTag(action, id);
		tag.action = action;
		tag.position = id;
		return tag;
	}

	private View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActionTag tag = (ActionTag)v.getTag();
			MyReleaseRecordInfo info = null;
			// Clicks are ignored when the view has no tag or the stored position is outside
			// records; the praise and share buttons get the listener but no tag, so their clicks
			// end here.
			if (tag != null && tag.position >= 0 && tag.position < records.size()) {
				info = records.get(tag.position);
				switch (tag.action) {
				case ActionTag.ACTION_OPEN:
				{
					// When online this case performs no further action; offline it shows a toast.
					if (!NetworkUtils.isNetworkConnected(getActivity())) {
						Toast.makeText(context, R.string.network_disabled, Toast.LENGTH_SHORT).show();
						return;
					}
				}
					break;
				case ActionTag.ACTION_PLAY:
				{
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoomout);
					v.startAnimation(animation);
					togglePlay(info);
					ErrorReporter.onEvent(getActivity(),"my_record_play_click");
				}
					break;
				case ActionTag.ACTION_UPLOAD:
				{
					// Playback is stopped before uploading. onResult sets vid to null for every
					// local record, so the upload branch runs for each of them; recordTime is
					// turned back into the string form the upload and delete paths use.
					PlayFloatManager.getInstance(getActivity()).stopPlayer();
					if (TextUtils.isEmpty(info.vid)) {
						LocalRecordInfo localRecordInfo = new LocalRecordInfo();
						localRecordInfo.mBookId = info.bookId;
						localRecordInfo.mKewenId = info.mKewenId;
						localRecordInfo.recordTime = String.valueOf(info.recordTime);
						localRecordInfo.localFile = info.getVoiceUrl();
						startUpload(localRecordInfo);
					}
					ErrorReporter.onEvent(getActivity(),"my_record_upload_click");
				}
					break;
				case ActionTag.ACTION_KEWEN:
				{
					openKewenInfo(info);
				}
				break;
				// Stops playback first so the audio file is not being played when it is deleted.
				case ActionTag.ACTION_DELETE:
					PlayFloatManager.getInstance(getActivity()).stopPlayer();
					confirmDelete(tag.position);
					ErrorReporter.onEvent(getActivity(),"my_record_delete_click");
					break;
				}
			}
		}
	};

	// 设置本地录音的上传按钮状态
	private void bindUploadState(MyReleaseRecordInfo info, ViewHolder holder, int flag) {
		// Fragment.getResources needs an attached fragment, so the row is left as is when
		// detached.
		if (!isAdded()) {
			return;
		}
		holder.recordStateView.setVisibility(View.VISIBLE);
		holder.recordStateView.setText(getResources().getString(R.string.click_to_upload));
		holder.recordStateView.setTextColor(getResources().getColor(R.color.record_to_upload_color));
		holder.praiseButton.setVisibility(View.GONE);
		holder.shareButton.setVisibility(View.GONE);
		holder.reportButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.deleteButton
				.getLayoutParams();
		// With praise, share and report hidden, the delete button is pinned to the parent's right
		// edge.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	/**
	 * Set as a view tag; position is mutable because recycled rows are re-pointed at new records
	 * in getView.
	 */
	private class ActionTag {
		public static final int ACTION_OPEN = 10;
		public static final int ACTION_PLAY = 11;
		public static final int ACTION_UPLOAD = 12;
		public static final int ACTION_KEWEN = 14;
		public static final int ACTION_DELETE = 15;

		int action;
		int position;
		public ActionTag(int action, int position) {
			this.action = action;
			this.position = position;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		View headLayout;// 用户头像区域整体
		ImageView headImage; // 用户头像控件
		TextView usernameView; // 用户名控件

		ImageButton playButton; // 播放按钮
		ProgressBar loadingBar; // 音频加载进度条
		TextView bookPressView; // 教材版本
		TextView classView; // 年级学期
		TextView kewenNameView; // 课文名
		TextView kewenUnitView; // 单元名
		TextView kewenUnitNumView;
		TextView recordStateView;   // 录音状态控件
		View reportButton; //举报按钮
		TextView praiseButton; //赞按钮
		View deleteButton; //删除按钮
		View shareButton; //分享按钮
	}

	/**
	 * Reads records directly; getItemId returns the position itself.
	 */
	private class RecordAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public RecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public MyReleaseRecordInfo getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// A new row builds its tags once; the same tag objects are then updated on every
				// reuse further down.
				convertView = inflater.inflate(R.layout.base_info_item, null);
				holder = new ViewHolder();

				// 用户头像区域整体点击
				holder.headLayout = convertView.findViewById(R.id.base_info_head_layout);
				// 用户头像
				holder.headImage = (ImageView) convertView.findViewById(R.id.base_info_head);
				// 用户名
				holder.usernameView = (TextView) convertView.findViewById(R.id.base_info_username);
				// 播放按钮
				holder.playButton = (ImageButton) convertView.findViewById(R.id.base_info_play_btn);
				// 播放进度条
				holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.base_info_loading_progressbar);
				holder.bookPressView = (TextView) convertView.findViewById(R.id.base_info_book_press);
				holder.classView = (TextView) convertView.findViewById(R.id.base_info_class);
				holder.kewenNameView = (TextView) convertView.findViewById(R.id.base_info_kewen_name);
				holder.kewenUnitView = (TextView) convertView.findViewById(R.id.base_info_kewen_unit);
				holder.kewenUnitNumView = (TextView) convertView.findViewById(R.id.base_info_kewen_unit_num);
				// 录音更新状态或上传状态
				holder.recordStateView = (TextView) convertView.findViewById(R.id.base_info_record_publish_state);
				// 录音删除按钮
				holder.deleteButton = convertView.findViewById(R.id.base_info_item_del_btn);
				// 示赞按钮
				holder.praiseButton = (TextView) convertView.findViewById(R.id.base_info_item_praise_btn);
				// 分享按钮
				holder.shareButton = convertView.findViewById(R.id.base_info_item_share_btn);
				// 举报按钮
				holder.reportButton = convertView.findViewById(R.id.base_info_item_report_btn);
				// Hidden here at creation and set to GONE again in bindUploadState.
				holder.reportButton.setVisibility(View.INVISIBLE);
				// 设置ViewHolder
				convertView.setTag(holder);
				//设置ActionTag
				ActionTag openTag = createActionTag(ActionTag.ACTION_OPEN, position);
				holder.headLayout.setTag(openTag);
				holder.usernameView.setTag(openTag);
				holder.playButton.setTag(createActionTag(ActionTag.ACTION_PLAY, position));
				holder.recordStateView.setTag(createActionTag(ActionTag.ACTION_UPLOAD, position));
				holder.deleteButton.setTag(createActionTag(ActionTag.ACTION_DELETE, position));
				ActionTag kewenTag = createActionTag(ActionTag.ACTION_KEWEN, position);
				holder.kewenNameView.setTag(kewenTag);
				holder.kewenUnitView.setTag(kewenTag);
				holder.kewenUnitNumView.setTag(kewenTag);
				//设置事件
				holder.headLayout.setOnClickListener(actionClickListener);
				holder.usernameView.setOnClickListener(actionClickListener);
				holder.playButton.setOnClickListener(actionClickListener);
				holder.recordStateView.setOnClickListener(actionClickListener);
				holder.kewenNameView.setOnClickListener(actionClickListener);
				holder.kewenUnitView.setOnClickListener(actionClickListener);
				holder.kewenUnitNumView.setOnClickListener(actionClickListener);
				holder.deleteButton.setOnClickListener(actionClickListener);
				holder.praiseButton.setOnClickListener(actionClickListener);
				holder.shareButton.setOnClickListener(actionClickListener);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MyReleaseRecordInfo record = getItem(position);
			// Set even when empty so a recycled row does not show a previous name.
			if (!TextUtils.isEmpty(record.getUname())){
				holder.usernameView.setText(record.getUname());
			} else {
				holder.usernameView.setText("");
			}
			KewenDao.KewenRecord kewenRecord = getKewenInfo(record.mKewenId, record.getBookId());
			if (kewenRecord != null) {
				String pressName = AppUtils.getBookNameById(getActivity(), kewenRecord.pressId);
				holder.bookPressView.setText(pressName);
				holder.classView.setText(AppUtils.getGradeAndTermName(getActivity(), kewenRecord.gradeId, kewenRecord.term));
				holder.kewenNameView.setText(kewenRecord.kewenName);
				holder.kewenUnitView.setText(kewenRecord.unitName);

				// Text of three or more characters is shown as-is; shorter text such as "12" goes
				// through format_kewen_number first.
				if (!TextUtils.isEmpty(kewenRecord.lessionText)) {
					// 复用的行可能被隐藏过
					holder.kewenUnitNumView.setVisibility(View.VISIBLE);
					if (kewenRecord.lessionText.length() > 2) {
						holder.kewenUnitNumView.setText(kewenRecord.lessionText);
					} else {
						String kewenNumber = String.format(getResources().getString(R.string.format_kewen_number), kewenRecord.lessionText);
						holder.kewenUnitNumView.setText(kewenNumber);
					}
				} else {
					holder.kewenUnitNumView.setVisibility(View.GONE);
				}
			} else {
				holder.bookPressView.setText("");
				holder.classView.setText("");
				holder.kewenNameView.setText("");
				holder.kewenUnitView.setText("");
				holder.kewenUnitNumView.setVisibility(View.GONE);
			}

			// Uses the logged-in user's thumb, falling back to a URL built from the uid; with no
			// user the empty path leaves the placeholder image.
			String thumb = "";
			if (AppState.getUserInfo() != null){
				thumb = AppState.getUserInfo().getThumb();
				if(TextUtils.isEmpty(thumb)){
					thumb = AppUtils.buildImageUrl(AppState.getUserInfo().getUid());
				}
			}
			GlideImageLoader.loadCircle(MineContentLocalFragment.this, thumb, holder.headImage,
					R.drawable.mine_header_portrait);

			// Re-points the recycled row's tags at the current position; the tags updated here
			// also cover usernameView and the two unit views through the shared objects.
			ActionTag tag = (ActionTag)holder.headLayout.getTag();
			tag.action = ActionTag.ACTION_OPEN;
			tag.position = position;

			tag = (ActionTag)holder.playButton.getTag();
			tag.action = ActionTag.ACTION_PLAY;
			tag.position = position;

			tag = (ActionTag)holder.recordStateView.getTag();
			tag.action = ActionTag.ACTION_UPLOAD;
			tag.position = position;

			tag = (ActionTag)holder.deleteButton.getTag();
			tag.action = ActionTag.ACTION_DELETE;
			tag.position = position;

			tag = (ActionTag)holder.kewenNameView.getTag();
			tag.action = ActionTag.ACTION_KEWEN;
			tag.position = position;

			bindUploadState(record, holder,10);
			return convertView;
		}
	}

	/**
	 * Redraws rows from the current records and cache without reloading from the database.
	 */
	public void refresh() {
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResult(int requestId, Object data) {
		if (requestId == 14001){
			// Results that arrive after the fragment is detached are dropped before any view is
			// touched.
			if (!isAdded()){
				return;
			}
			// Replaces the whole list; Long.parseLong throws when a stored recordTime is not a
			// decimal number.
			List<LocalRecordInfo> localRecordInfos = (List<LocalRecordInfo>)data;
			records.clear();
			for (LocalRecordInfo recordInfo : localRecordInfos) {
				MyReleaseRecordInfo info = new MyReleaseRecordInfo();
				info.mId = recordInfo.mId;
				info.bookId = recordInfo.mBookId;
				info.mKewenId = recordInfo.mKewenId;
				info.uname = AccountSession.getUname2();
				info.voiceUrl = recordInfo.localFile;
				info.rename = recordInfo.rename;
				info.vid = null;
				info.recordTime = Long.parseLong(recordInfo.recordTime);
				// The play item starts with an empty name, filled here from the cache when present
				// and otherwise later by togglePlay.
				info.mPoemPlayInfo = new PlayItem(info.mKewenId, "", info.uname, info.voiceUrl);
				KewenDao.KewenRecord kewenRecord = getKewenInfo(info.mKewenId, info.getBookId());
				if (kewenRecord != null){
					info.mPoemPlayInfo.name = kewenRecord.kewenName;
				}
				if (TextUtils.isEmpty(info.uid)){
					if (AppState.getUserInfo() != null){
						info.setUid(AppState.getUserInfo().getUid());
					}
				}
				// Falls back to an empty thumb when no user is logged in.
				info.thumb = AppState.getUserInfo()==null?"":AppState.getUserInfo().getThumb();
				records.add(info);
			}

			// The adapter exists here because the request is sent from onActivityCreated, which
			// runs after onCreateView.
			adapter.notifyDataSetChanged();
			// The loading animation is hidden in both cases; the empty view is shown only for zero
			// records.
			if (records.size() == 0) {
				loadingImage.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				loadingImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads after the views and adapter are created, which onResult relies on.
		requestRecords();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to shareHelper, created in onCreate.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached activity used for toasts, the player and database calls.
		context = getActivity();
		shareHelper = new ShareHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Starts the loading animation and hides the empty view until onResult decides which one
		// to show.
		View view = inflater.inflate(R.layout.fragment_mine_local_content, null);
		listView = (MultiListView) view.findViewById(R.id.mine_content_list);
		loadingImage = (ImageView) view.findViewById(R.id.mine_content_loading_view_img);
		AnimationDrawable get_drawable = (AnimationDrawable) loadingImage.getDrawable();
		get_drawable.start();
		emptyView = view.findViewById(R.id.mine_content_empty);
		emptyView.setVisibility(View.GONE);

		adapter = new RecordAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setHeaderAble(false);
		listView.setFooterAble(false);
		setListeners();
		loadingImage.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		PlayFloatManager play = PlayFloatManager.getInstance(getActivity());
		// The player is released only when floating playback is not allowed in settings; otherwise
		// audio can keep playing after the list goes away.
		if(!SettingTable.isAllowPlayFloat(getActivity())) {
			play.release();
		}
		// Cancels requests in the queue tagged with lock.
		VolleyQueue.initRequestQueue(getActivity()).cancelAll(lock);
	}
}
