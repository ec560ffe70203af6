/*
 * Hosts a two-page pager screen: a games page whose tiles open web games in GameActivity, and an
 * events page that lists entries fetched from a server. onCreate inflates both pages, routes every
 * clickable view to the activity's single onClick, sizes the tab-indicator thumb to half the
 * screen and starts the event download. A game tile launches only after a login check, a VIP check
 * and a network check; failing one opens the login screen, a purchase dialog or a toast.
 * LoadEventsTask builds the event list off the main thread, and onPostExecute swaps it into the
 * shared eventList that EventListAdapter reads by position. Tab clicks and swipes both go through
 * the pager, so PageChangeListener is the one place that moves the thumb and recolors the tab
 * labels.
 */
package com.lorvalin.yuwen.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Entity;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.HttpHelper;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.ValueHolder;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import vip.VipChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeyuanActivity extends UserAfkActivity implements View.OnClickListener {
	
	/**
	 * Compared with the HTTP status code returned by HttpHelper.httpGet; the "status" field inside
	 * the JSON body is checked against a literal 200 separately.
	 */
	private static final int STATUS_OK = 200;
	private static final String DATA_KEY="data";
	private static final String STATUS_KEY="status";
	private static final String NAME_KEY="actName";
	private static final String PHOTO_KEY="actPhoto";
	private static final String DESC_KEY="actDesc";
	private static final String URL_KEY="actUrl";
	private static final String APP_ID_KEY="appId";
	private static final String CHANNEL_KEY="channel";
	private static final String TOKEN_KEY="token";
	private static final String APP_ID="YOUR_APP_ID";
	/**
	 * Never sent as is: it is appended after APP_ID and the channel, and the MD5 hex of that
	 * concatenation becomes the token query parameter.
	 */
	private static final String SIGN_SECRET="YOUR_SIGN_SECRET";//用来生成token
	/**
	 * Ends with "?" so loadEvents can append the first key=value pair directly.
	 */
	private static final String EVENT_LIST_URL="https://api.example/bannerActivity/list.do?";
	
	public static final String EVENT_LIST_EXTRA="event_list";
	public static final String ITEM_INDEX_EXTRA="item_index";
	
    /**
     * Game page URLs, each passed unchanged to GameActivity under the "url" extra.
     */
    public static final String HIT_MOLE_URL = "https://cdn.example/s/canvas/HitMole/index.html?client=c";//打地鼠
    public static final String HOMOPHONY2_URL = "https://cdn.example/s/canvas/Homophony2/index.html?client=c";//消灭小校友
    public static final String HOMOPHONY_URL = "https://cdn.example/s/canvas/Homophony/index.html?client=c";//冒险岛打部首
    public static final String MOZI18_URL = "https://cdn.example/s/canvas/Mozi18/index.html?client=c";//魔字十八变
    public static final String FLAPPY_WORD_URL = "https://cdn.example/s/canvas/FlappyWord/index.html?client=c";//像素鸟
    
	private Button titleButton;
	private RelativeLayout hitMoleLayout;
	private RelativeLayout yyWakuanLayout;
	private RelativeLayout magic18Layout;
	private RelativeLayout dekaronLayout;
	private RelativeLayout flappyWordLayout;
	private RelativeLayout smallSchoolLayout;
	private ViewPager viewPager;
	/**
	 * Holds exactly the two page views built in onCreate, with index 0 the games page and index 1
	 * the events page; TabPagerAdapter, the tab branches in onClick and the TextView array in
	 * PageChangeListener all rely on that order.
	 */
	private List<View> pageViews;
	private TextView gameTab;
	private TextView eventTab;
	/**
	 * Indicator strip under the tabs; its width is set to half the screen, so a translation of one
	 * own-width moves it from one tab to the other.
	 */
	private View thumbView;
	private Resources resources;
	private ListView eventListView;
	private EventListAdapter eventAdapter;
	/**
	 * Read by EventListAdapter on every getCount and getView call; LoadEventsTask.onPostExecute
	 * replaces the whole list rather than changing its contents.
	 */
	private List<Entity.EventInfo> eventList;
	/**
	 * Shown when a logged-in user without VIP taps a game; OK opens MinePrivilegeListActivity and
	 * closes the dialog.
	 */
	private void showVipDialog() {
		CommonAlertDialog alertDialog = new CommonAlertDialog(this);
		alertDialog.setTitleResId(R.string.function_game_require_vip);
		alertDialog.setOkTextResId(R.string.go_buy_vip);
		alertDialog.setCancelTextResId(R.string.cancel);
		alertDialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LeyuanActivity.this, MinePrivilegeListActivity.class);
				startActivity(intent);
				alertDialog.dismiss();
			}
		});
		
		alertDialog.show();
		
	}
	/**
	 * One handler for every tile and tab registered in onCreate, which tells the clicked view
	 * apart by comparing it with each stored field.
	 */
	@Override
	public void onClick(View v) {
		// Each game branch runs the same gate in order: if not logged in, it opens
		// ThirdPartyLoginActivity and returns; without VIP it shows the purchase dialog; offline
		// it shows a toast; only when all three pass is GameActivity started with that game's URL.
		if(v.equals(flappyWordLayout)){ // 像素鸟
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(this,ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
			}
            if (VipChecker.isVip()) {
                 if(NetworkUtils.isNetworkConnected(LeyuanActivity.this)){
                     Intent intent = new Intent(LeyuanActivity.this,GameActivity.class);
                     intent.putExtra("url", LeyuanActivity.FLAPPY_WORD_URL);
                     startActivity(intent);
                 }else{
                     Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                 }
            } else {
                showVipDialog();
            }


		}else if(v.equals(hitMoleLayout)){//打地鼠
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(this,ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
			}
            if (VipChecker.isVip()) {
                if(NetworkUtils.isNetworkConnected(LeyuanActivity.this)){
                    Intent intent = new Intent(LeyuanActivity.this,GameActivity.class);
                    intent.putExtra("url", LeyuanActivity.HIT_MOLE_URL);
                    startActivity(intent);
                }else{
                    Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                }
            } else {
                showVipDialog();
            }
		}else if(v.equals(smallSchoolLayout)){ // 消灭小校友
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(this,ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
			}
			if (VipChecker.isVip()) {
	            if(NetworkUtils.isNetworkConnected(this)){
	                Intent intent = new Intent(this,GameActivity.class);
	                intent.putExtra("url", LeyuanActivity.HOMOPHONY2_URL);
	                startActivity(intent);
	            }else{
	                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
	            }
			}else{
				showVipDialog();
			}
		}else if(v.equals(dekaronLayout)){ //冒险岛打部首
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(this,ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
			}
			if (VipChecker.isVip()) {
				if(NetworkUtils.isNetworkConnected(this)){
					Intent intent = new Intent(this,GameActivity.class);
					intent.putExtra("url", LeyuanActivity.HOMOPHONY_URL);
					startActivity(intent);
				}else{
					Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
				}
			}else{
				showVipDialog();
			}
		}else if(v.equals(magic18Layout)){ // 魔字十八变 
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(this,ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
			}
            if (VipChecker.isVip()) {
                if(NetworkUtils.isNetworkConnected(LeyuanActivity.this)){
                    Intent intent = new Intent(LeyuanActivity.this,GameActivity.class);
                    intent.putExtra("url", LeyuanActivity.MOZI18_URL);
                    startActivity(intent);
                }else{
                    Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                }
            } else {
                showVipDialog();

            }


		}else if(v.equals(titleButton)){
			finish();
		}else if(v.equals(gameTab)){
			// Only moves the pager; the tab colors and the thumb change in
			// PageChangeListener.onPageSelected.
			viewPager.setCurrentItem(0);
		}else if(v.equals(eventTab)){
			viewPager.setCurrentItem(1);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leyuan);
		// Starts empty so the adapter reports zero rows and the empty view shows until a download
		// result arrives, or for good when loadEvents returns early.
		eventList=new ArrayList<Entity.EventInfo>(0);
		resources=this.getResources();
		titleButton=(Button) this.findViewById(R.id.button_title);
		gameTab=(TextView) this.findViewById(R.id.leyuan_game_tv_id);
		eventTab=(TextView) this.findViewById(R.id.leyuan_event_tv_id);
		thumbView=this.findViewById(R.id.leyuan_thumb_id);
		viewPager=(ViewPager) this.findViewById(R.id.leyuan_viewpager_id);
		pageViews = new LinkedList<View>();
		
		//游戏标签页布局
		View gameView=this.getLayoutInflater().inflate(R.layout.leyuan_game, null);
		this.hitMoleLayout=(RelativeLayout) gameView.findViewById(R.id.linearlayout_hitmole);
        this.flappyWordLayout=(RelativeLayout)gameView.findViewById(R.id.linearlayout_flappy_word);
        this.smallSchoolLayout=(RelativeLayout)gameView.findViewById(R.id.linearlayout_clear_away_small_school);
        this.dekaronLayout=(RelativeLayout)gameView.findViewById(R.id.linearlayout_clear_away_dekaron);
        this.magic18Layout = (RelativeLayout)gameView.findViewById(R.id.linearlayout_magic18);
	
		pageViews.add(gameView);
		//活动标签页的listview
		View eventView = this.getLayoutInflater().inflate(R.layout.leyuan_event,null);
		pageViews.add(eventView);
		eventListView=(ListView) eventView.findViewById(R.id.leyuan_event_listview_id);
		// The empty view is looked up in the activity layout, not inside eventView.
		eventListView.setEmptyView(this.findViewById(R.id.leyuan_event_empty_id));
		eventAdapter = new EventListAdapter(this);
		//listview footview - yy挖矿
		View headView =this.getLayoutInflater().inflate(R.layout.leyuan_event_default_item, null);
		this.yyWakuanLayout=(RelativeLayout) headView.findViewById(R.id.linearlayout_yy_wakuan);
		// Footers are added before setAdapter, which older ListView versions require; the yy tile
		// sits above the watermark because it is added first.
		eventListView.addFooterView(headView);
		//listview footview - 水印
		View footView = this.getLayoutInflater().inflate(R.layout.watermark,null);
		eventListView.addFooterView(footView);		
		eventListView.setAdapter(eventAdapter);
		
		viewPager.addOnPageChangeListener(new PageChangeListener());
		viewPager.setAdapter(new TabPagerAdapter());
		viewPager.setCurrentItem(0);
		
		// The starting colors are set here to match page 0 and the listener's starting oldPosition
		// of 0.
		gameTab.setTextColor(resources.getColor(R.color.app_main_color));
		eventTab.setTextColor(resources.getColor(R.color.text_gray_333333));
		
		gameTab.setOnClickListener(this);
		eventTab.setOnClickListener(this);
		titleButton.setOnClickListener(this);
		hitMoleLayout.setOnClickListener(this);
		flappyWordLayout.setOnClickListener(this);
		smallSchoolLayout.setOnClickListener(this);
		dekaronLayout.setOnClickListener(this);
		magic18Layout.setOnClickListener(this);
		yyWakuanLayout.setOnClickListener(this);
		//动态指定指示选中标签的条纹宽度为屏幕的一半
		this.adjustThumbWidth();
		//获取活动信息
		this.loadEvents();

	}
	/**
	 * The cast to LinearLayout.LayoutParams requires the thumb's parent to be a LinearLayout; a
	 * screen 1080 pixels wide gives a 540-pixel thumb, one half per tab.
	 */
	private void adjustThumbWidth(){
		  LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) thumbView.getLayoutParams();
		  int screenWidth=AppUtils.getScreenWidth(this);
		  lp.width=screenWidth/2;
		  thumbView.setLayoutParams(lp);
	}
	
	@SuppressLint("NewApi")
	private void loadEvents(){
		String channel=AppUtils.getChannel(this);
		if(TextUtils.isEmpty(channel)){
			return;
		}
		StringBuilder lb=new StringBuilder();
		//appId=xx&channel=abp&token=xxyy
		lb.append(EVENT_LIST_URL);
		lb.append(APP_ID_KEY);
		lb.append("=");
		lb.append(APP_ID);
		lb.append("&");
		
		lb.append(CHANNEL_KEY);
		lb.append("=");
		lb.append(channel);
		lb.append("&");
		
		StringBuilder tb=new StringBuilder();
		tb.append(APP_ID);
		tb.append(channel);
		tb.append(SIGN_SECRET);		
		String rawToken=tb.toString();
		// The token is the MD5 hex of APP_ID + channel + SIGN_SECRET, joined in that order, with
		// getBytes using the platform default charset.
		String token=AppUtils.md5Hex(rawToken.getBytes());
		lb.append(TOKEN_KEY);
		lb.append("=");	
		lb.append(token);
		// THREAD_POOL_EXECUTOR lets the request run in parallel instead of queuing behind other
		// AsyncTasks on the default serial executor.
		LoadEventsTask le=new LoadEventsTask();
		//线程池开任务
		le.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,lb.toString());
	}
	
	/**
	 * Serves the two prebuilt views in pageViews; instantiateItem adds the view itself to the
	 * pager and returns it as the key, which is why isViewFromObject is a plain identity check.
	 */
	private class TabPagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(pageViews.get(position));			
		}

		@Override
		public void finishUpdate(View container) {			
			
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own when the pager saves its
			// state.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

	}
	
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener{
		/**
		 * Starts at 0 to match the pager's first page.
		 */
		private int oldPosition=0;
		@Override
		public void onPageScrollStateChanged(int arg0) {
				
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			AnimationSet as = new AnimationSet(true);
	        // RELATIVE_TO_SELF values count in multiples of the thumb's own width, so going from
	        // page 0 to 1 slides it from 0 to 1 width, which is half the screen and lands it under
	        // the second tab.
	        TranslateAnimation translateAnimation = new TranslateAnimation(
	                TranslateAnimation.RELATIVE_TO_SELF, oldPosition,
	                TranslateAnimation.RELATIVE_TO_SELF, position,
	                TranslateAnimation.RELATIVE_TO_SELF, 0f,
	                TranslateAnimation.RELATIVE_TO_SELF, 0f);
	        translateAnimation.setDuration(100);
	        as.addAnimation(translateAnimation);
	        // Fill-after keeps the thumb drawn at the end point after the 100 ms animation, since
	        // the animation does not move the view's layout position.
	        as.setFillAfter(true);
	        thumbView.startAnimation(as);
	        
	        // Indexed by page position, which works because there are exactly two pages, so
	        // position is 0 or 1.
	        TextView[] views=new TextView[]{gameTab,eventTab};
	        	
	        views[oldPosition].setTextColor(resources.getColor(R.color.text_gray_333333));
	        views[position].setTextColor(resources.getColor(R.color.app_main_color));
	        // Kept as the start point of the next animation and the tab to gray out on the next
	        // change.
	        oldPosition=position;

		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		enableDarkStatusBarIcons();

	}
	/**
	 * Takes rows straight from the activity's eventList; getItem returns the position, not the
	 * event, so click handling recovers the event from the row's tag instead.
	 */
	private class EventListAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater ;
		public EventListAdapter(Context context){
			this.context=context;
			inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return LeyuanActivity.this.eventList.size();
		}

		@Override
		public Object getItem(int position) {
			return 	position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new row when there is nothing to reuse or the recycled view's id is not
			// the row's root id, so a view of another kind is never filled as an event row.
			if(view==null||view.getId()!=com.lorvalin.yuwen.R.id.leyuan_event_row_item){
				view=this.inflater.inflate(R.layout.leyuan_event_listview_item,null);
			}
			RelativeLayout itemLayout =(RelativeLayout) view.findViewById(R.id.leyuan_event_list_item_id);
			TextView eventNameView=(TextView) view.findViewById(R.id.leyuan_event_listview_item_name_id);
			NetworkImageView iconView=(NetworkImageView) view.findViewById(R.id.leyuan_event_listview_item_iamge_id);
			TextView detailView=(TextView) view.findViewById(R.id.leyuan_event_listview_item_explanation_id);	
			Entity.EventInfo eventInfo=LeyuanActivity.this.eventList.get(position);
			eventNameView.setText(eventInfo.mEventName);
			detailView.setText(eventInfo.mEventDetail);
			VolleyImageLoader.getInstance(context).
			loadDynamicImage(eventInfo.mEventIconUrl, iconView,R.drawable.news_icon_default);
			// The event is stored on the row so the listener can recover it on click; a new
			// listener object is attached each time a row is bound.
			itemLayout.setTag(eventInfo);
			itemLayout.setOnClickListener(new ItemClickListener());
			
			return view;
		}
		private class ItemClickListener implements View.OnClickListener{
			@Override
			public void onClick(View view) {
				
				// Gets the event that getView stored on the row; when online it opens
				// EventActivity with the event's URL, otherwise it shows a toast.
				Entity.EventInfo eventInfo=(Entity.EventInfo)view.getTag();
				//检查有无网络
				if(NetworkUtils.isNetworkConnected(LeyuanActivity.this)){
					Intent intent = new Intent(LeyuanActivity.this,EventActivity.class);
					intent.putExtra("url", eventInfo.mEventUrl);
					LeyuanActivity.this.startActivity(intent);
				}else{
					Toast.makeText(LeyuanActivity.this, R.string.lottery_without_network, Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}
	}
	//后台获取活动信息
	private class LoadEventsTask extends AsyncTask<Object,Object,ArrayList<Entity.EventInfo>>{

		@Override
		protected ArrayList<Entity.EventInfo> doInBackground(Object... params) {
			String eventUrl=(String) params[0];
			ValueHolder<String> IGNORE=new ValueHolder<String>(null);
			// httpGet returns the status code and writes the response body into the holder.
			int status=HttpHelper.httpGet(eventUrl, IGNORE);
			ArrayList<Entity.EventInfo> result=new ArrayList<Entity.EventInfo>();
			
			if(status!=LeyuanActivity.STATUS_OK && TextUtils.isEmpty(IGNORE.value)){
				return result;
			}
			try {
				JSONObject jobj = new JSONObject(IGNORE.value);
				// The body's own "status" field must be 200; otherwise the empty list is returned
				// without raising an error.
				if(jobj.getInt(LeyuanActivity.STATUS_KEY)==200){
					JSONArray jar = jobj.getJSONArray(LeyuanActivity.DATA_KEY);
					Entity.EventInfo mEventInfo = null;
			        for (int i = 0,length=jar.length() ; i < length ; i ++) {
			        	mEventInfo = new Entity.EventInfo();
			            JSONObject tempJobj = (JSONObject) jar.get(i);
			            // getString throws if any of the four keys is missing, which sends control
			            // to the catch below.
			            mEventInfo.mEventName = tempJobj.getString(LeyuanActivity.NAME_KEY);
			            mEventInfo.mEventDetail = tempJobj.getString(LeyuanActivity.DESC_KEY);
			            mEventInfo.mEventIconUrl =tempJobj.getString(LeyuanActivity.PHOTO_KEY);
		            	mEventInfo.mEventUrl = tempJobj.getString(LeyuanActivity.URL_KEY);
		            	result.add(mEventInfo);
			        }
				}
				
			} catch (Exception e) {
				StackTraceElement ste = new Throwable().getStackTrace()[0];
                ste.getFileName();
                ste.getLineNumber();
                e.getMessage();
				// Clearing drops entries already parsed, so one bad entry yields an empty list
				// rather than a partial one.
				result.clear();
			}			
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<Entity.EventInfo> result) {
			super.onPostExecute(result);
			// Runs on the main thread, so swapping the list here cannot happen in the middle of an
			// adapter read.
			LeyuanActivity.this.eventList=(List<Entity.EventInfo>) result;				
			//更新listview
			if(LeyuanActivity.this.eventList.size()>0){
				LeyuanActivity.this.eventAdapter.notifyDataSetChanged();
			}
			
		}
		
	}

}
