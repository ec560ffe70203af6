package com.lorvalin.yuwen.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kk.poem.vip.RenewableVipDialog;
import com.kk.poem.vip.VipModule;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.AdditionalDownloadActivity;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.activity.FavoritesActivity;
import com.lorvalin.yuwen.activity.FeedbackFromUserActivity;
import com.lorvalin.yuwen.activity.FriendsActivity;
import com.lorvalin.yuwen.activity.MessageActivity;
import com.lorvalin.yuwen.activity.MinePrivilegeListActivity;
import com.lorvalin.yuwen.activity.MyNewsActivity;
import com.lorvalin.yuwen.activity.MyRecordActivity;
import com.lorvalin.yuwen.activity.SettingActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.activity.UserInfoActivity;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.NotificationCountsResp;
import com.lorvalin.yuwen.net.bean.UserInfoDetailResp;
import com.lorvalin.yuwen.net.request.GetUserInfoDetailRequest;
import com.lorvalin.yuwen.net.request.NotificationCountsRequest;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.view.ImageLoader;

/**
 * Screen for the "mine" tab: user header, unread message badge and entry rows. It keeps the header
 * in step with login, logout and profile broadcasts, and refreshes the profile on each resume.
 */
public class MineMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "MineMainFragment";

	private static final int REQUEST_USER_INFO = 1;

	private static final String UPDATE_TAG = "mine_udpate_tag";

	private String userInfoUrl = "https://app.example/info/get_user_info.do";

	private ImageView headerPortrait;
	private ImageView pressedPortrait;
	private RelativeLayout messageLayout;
	private FrameLayout messageLine;
	private TextView messageCountView;
	private TextView addFriendsButton;
	private TextView userNameView;
	private TextView kknumView;
	private RelativeLayout recordLayout;
	private RelativeLayout reviewLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout learningMaterialLayout;
	private RelativeLayout privilegeLayout;
	private RelativeLayout downloadLayout;
	private RelativeLayout reportLayout;
	private RelativeLayout settingLayout;

	private ImageView redDot;
	private View rootView;

	private UserStateReceiver userStateReceiver;
	private UserStateReceiver systemReceiver;

	private NotificationCountsResp.Count messageCountInfo;
	private String notificationCountUrl = "https://app.example/notice/notification_count.do";

	public interface RefreshListener {
		public void onRefresh();
	}

	/**
	 * Two receivers of the same class. In-app user-state actions go through LocalBroadcastManager.
	 * The push action is registered on the activity context, so it needs the platform registration
	 * path.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("param_login_success_getuserinfo");
		filter.addAction("com.lorvalin.yuwen.action_broadcast_update_portarit");
		filter.addAction("com.lorvalin.yuwen.action_broadcast_update_uname");
		filter.addAction("broadcast_logout");
		filter.addAction("com.lorvalin.yuwen.action_broadcast_mine_playing_start");
		filter.addAction("com.lorvalin.yuwen.action_broadcast_mine_playing_stop");
		userStateReceiver = new UserStateReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userStateReceiver, filter);

		IntentFilter systemFilter = new IntentFilter();
		systemFilter.addAction("com.lorvalin.yuwen.action_broadcast_umeng_custom_push");
		systemReceiver = new UserStateReceiver();
		// From API 34 a context-registered receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED limits it to broadcasts sent from inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			getActivity().registerReceiver(systemReceiver, systemFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(systemReceiver, systemFilter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once per fragment instance and paired with the unregistration in onDestroy,
		// not with the view lifecycle.
		registerReceivers();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_* attributes are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_mine_main, null);
		// Header widgets are looked up inside mine_user_header. The entry rows below are looked up
		// in the whole view.
		rootView = view.findViewById(R.id.mine_user_header);
		headerPortrait = rootView.findViewById(R.id.mine_header_portrait);
		pressedPortrait = rootView.findViewById(R.id.mine_portarit_pressed);
		messageLayout = rootView.findViewById(R.id.mine_message_layout);
		messageLine = rootView.findViewById(R.id.mine_message_line);
		messageCountView = rootView.findViewById(R.id.mine_message_count);
		addFriendsButton = rootView.findViewById(R.id.mine_add_friends);
		userNameView = rootView.findViewById(R.id.mine_header_user_name);
		kknumView = rootView.findViewById(R.id.mine_header_user_kknum);
		recordLayout = view.findViewById(R.id.mine_record);
		reviewLayout = view.findViewById(R.id.mine_review);
		collectionLayout = view.findViewById(R.id.mine_collection);
		learningMaterialLayout = view.findViewById(R.id.mine_learning_material);
		privilegeLayout = view.findViewById(R.id.mine_privilege);
		downloadLayout = view.findViewById(R.id.mine_download);
		reportLayout = view.findViewById(R.id.mine_report);
		settingLayout = (RelativeLayout) view.findViewById(R.id.mine_setting);
		redDot = (ImageView) view.findViewById(R.id.image_reddot);
		headerPortrait.setOnClickListener(this);
		messageLine.setOnClickListener(this);
		messageCountView.setOnClickListener(this);
		userNameView.setOnClickListener(this);
		addFriendsButton.setOnClickListener(this);
		// The touch listener only toggles the pressed overlay. The click on the portrait is still
		// handled by onClick.
		headerPortrait.setOnTouchListener(this);
		recordLayout.setOnClickListener(this);
		reviewLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		learningMaterialLayout.setOnClickListener(this);
		privilegeLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		return view;
	}

	public void refresh() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is removed through the same manager or context it was registered with.
		if (userStateReceiver != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userStateReceiver);
		if (systemReceiver != null)
			getActivity().unregisterReceiver(systemReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The profile is reloaded on every resume while logged in and online. A successful load
		// also reloads the unread count.
		if (AccountSession.isLoggedIn() && NetworkUtils.isNetworkConnected(getActivity())) {
			fetchUserInfo();
		}

		// The renewal dialog shows at most once: a lapsed, non-renewing VIP record triggers it. It
		// is marked shown before show(), so any later resume skips it.
		if (AccountSession.isLoggedIn() &&  isVisible()) {
			VipModule vipModule = VipModule.INSTANCE;
			if (vipModule.hasVipRecord() && !vipModule.isVipActive() && !vipModule.isContractSigned()
					&& !vipModule.isRenewDialogShown()) {
				vipModule.markRenewDialogShown();
				RenewableVipDialog.Companion.show(getChildFragmentManager());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view identity. Rows that need an account send guests to the login screen
		// instead.
		if (v.equals(settingLayout)) {
			startActivity(new Intent(getActivity(), SettingActivity.class));
			ErrorReporter.reportEvent(getActivity(), "mine_setting_click");
		} else if (v.equals(headerPortrait) || v.equals(userNameView)) {
			if (AccountSession.isLoggedIn()) {
				// Logged-in users open their profile with REQUEST_USER_INFO. Guests go to login.
				startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), REQUEST_USER_INFO);
			} else {
				startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
			}
			ErrorReporter.reportEvent(getActivity(), "mine_mine_info_click");
		} else if (v.equals(messageLine) || v.equals(messageCountView)) {
			ErrorReporter.reportEvent(getActivity(), "mine_message_click");
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), ThirdPartyLoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
			// Unread counts are handed over once. They are cleared after copying, so a later open
			// without a fresh count load sends no extras.
			if (messageCountInfo != null) {
				messageIntent.putExtra("messageNewCount", messageCountInfo.getMsg());
				messageIntent.putExtra("friendReqNewCount", messageCountInfo.getReq());
				messageCountInfo = null;
			}
			startActivity(messageIntent);
		} else if (v.equals(addFriendsButton)) {
			ErrorReporter.reportEvent(getActivity(), "mine_relationship_click");
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), ThirdPartyLoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(getActivity(), FriendsActivity.class);
			startActivity(intent);
		} else if (v.equals(recordLayout)) {
			Intent intent = new Intent(getActivity(), MyRecordActivity.class);
			startActivity(intent);
			ErrorReporter.reportEvent(getActivity(), "mine_my_record_click");
		} else if (v.equals(reviewLayout)) {
			ErrorReporter.reportEvent(getActivity(), "main_review_click");
			// no book chosen yet: configure one first
			if (AppState.getCurrentBook(getActivity()).id == 0) {
				Intent intent = new Intent(getActivity(), ConfigureBookActivity.class);
				intent.putExtra("from", 2);
				// CLEAR_TOP finishes any activities stacked above an existing
				// ConfigureBookActivity instead of adding another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}
			Intent courseFavsIntent = new Intent(getActivity(), FavoritesActivity.class);
			courseFavsIntent.putExtra("param_book_id", AppState.getCurrentBook(getActivity()).id);
			// Started from the activity, so the result for request code 10 arrives in the
			// activity's onActivityResult, not this fragment's.
			getActivity().startActivityForResult(courseFavsIntent, 10);
		} else if (v.equals(collectionLayout)) {
			Intent intent = new Intent(getActivity(), MyNewsActivity.class);
			startActivity(intent);
			ErrorReporter.reportEvent(getActivity(), "mine_my_collection_click");
		} else if (v.equals(learningMaterialLayout)) {
			// nothing to open here
		} else if (v.equals(downloadLayout)) {
			Intent intent = new Intent(getActivity(), AdditionalDownloadActivity.class);
			startActivity(intent);
		} else if (v.equals(reportLayout)) {
			Intent intent = new Intent(getActivity(), FeedbackFromUserActivity.class);
			startActivity(intent);
		} else if (v.equals(privilegeLayout)) {
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(getActivity(), ThirdPartyLoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(getActivity(), MinePrivilegeListActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(headerPortrait)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressedPortrait.setVisibility(View.VISIBLE);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				pressedPortrait.setVisibility(View.GONE);
			}
		}
		// Returning false leaves the event unconsumed, so click handling still runs.
		return false;
	}

	private void loadPortrait() {
		ImageLoader imageLoader = ImageLoader.getInstance(getActivity());
		// With no user info, an empty URL is passed and the placeholder drawable is shown.
		if (AppState.getUserInfo() == null) {
			imageLoader.display("", headerPortrait, R.drawable.mine_header_portrait);
			return;
		}
		String imageThumb = AppState.getUserInfo().getThumb();
		// A missing thumbnail falls back to a URL built from the uid.
		if (TextUtils.isEmpty(imageThumb)) {
			imageThumb = AppUtils.buildImageUrl(AppState.getUserInfo().getUid());
		}
		imageLoader.display(imageThumb, headerPortrait, R.drawable.mine_header_portrait);
	}

	/**
	 * The badge changes only on a status-200 reply: shown when the count is above 0, hidden at 0.
	 * Errors leave the badge as it was. The reply is kept for the next message screen open.
	 */
	private void loadNotificationCount() {
		NotificationCountsRequest request = new NotificationCountsRequest(notificationCountUrl, new Response.Listener<NotificationCountsResp>() {
			@Override
			public void onResponse(NotificationCountsResp response) {
				if (response.getStatus() == 200) {
					messageCountInfo = response.getData();
					int count = messageCountInfo.getCount();
					if (count > 0) {
						// Concatenating with "" passes a String. setText(int) would treat the
						// count as a resource id.
						messageCountView.setText("" + count);
						messageCountView.setVisibility(View.VISIBLE);
					} else {
						messageCountView.setVisibility(View.GONE);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		VolleyQueue.initRequestQueue(getActivity()).add(request);
	}

	/**
	 * No request without a user id. On status 200 the reply is written to SettingTable first, and
	 * memory and views update only if that write returns true.
	 */
	private void fetchUserInfo() {
		String userId = AppState.getUserId();
		if (TextUtils.isEmpty(userId))
			return;
		GetUserInfoDetailRequest request = new GetUserInfoDetailRequest(userInfoUrl, new Response.Listener<UserInfoDetailResp>() {
			@Override
			public void onResponse(UserInfoDetailResp response) {
				if (response.getStatus() == 200 && SettingTable.setInfo(getActivity(), response.getData().toString())) {
					AppState.setUserInfo(response.getData());
					refreshUserInfoView();
					loadNotificationCount();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		VolleyQueue.initRequestQueue(getActivity()).add(request);
	}

	private void refreshUserInfoView() {
		loadPortrait();
		// The logged-in layout needs both a session and cached user info. Otherwise the name view
		// shows the login prompt and the K number is hidden.
		if (AccountSession.isLoggedIn() && AppState.getUserInfo() != null) {
			userNameView.setVisibility(View.VISIBLE);
			messageLine.setVisibility(View.VISIBLE);
			addFriendsButton.setVisibility(View.VISIBLE);
			String nickName = AppState.getUserInfo().getUname();
			if (TextUtils.isEmpty(nickName)) {
				// Without a nickname, the phone number from index 6 on is shown, e.g.
				// "12345678901" → "78901".
				nickName = AppState.getUserInfo().getPhone().substring(6);
			}

			userNameView.setText(nickName);
			String kknum = AppState.getUserInfo().getKknum();
			kknumView.setText("K号：" + kknum);
			kknumView.setVisibility(View.VISIBLE);
		} else {
			userNameView.setVisibility(View.VISIBLE);
			userNameView.setText(R.string.click_login);
			kknumView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the header from cached state before any network reply arrives.
		refreshUserInfoView();
	}

	/**
	 * The push action reaches only the platform-registered instance. All other actions come
	 * through the local broadcast instance.
	 */
	private class UserStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("param_login_success_getuserinfo")) {
				refreshUserInfoView();
				loadNotificationCount();
			} else if (action.equals("com.lorvalin.yuwen.action_broadcast_umeng_custom_push")) {
				if (AccountSession.isLoggedIn()) {
					loadNotificationCount();
				}
			} else if (action.equals("broadcast_logout")) {
				refreshUserInfoView();
			} else if (action.equals("com.lorvalin.yuwen.action_broadcast_update_portarit")) {
				loadPortrait();
			} else if (action.equals("com.lorvalin.yuwen.action_broadcast_update_uname")) {
				refreshUserInfoView();
			}
		}

	}

}
