/*
 * Reads the device's contacts through the contacts content provider when the screen is created and
 * shows each one that has a name as a row with its pinyin initial and an avatar. findViews wires
 * up the back button and the list, loads the contacts once, and then calls doRefresh. doRefresh
 * rebuilds the shared items list from contacts and notifies ContactsAdapter, which reads items
 * directly. Pull-to-refresh repeats doRefresh without reading the provider again, and load-more
 * only marks the list as having no more data. The scroll callbacks are registered but do nothing.
 */
package com.lorvalin.yuwen.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.PinyinConverter;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.MultiListView;

import java.util.ArrayList;
import java.util.List;

public class ImportContactsActivity extends UserAfkActivity implements
		OnClickListener, AbsListView.OnScrollListener {
	private static final String TAG = "AddFriendsActivity";
	
	private Button backButton;
	private MultiListView listView;
    private ContactsAdapter adapter;
	/**
	 * Every raw contact read by readContacts, filled once in findViews; doRefresh derives the
	 * displayed rows from it.
	 */
	private List<ContactInfo> contacts;
	/**
	 * Rows the adapter shows. doRefresh rebuilds this list in place and ContactsAdapter reads it
	 * directly, keeping no copy of its own.
	 */
	private List<ContactItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_contacts);
		findViews();
	}

	private void findViews() {
		backButton = (Button) findViewById(R.id.import_contacts_title_back_button);
		listView = (MultiListView) findViewById(R.id.import_contacts_listview);
		backButton.setOnClickListener(this);
		// Contacts are read on the calling thread before the list is shown: one outer query, plus
		// one more query per raw contact.
		contacts = readContacts(ImportContactsActivity.this);
		listView.setUserOnScrollListener(this);
		items = new ArrayList<ContactItem>();
		// The adapter must exist before doRefresh runs, because doRefresh ends with
		// adapter.notifyDataSetChanged.
		adapter = new ContactsAdapter(this);
		doRefresh();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MultiListView.OnRefreshListener() {

			@Override
			public void onLoadMore() {
				doLoadMore();
			}

			@Override
			public void onRefresh() {
				doRefresh();
			}
		});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private class ContactsAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

			
		public ContactsAdapter(Context ctx) {
			context = ctx;
			inflater = LayoutInflater.from(context);
		}
		

		public ContactItem getItem(int postion) {
			return items.get(postion);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactViewHolder viewHolder ;
			// Views are inflated only when no recycled view is offered. The holder is stored in
			// the view's tag so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friends_list_item_view, null);

				viewHolder = new ContactViewHolder();
				viewHolder.avatarView = (CircleImageView) convertView
						.findViewById(R.id.friends_list_item_view_image);

				viewHolder.middleDivider = (ImageView) convertView
						.findViewById(R.id.friends_list_item_cut_lint_middle);
				viewHolder.bottomDivider = (ImageView) convertView
						.findViewById(R.id.friends_list_item_cut_lint_bottom);
				viewHolder.pinyinView = (TextView) convertView
						.findViewById(R.id.friends_list_item_pinyin);

				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.friends_list_item_view_contatct_name);
				viewHolder.userNameView = (TextView) convertView
						.findViewById(R.id.friends_list_item_view_uname);
				viewHolder.operationView = (TextView) convertView
						.findViewById(R.id.friends_list_item_view_operation);
				convertView.setTag(viewHolder);
				
				// The no-op listener is attached only at inflation, so a recycled row keeps the
				// listener it already has.
				viewHolder.operationView.setOnClickListener(noOpClickListener);
			} else {
				viewHolder = (ContactViewHolder) convertView.getTag();
			}

			ContactItem contact = getItem(position);

			// Shows the first character of the pinyin, upper-cased; for example, a pinyin starting
			// with "zhang" shows "Z".
			viewHolder.pinyinView.setText(contact.pinyin.substring(0, 1).toUpperCase()); //首字母大写 
			viewHolder.nameView.setText(contact.name);
			
			// userDetail is always a fresh UserInfoDetail set in doRefresh, so the avatar URL is
			// built from the uid that new object holds.
			String headUrl = AppUtils.buildImageUrl(contact.userDetail.getUid());
			VolleyImageLoader.getInstance(ImportContactsActivity.this).loadCircleImage(headUrl, viewHolder.avatarView,0);
            return convertView;
		}

		private class ContactViewHolder {

			CircleImageView avatarView;


			ImageView middleDivider;

			ImageView bottomDivider;

			TextView pinyinView;

			TextView nameView;
			TextView userNameView;

			TextView operationView;

		}
	}
	
	/**
	 * Row model filled by doRefresh; only name, pinyin and userDetail are set there.
	 */
	private class ContactItem {
		public int type;
		public static final int TYPE_FIRST = 1;
		public static final int TYPE_SECOND = 2;
		
		public String sectionKey;
		public String pinyin;
		
		public String name;
		public UserInfoDetail userDetail;
	}

	/**
	 * Shared by every row's operation view, so taps on it are consumed without effect.
	 */
	private OnClickListener noOpClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			//do nothing
		}
	};
	
	

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other view's click is ignored.
		if (v.equals(backButton)) {
			finish();
		}
	}
	


	private void doLoadMore() {
		Log.d(TAG, "doLoadMore -------");		
		// doRefresh has already put every named contact in the list, so loading more just tells
		// the list there is no more data.
		listView.showNoMoreData();
	}
	
	private void doRefresh() {
		Log.d(TAG, "doRefresh -------");
		// Clearing first keeps repeated refreshes from duplicating rows. contacts is not read
		// again, so every refresh shows the same set.
		items.clear();
		for (ContactInfo info : contacts) {
			// A raw contact with no name row keeps a null displayName, so it is skipped here and
			// never reaches the adapter.
			if (!TextUtils.isEmpty(info.displayName)) {
				ContactItem item = new ContactItem();
				item.name = info.displayName;
				item.pinyin = PinyinConverter.getInstance().getPinyin(info.displayName);
				item.userDetail = new UserInfoDetail();
				items.add(item);
			}
		}
		adapter.notifyDataSetChanged();
		listView.finishRefreshDelayed();
	}

	/**
	 * First lists _id and contact_id for every raw_contacts row, then queries the data table for the
	 * name and phone rows matching that raw contact id. Returns an empty list when there are no rows.
	 */
	private List<ContactInfo> readContacts(Context context) {
	    ContactInfo contact = null;
	    List<ContactInfo> contacts = new ArrayList<ContactInfo>();

	    Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
	    Uri rawContactIdUri = Uri.parse("content://com.android.contacts/data");
	    Cursor cursor = context.getContentResolver().query(rawContactUri,
	        new String[] { "_id", "contact_id" }, null, null, null);

	    // Each raw contact yields one ContactInfo, so a contact linked from several raw contacts
	    // appears once per raw contact.
	    while (cursor.moveToNext()) {
	      String id = cursor.getString(cursor.getColumnIndex("contact_id"));
	      String rawId = cursor.getString(cursor.getColumnIndex("_id"));
	      contact = new ContactInfo();
	      contact.contactId = id;
	    
	      // get name
	      // get number
	      
	      Cursor nameAndNumberCursor = context.getContentResolver().query(rawContactIdUri,
	          new String[] { "data1", "mimetype" }, "raw_contact_id=?", new String[] { rawId },
	          null);
	      // When a raw contact has several phone rows or several name rows, the last one returned
	      // overwrites the earlier ones.
	      while (nameAndNumberCursor.moveToNext()) {
	        String data = nameAndNumberCursor.getString(nameAndNumberCursor.getColumnIndex("data1"));
	        String mimetype = nameAndNumberCursor.getString(nameAndNumberCursor.getColumnIndex("mimetype"));
	        if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
	          contact.phoneNumber = data;
	        } else if ("vnd.android.cursor.item/name".equals(mimetype)) {
	          contact.displayName = data;
	        } 
	      }
	      // The inner cursor is closed inside the loop, so only one per-contact cursor is open at
	      // a time.
	      nameAndNumberCursor.close();
	      // set to list
	      contacts.add(contact);
	    }
	    cursor.close();
	    return contacts;
	  }

	/**
	 * 联系人实体类
	 */
	private class ContactInfo {


		public String contactId;
		/*
		 * 联系人姓名
		 */
		public String displayName;
		/*
		 * 联系人手机号码
		 */
		public String phoneNumber;

		@Override
		public String toString() {
	      return "ContactInfo [id=" + contactId + ", number=" + phoneNumber + ", name=" + displayName
	          + "]";
		}

	}
}
