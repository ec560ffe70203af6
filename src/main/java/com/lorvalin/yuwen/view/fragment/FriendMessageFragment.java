/*
 * Shows a paged list of friend-request notices and lets the user agree to a pending request with
 * the row's button, or ignore it after a long press and a confirmation dialog. loadMessages
 * fetches one page through Volley and either replaces or extends the shared messages list, which
 * the inner adapter reads directly for every row. handleFriendRequest sends the user's choice and,
 * on success, reloads from page 1 so each row's status comes fresh from the server. Every response
 * callback touches views, so the first load runs from onActivityCreated, after onCreateView has
 * built them. All requests carry requestTag so onDestroyView can cancel the ones still queued.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.FindUserInfoActivity;
import com.lorvalin.yuwen.entity.FriendMessage;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.FriendMessageResp;
import com.lorvalin.yuwen.net.bean.FriendRelationResp;
import com.lorvalin.yuwen.net.request.FriendMessageRequest;
import com.lorvalin.yuwen.net.request.FriendRelationRequest;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.MultiListView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class FriendMessageFragment extends Fragment {
	
	
	private static final String TAG = "MessageContentFragment";
	/**
	 * Page loads append "page" and "size" parameters to this URL, while friend actions append
	 * "yes" and "uid" to agreeFriendUrl.
	 */
	private final String friendRequestUrl = "https://api.server.example/notice/friend_request.do";
	private final String agreeFriendUrl = "https://api.server.example/friend/agree_friend.do";
	
	
	/**
	 * Backing data for FriendMessageAdapter. A non-append load clears it and each page extends it,
	 * so its order is the order in which pages arrive.
	 */
	private ArrayList<FriendMessage> messages = new ArrayList<FriendMessage>();
	
	
	private MultiListView contentList;
	private View tipsView;
	private View requestingView;
	private View loadingView;
	
	private FriendMessageAdapter listAdapter;
	
	/**
	 * These are compared with each message's status in getView and with the returned relation
	 * status in handleFriendRequest. A status that matches none of the row branches, such as
	 * STATUS_ACCEPTED_BY_PEER, leaves the row with only its picture and name.
	 */
	private final int STATUS_PENDING = 1;
	private final int STATUS_ACCEPTED_BY_PEER = 2;
	private final int STATUS_REFUSED = -2;
	private final int STATUS_AGREED = 3;
	private final int STATUS_AGREE_SENT = -3;
	private final int STATUS_IGNORED = 4;
	private final int STATUS_IGNORED_BY_PEER = -4;
	
	/**
	 * CODE_PAGE_FIRST is the page number that may reveal the tips view. The action codes are sent
	 * as the "yes" value: the agree button sends CODE_ACTION_TWO (1) and the ignore dialog sends
	 * CODE_ACTION_FOUR (3).
	 */
	private final int CODE_PAGE_FIRST = 1;
	private final int CODE_PAGE_NEXT = 2;
	private final int CODE_ACTION_ONE = 3;
	private final int CODE_ACTION_TWO = 1;
	private final int CODE_ACTION_THREE = 2;
	private final int CODE_ACTION_FOUR = 3;
	
	/**
	 * A single tag is shared by every request from this fragment, so one cancelAll call removes
	 * all of them.
	 */
	private Object requestTag = new Object();
	
	
	/**
	 * 初始化页的编号。
	 */
	private final int INITIAL_PAGE = 1;
	
	/**
	 * 默认的获取分页数据的页长度。
	 */
	private final int PAGE_SIZE = 10;
	
	/**
	 * Holds the highest page requested so far. onLoadMore raises it before loading, and a failed
	 * append lowers it again.
	 */
	private int currentPage = INITIAL_PAGE;
	
	
	private static final String PREFS_NAME = "friend_config";
	private static final String KEY_FIRST_TIME = "friend_first_time";
	
	
	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	private class FriendMessageViewHolder {
		CircleImageView thumbView;
		TextView nameView;
		TextView descriptionView;
		ImageButton agreeButton;
		TextView stateText;
	}
	
	private class FriendMessageAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		
		public FriendMessageAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Reads the fragment's list at call time, so a position stays valid only until messages
		 * changes and notifyDataSetChanged runs.
		 */
		public FriendMessage getItem(int position){
			return messages.get(position);
		}
		
		/**
		 * Every row reports id 0; the click handlers here work from the position instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public int getCount() {
			return messages.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {	
			FriendMessageViewHolder itemView = null;
			// A null convertView means a fresh row, which is inflated and given a new holder;
			// otherwise the holder stored earlier is reused.
			if(convertView == null){	
				convertView = inflater.inflate(R.layout.msg_friend_req_item, null);		
				itemView = new FriendMessageViewHolder();		
				itemView.thumbView = (CircleImageView) convertView.findViewById(R.id.msg_friend_thumb);		
				itemView.nameView = (TextView) convertView.findViewById(R.id.msg_friend_name);		
				itemView.descriptionView = (TextView) convertView.findViewById(R.id.msg_friend_description);		
				itemView.agreeButton = (ImageButton) convertView.findViewById(R.id.msg_friend_agree_add_btn);
				itemView.stateText = (TextView) convertView.findViewById(R.id.msf_friend_state_text);
				convertView.setTag(itemView);
			} else {
				itemView = (FriendMessageViewHolder)convertView.getTag();
			}
			
			final FriendMessage item = getItem(position);
			String thumbUrl = item.getThumb();
			// An empty thumb falls back to an image URL built from the user id, and the loader
			// shows the default portrait until the image arrives.
			if(TextUtils.isEmpty(thumbUrl)) {
				thumbUrl = AppUtils.buildImageUrl(item.getUid());
			}
			VolleyImageLoader.getInstance(getActivity()).loadCircleImage(thumbUrl,itemView.thumbView,
								R.drawable.mine_header_portrait);
			String nickName = item.getUname();
			if(TextUtils.isEmpty(nickName)) {
				nickName = "用户名";
			}
			itemView.nameView.setText(nickName);
			// Every field is reset before the status branch because rows are recycled. Without
			// this, a row last bound to a pending request would keep its agree button and text
			// when reused for another status.
			itemView.agreeButton.setVisibility(View.GONE);
			itemView.stateText.setText("");
			itemView.descriptionView.setText("");
			itemView.stateText.setVisibility(View.GONE);
			itemView.stateText.setTextColor(getResources().getColor(R.color.unit_name_text_color));
			// Only a pending request shows the agree button. For example, status 3 (STATUS_AGREED)
			// shows the request text plus the "agreed" label, and status 4 shows the "ignored"
			// label in grey.
			if(item.getStatus() == STATUS_PENDING) {
				itemView.descriptionView.setText(R.string.msg_req_make_friend);
				itemView.agreeButton.setVisibility(View.VISIBLE);
			}else if(item.getStatus() == STATUS_REFUSED){
				itemView.descriptionView.setText(R.string.msg_refuse_make_friend);
			}else if(item.getStatus() == STATUS_AGREED){
				itemView.descriptionView.setText(R.string.msg_req_make_friend);
				itemView.stateText.setText(R.string.agreed);
				itemView.stateText.setVisibility(View.VISIBLE);
			}else if(item.getStatus() == STATUS_AGREE_SENT){
				itemView.descriptionView.setText(R.string.msg_agree_make_friend);
			} else if(item.getStatus() == STATUS_IGNORED) {
				itemView.descriptionView.setText(R.string.msg_user_ignore_friend_req);
				itemView.stateText.setText(R.string.ignored);
				itemView.stateText.setVisibility(View.VISIBLE);
				itemView.stateText.setTextColor(getResources().getColor(R.color.text_gray_999999));
			} else if(item.getStatus() == STATUS_IGNORED_BY_PEER) {				
				itemView.descriptionView.setText(R.string.msg_user_make_friend_req_be_ignored);
			}
			// The listener is set on every bind so it captures this row's item rather than the
			// item the recycled view showed before.
			itemView.agreeButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					handleFriendRequest(item.getUid(), CODE_ACTION_TWO);
				}			
			});

			return convertView;
		}
	}
	
	
	/**
	 * Passes the user's name and uid as extras for the profile screen.
	 */
	private void openUserInfo(FriendMessage item) {
		Intent intent = new Intent(getActivity(),FindUserInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("user_info_name", item.getUname());
		bundle.putString("user_info_uid", item.getUid());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	/**
	 * A missing key counts as the first time, so the tips view can appear until markFirstTimeDone
	 * stores false.
	 */
	private boolean isFirstTime(Context context) {
		SharedPreferences preference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preference.getBoolean(KEY_FIRST_TIME, true);
	}
	
	
	
	
	private void handleFriendRequest(String friendId, final int action) {	
		String agreeFriendFullUrl = StringUtil.appendParam(agreeFriendUrl, "yes", "" + action);
		agreeFriendFullUrl = StringUtil.appendParam(agreeFriendFullUrl, "uid", friendId);
		
		FriendRelationRequest agreeRequest = new FriendRelationRequest(agreeFriendFullUrl,
				new Response.Listener<FriendRelationResp>() {
					public void onResponse(FriendRelationResp response) {
						int code = response.getStatus();
						// A 200 status shows a toast based on the new relation status and the
						// action sent, then reloads page 1 without appending so the changed row
						// shows its new state. Status -305 opens the forced-logout dialog instead,
						// and any other code shows a network error.
						if(code == 200) {
							int friendState = response.getData().getStatus();
							
							if(friendState == STATUS_PENDING) {
								// The ignore toast appears only when the relation is still pending
								// after CODE_ACTION_THREE or CODE_ACTION_FOUR. The agree toast
								// appears only when the relation became STATUS_AGREED after
								// CODE_ACTION_TWO.
								if(action == CODE_ACTION_FOUR || action == CODE_ACTION_THREE) {
									Toast.makeText(getActivity(), R.string.msg_user_ignore_friend_req, Toast.LENGTH_SHORT).show();
								}
							} else if(friendState == STATUS_ACCEPTED_BY_PEER) {
								;
							} else if(friendState == STATUS_AGREED) {
								if(action == CODE_ACTION_TWO) {
									Toast.makeText(getActivity(), R.string.msg_user_agree_friend_req, Toast.LENGTH_SHORT).show();
								}
							}
							
							// Resetting currentPage here means the next onLoadMore continues from
							// page 2.
							currentPage = INITIAL_PAGE;
							loadMessages(currentPage, false);
						} else if(code == -305) {
							AppUtils.showForcedLogoutDialog(getActivity());
						} else {
							Toast.makeText(getActivity(), R.string.common_network_error, Toast.LENGTH_SHORT).show();
						}
			
						requestingView.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						requestingView.setVisibility(View.GONE);
						Toast.makeText(getActivity(), R.string.common_network_error, Toast.LENGTH_SHORT).show();
					}
				});
		
		// Shows requestingView while the request is in flight; both callbacks hide it again.
		requestingView.setVisibility(View.VISIBLE);
		agreeRequest.setTag(requestTag);
		VolleyQueue.initRequestQueue(getActivity()).add(agreeRequest);
	}
	
	/**
	 * page is the 1-based page to fetch. append decides whether the result extends the list (load
	 * more) or replaces it (the first load, or the reload after an action).
	 */
	private void loadMessages(final int page, final boolean append) {	
		String remoteFullUrl = StringUtil.appendParam(friendRequestUrl, "page", "" + page);
		remoteFullUrl = StringUtil.appendParam(remoteFullUrl, "size", PAGE_SIZE + "");
		
		final FriendMessageRequest getRequest = new FriendMessageRequest(remoteFullUrl, 
				new Response.Listener<FriendMessageResp>() {
					public void onResponse(FriendMessageResp response) {
						int code = response.getStatus();
						if(code == 200) {
							// The clear happens only inside the success branch, so the old rows
							// stay visible when a reload fails.
							if(!append) {
								messages.clear();
							}
							// The tips view appears only when the first page has at least one item
							// and the preference still says this is the first time.
							if(page == CODE_PAGE_FIRST && response.getData().size() > 0) {
								if(isFirstTime(getActivity())) {
									tipsView.setVisibility(View.VISIBLE);
								}
							}
							messages.addAll(response.getData());
							if(listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
						} else if(code == -305) {
							AppUtils.showForcedLogoutDialog(getActivity());
						} else {
							Toast.makeText(getActivity(), R.string.common_network_error, Toast.LENGTH_SHORT).show();
						}
						// Rolls back a failed load-more so the next onLoadMore asks for the same
						// page again. For example, with currentPage at 2, onLoadMore raises it to
						// 3, the load fails and it returns to 2. The currentPage == page check
						// leaves the counter alone if something reset it meanwhile, such as
						// handleFriendRequest setting page 1. A 200 response with an empty page
						// keeps the advanced counter.
						if(code != 200 && append && currentPage == page) {
							currentPage--;
						}
						// These steps run whatever the outcome, so the list's pending refresh or
						// load state and the first-load animation always end.
						contentList.finishRefreshDelayed();
						contentList.finishLoadDelayed();
						loadingView.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						if(append && currentPage == page) {
							currentPage--;
						}
						contentList.finishRefreshDelayed();
						contentList.finishLoadDelayed();
						loadingView.setVisibility(View.GONE);
						Toast.makeText(getActivity(), R.string.common_network_error, Toast.LENGTH_SHORT).show();
					}
				});

		getRequest.setTag(requestTag);
		VolleyQueue.initRequestQueue(getActivity()).add(getRequest);
	}
	/**
	 * commit writes synchronously. This is called when the user taps the tips view, which keeps
	 * the tips hidden on later first-page loads.
	 */
	private void markFirstTimeDone(Context context) {
		SharedPreferences preference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(KEY_FIRST_TIME, false);
		editor.commit();
	}
	
	/**
	 * Only pending requests open the dialog; a long press on any other status does nothing. The OK
	 * handler uses the row that was long-pressed.
	 */
	private void showIgnoreDialog(final int position) {
		final FriendMessage item = messages.get(position);
		if(item.getStatus() == STATUS_PENDING) {
			// The ignore request is sent only from the OK button; cancel just dismisses the
			// dialog.
			final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
			dialog.setTitleResId(R.string.ignore_make_friend_req);
			dialog.setCancelTextResId(R.string.cancel);
			dialog.setOkTextResId(R.string.ok);
			dialog.setCancelClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setOkClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					FriendMessage currentItem = item;
					handleFriendRequest(currentItem.getUid(), CODE_ACTION_FOUR);
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}
	
	
	/**
	 * A linear scan that returns the first message whose uid equals the given one, or null when
	 * none matches or the list is empty.
	 */
	private FriendMessage findMessageByUid(String uid) {
		Iterator<FriendMessage> iterator = messages.iterator();
		while(iterator.hasNext()) {
			FriendMessage item = iterator.next();
			if(item.getUid().equals(uid)) {
				return item;
			}
		}
		
		return null;
	}
	
	public FriendMessageFragment(){
		
	}
	
	/**
	 * Runs after onCreateView, so the views the callbacks use already exist. Each time this runs,
	 * loading restarts from page 1.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		currentPage = INITIAL_PAGE;
		loadMessages(currentPage,false);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_msg_content, null);
		contentList = (MultiListView) contentView.findViewById(R.id.msg_content_list);
		contentList.setHeaderAble(false);
		contentList.setOnRefreshListener(new MultiListView.OnRefreshListener() {	
			// load the next page
			public void onLoadMore() {
				// Advancing before the request makes the page sent one past the last page loaded;
				// loadMessages rolls the counter back if the request fails.
				currentPage++;
				loadMessages(currentPage, true);
			}
			public void onRefresh() {

			}
		});
		
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is taken from the list's adapter by position, and a null item opens
				// nothing.
				FriendMessage item = (FriendMessage) parent.getItemAtPosition(position);
				if(item != null){
					openUserInfo(item);
				}
			}
		});
		
		contentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showIgnoreDialog(position);
				// Returning true consumes the long press, so the normal item click does not also
				// open the profile.
				return true;
			}
		});
		// The adapter is created here, before the first load, because loadMessages notifies it
		// only when it exists.
		listAdapter = new FriendMessageAdapter(getActivity());
		contentList.setAdapter(listAdapter);
		
		tipsView = contentView.findViewById(R.id.msg_content_tips);
		tipsView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				markFirstTimeDone(getActivity());
			}		
		});
		
		requestingView = contentView.findViewById(R.id.requesting_image);
		loadingView = contentView.findViewById(R.id.request_loading_view);
		// The loading view stays visible with its animation until the first loadMessages callback
		// hides it. The image's drawable must be an AnimationDrawable, or the cast fails.
		loadingView.setVisibility(View.VISIBLE);
		ImageView gifIcon = (ImageView) loadingView.findViewById(R.id.content_loading_view_img);
		AnimationDrawable animDrawable = (AnimationDrawable) gifIcon.getDrawable();
		animDrawable.start();

		return contentView;
	}
	
	public void onDestroyView() {
		super.onDestroyView();
		// cancel requests to release the reference
		VolleyQueue.initRequestQueue(getActivity()).cancelAll(requestTag);
	}
	
	
	
	
}
