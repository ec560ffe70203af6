/*
 * A sync item for one dictation group, named by the id given to the constructor; matches fills its
 * id, description and time from JSON, getPath writes the same three keys back, and getMetadata
 * reports the dictation type.
 */
package com.lorvalin.yuwen.user.sync;

import com.lorvalin.sync.data.SyncItem;

import org.json.JSONObject;

public class DictationItem extends SyncItem {

	private static final String KEY_ID = "id";
	private static final String KEY_DESC = "desc";
	private static final String KEY_TIME = "time";
	
	public int dictationId = 0;
	public String description = "";
	public long timestamp = 0;
	
	public static final String DICTATION_TYPE = "dictation";
	
	public DictationItem(String id) {
		super(id);
	}

	@Override
	public boolean matches(String data) {
	    JSONObject jobj = null;
		try{
			jobj = new JSONObject(data);
		}catch (Exception e) {
        }
		// Text that does not parse as JSON gives false; a missing or mistyped key only falls back
		// to a default, with timestamp keeping its old value, and the item still matches.
		if (jobj == null) return false;
		
        try {
        	dictationId = jobj.getInt(KEY_ID);
		} catch (Exception e) {
			dictationId = 0;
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
			jobj.put(KEY_ID, dictationId);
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
		return DICTATION_TYPE;
	}
	
	@Override
	public String toString(){
		return dictationId + ", " + SyncPrefs.getTypeTag(state);
	}

}
