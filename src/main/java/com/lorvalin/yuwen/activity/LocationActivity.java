/*
 * Shows the activity_location layout; onCreate only sets the content view, so every list, adapter
 * and paging field keeps its Java default (null, 0 or false), except startPage and currentPage,
 * which start at 1.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.LocationDetail;
import com.lorvalin.yuwen.view.PullRefreshListView;

import java.util.List;

public class LocationActivity extends BaseActivity {
	
	private static final int PAGE_SIZE = 600;
    private static final int TIMEOUT_MS = 1000;
    
    private static final int STATE_LOADED = 2;
    private static final int STATE_LOADING=1;
    
    private BaseAdapter detailAdapter;
    
    private String currentCity;
    private int nextPage;
	private View footerView;
	
	private boolean isLoading;
	private List<LocationDetail> detailList;
	private List<LocationDetail> filteredDetailList;
	private final int startPage = 1; // 起始页标
	private int currentPage = 1; // 当前页标
	private int totalPages;
    
	private TextView titleView;

	private PullRefreshListView listView;
	
	private TextView subtitleView;
	
	private List<LocationItem> rowItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		
	}
	
	/**
	 * Pairs a row type code from 1 to 5 with an optional payload object; the one-argument
	 * constructor leaves payload null, so code that reads payload must handle null.
	 */
	private class LocationItem {
        public static final int ITEM_TYPE_ONE = 1;
        public static final int ITEM_TYPE_TWO = 2;
        public static final int ITEM_TYPE_THREE = 3;
        public static final int ITEM_TYPE_FOUR = 4;
        public static final int ITEM_TYPE_FIVE = 5;
        public int type;
        public Object payload;

        private LocationItem(int type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        private LocationItem(int type) {
            this.type = type;
        }
    }
	

}
