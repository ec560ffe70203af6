/*
 * A sync item for a news group, named by the id given to the constructor. matches reads name,
 * description and time from JSON into name2, description and timestamp, getPath writes them back
 * with the same keys, and getMetadata reports the news type.
 */
package com.lorvalin.yuwen.user.sync;

import com.lorvalin.sync.data.SyncItem;

import org.json.JSONObject;

public class NewsItem extends SyncItem {

	private static final String KEY_NAME = "name";
	private static final String KEY_DESC = "desc";
	private static final String KEY_TIME = "time";
	
	public String name2 = null;
	public String description = "";
	public long timestamp = 0;
	
	public static final String NEWS_TYPE = "news";
	public static final String MY_NEWS_TYPE = "my_news";
	
	public NewsItem(String id) {
		super(id);
	}

	@Override
	public boolean matches(String data) {
	    JSONObject jobj = null;
		try{
			jobj = new JSONObject(data);
		}catch (Exception e) {
        }
		// Invalid JSON gives false; missing text keys become "", and a missing time keeps the old
		// timestamp.
		if (jobj == null) return false;
		
        try {
        	name2 = jobj.getString(KEY_NAME);
		} catch (Exception e) {
			name2 = "";
		}
        try {
        	description = jobj.getString(KEY_DESC);
		} catch (Exception e) {
			description = "";
		}
        try {
        	timestamp = jobj.getLong(KEY_TIME);
		} catch (Exception e) {
		}

		return true;
	}

	@Override
	public String getPath() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put(KEY_NAME, name2);
			jobj.put(KEY_DESC, description);
			jobj.put(KEY_TIME, timestamp);
			
			return jobj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getMetadata() {
		return NEWS_TYPE;
	}
	
	@Override
	public String toString(){
		return name2 + ", " + SyncPrefs.getTypeTag(state);
	}

}
