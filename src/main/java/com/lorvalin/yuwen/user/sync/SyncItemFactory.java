/*
 * Builds sync objects from stored type, name and content strings: the dictation type yields
 * DictationWord or DictationItem, and the news type yields NewsArticle or NewsItem.
 */
package com.lorvalin.yuwen.user.sync;

import android.text.TextUtils;

import com.lorvalin.sync.data.BundleFactory;
import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.sync.data.SyncItem;

public class SyncItemFactory implements BundleFactory {

	@Override
	public SyncFolder createFolder(String type, String folderName, 
			String itemName, String content) {
		SyncFolder item = null;
		// TextUtils.equals accepts a null type, which simply matches neither constant.
		if (TextUtils.equals(DictationItem.DICTATION_TYPE, type)){
			item = new DictationWord(itemName, folderName);
			
		}else if (TextUtils.equals(NewsItem.NEWS_TYPE, type)){
			item = new NewsArticle(itemName, folderName);
		}
		
		// An unknown type and content that matches rejects as invalid JSON both give null.
		if (item != null){
			if (!item.matches(content)){
				item = null;
			}
		}
		return item;
	}

	@Override
	public SyncItem createItem(String type, String name, String content) {
		SyncItem item = null;
		
		if (TextUtils.equals(DictationItem.DICTATION_TYPE, type)){
			item = new DictationItem(name);
			
		}else if (TextUtils.equals(NewsItem.NEWS_TYPE, type)){
			item = new NewsItem(name);
		}
		
		if (item != null){
			if (!item.matches(content)){
				item = null;
			}
		}
		
		return item;
	}


}
