/*
 * A sync folder entry for one news article, holding its id, title, description, category, image
 * URL and time. create builds an entry for the my_news folder, and matches reads the fields from a
 * JSON string. getPath writes them out with the same keys, and NewsTimeComparator sorts entries by
 * time.
 */
package com.lorvalin.yuwen.user.sync;

import java.util.Comparator;

import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.SyncFolder;

import org.json.JSONObject;

/**
 * The content of a news article
 */
public class NewsArticle extends SyncFolder {

	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_DESC = "desc";
	private static final String KEY_CNAME = "cname";
	private static final String KEY_IMGURL = "imgurl";
	private static final String KEY_TIME = "time";
	
	public String articleId = null;
	public String title = null;
	public String description = "";
	public String categoryName = null;
	public String imageUrl = null;
	public long timestamp = 0;

	public NewsArticle(String name, String folderName) {
		super(name, folderName);
	}
	
	public static NewsArticle create(String id, String title, String category, String imgUrl){
		// The article id serves both as the entry name and as articleId, and the time is set to
		// now, so entries made later sort as newer.
		NewsArticle item = new NewsArticle(id, NewsItem.MY_NEWS_TYPE);
		item.articleId = id;
		item.title = title;
		item.categoryName = category;
		item.imageUrl = imgUrl;
		item.timestamp = System.currentTimeMillis();
		return item;
	}

	@Override
	public boolean matches(String data) {
	    JSONObject jobj = null;
		try{
			jobj = new JSONObject(data);
		}catch (Exception e) {
        }
		// Invalid JSON gives false; missing text keys become "", and a missing time leaves
		// timestamp unchanged.
		if (jobj == null) return false;
		
        try {
        	articleId = jobj.getString(KEY_ID);
		} catch (Exception e) {
			articleId = "";
		}
        try {
			title = jobj.getString(KEY_NAME);
		} catch (Exception e) {
			title = "";
		}
        try {
			description = jobj.getString(KEY_DESC);
		} catch (Exception e) {
			description = "";
		}
        try {
        	categoryName = jobj.getString(KEY_CNAME);
		} catch (Exception e) {
			categoryName = "";
		}
        try {
        	imageUrl = jobj.getString(KEY_IMGURL);
		} catch (Exception e) {
			imageUrl = "";
		}
        try {
			timestamp = jobj.getLong(KEY_TIME);
		} catch (Exception e) {
		}

		return true;
	}

	@Override
	public String getPath() {
		// org.json leaves out null values such as an unset title, and matches then reads them back
		// as "".
		JSONObject jobj = new JSONObject();
		try {
			jobj.put(KEY_ID, articleId);
			jobj.put(KEY_NAME, title);
			jobj.put(KEY_DESC, description);
			jobj.put(KEY_CNAME, categoryName);
			jobj.put(KEY_IMGURL, imageUrl);
			jobj.put(KEY_TIME, timestamp);
			
			return jobj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Use the news type constant as the identifier.
	 */
	@Override
	public String getId() {
		// Every article returns the same id, whatever its name or folder.
		return NewsItem.NEWS_TYPE;
	}
	
	@Override
	public String toString(){
		return articleId + ", " + title 
			+ ", " + SyncManager.formatTime(timestamp)
			+ ", "
			+ SyncPrefs.getTypeTag(state);
	}
	
	/**
	 * Both arguments are cast to NewsArticle; with ascending false, larger timestamps come first,
	 * so the newest article leads.
	 */
	public static class NewsTimeComparator implements Comparator<SyncFolder>{
		private boolean ascending = false;
		
		public NewsTimeComparator(boolean ascending){
			this.ascending = ascending;
		}
		
		@Override
		public int compare(SyncFolder a, SyncFolder b) {
			NewsArticle prev = (NewsArticle)a;
			NewsArticle dst = (NewsArticle)b;
			
			if (ascending){
				if (prev.timestamp > dst.timestamp) return 1;
				if (prev.timestamp < dst.timestamp) return -1;
				return 0;
			}else{
				if (prev.timestamp > dst.timestamp) return -1;
				if (prev.timestamp < dst.timestamp) return 1;
				return 0;
			}
		}
		
	}

}
