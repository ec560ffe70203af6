/*
 * Builds a list of word sections inside the inflated cizu_content layout. showSections clears
 * contentLayout and, for each Section, adds a divider, a title TextView and rows of word buttons.
 * Each section's words are first cut to ciLimitCount by limitWords. splitIntoRows then groups them
 * into rows of four, three, two or one by word length, and addButtonRows turns each row into a
 * horizontal LinearLayout of equally weighted Buttons. Button clicks reach this view's onClick and
 * go on to the listener from setOnButtonClickListener, with the word as the button's tag.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class CizuContentView extends LinearLayout implements View.OnClickListener {
	/**
	 * This constant is also the threshold that showSections compares ciyuNum against when it
	 * decides the spacing of the last section's trailing divider.
	 */
	public static final int  DEFAULT_CI_LIMIT = 10;  //默认展示的词语数目
	
	//最大显示字数
	private static final int FOUR_BUTTON_MAX_LEN = 3;
	private static final int THREE_BUTTON_MAX_LEN = 5;
	private static final int TWO_BUTTON_MAX_LEN = 8;
	//列数
	private static final int FOUR_BUTTON_COUNT = 4;
	private static final int THREE_BUTTON_COUNT = 3;
	private static final int TWO_BUTTON_COUNT = 2;
	private static final int ONE_BUTTON_COUNT = 1;
	
	private LinearLayout contentLayout;
	private Context context;
	private OnClickListener clickListener;
	/**
	 * Only the AttributeSet constructor sets this, so with the one-argument constructor it stays
	 * null when titles are given it.
	 */
	private Typeface typeface;
	private Resources resources;
	/**
	 * Maximum words shown per section; starts at DEFAULT_CI_LIMIT and can be changed with
	 * setCiLimitCount.
	 */
	private int ciLimitCount;
	
	/**
	 * One row of word buttons: buttonCount equals buttonTexts.length, and an empty entry marks a
	 * blank slot.
	 */
	private class ButtonRow{
        public int buttonCount;
		public String[] buttonTexts;
	}

    //词语段落
	public static class Section{
		public String title;
		public List<String> words;		
	}


	public CizuContentView(Context context) {
		super(context); 
		resources = this.getResources();
		this.context = context;
		ciLimitCount = DEFAULT_CI_LIMIT;
		this.initView(); 
	}
	/**
	 * Appends one horizontal LinearLayout per ButtonRow to contentLayout, after whatever
	 * showSections has added so far. The same layoutParams and buttonParams objects are shared by
	 * every row and every button.
	 */
	private void addButtonRows(List<ButtonRow> rowsOfButton){
		float buttonTextSize = resources.getDimension(R.dimen.text_size_14sp);
		int buttonTextColor = resources.getColor(R.color.text_gray_333333);
		int buttonHeight = resources.getDimensionPixelSize(R.dimen.dimens_hanzi_detail_cizu_button_height);
		int buttonMarginLeft = resources.getDimensionPixelSize(R.dimen.dimens_ciyu_list_button_margin);
		int buttonMarginRight = resources.getDimensionPixelSize(R.dimen.dimens_ciyu_list_button_margin);
		int buttonPaddingLeft = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
		int buttonPaddingRight = resources.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
		int buttonMarginTop = resources.getDimensionPixelSize(R.dimen.margin);
		
		// Rows fill the width at a fixed height. Their side margins use the button padding
		// dimension, while top and bottom use the general margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
		layoutParams.setMargins(buttonPaddingLeft, buttonMarginTop, buttonPaddingRight, buttonMarginTop);
		// Width 0 with weight 1 splits the row evenly, so each button in a four-slot row gets a
		// quarter of the width even when some slots are blank.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
		buttonParams.setMargins(buttonMarginLeft, 0, buttonMarginRight, 0);
		
		LinearLayout layout;
		Button button;
		String text;
		for(ButtonRow rowButton : rowsOfButton){
			layout = new LinearLayout(context);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);
	        for(int i=0; i<rowButton.buttonCount; ++i){
	        	text = rowButton.buttonTexts[i];
	        	button = new Button(context);
	    		button.setLayoutParams(buttonParams);
	    		// Only non-empty slots get a tag, text, style and click listener. The tag carries
	    		// the word, so the listener can read it from the clicked View.
	    		if(!TextUtils.isEmpty(text)){
	    			button.setTag(text);
	    			button.setText(text);
	    			button.setTextColor(buttonTextColor);
	    			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
	    			button.setBackgroundResource(R.drawable.ciyu_button_selector);
		        	button.setOnClickListener(this);
	    		}
	    		else{
	    			// 占位
	    			button.setBackgroundDrawable(null);
	    		}
	    		
	    		button.setGravity(Gravity.CENTER);
	    		
	        	layout.addView(button);
	        }
	        contentLayout.addView(layout);
		}
	}
	
	/**
	 * Walks words left to right, looking at the next four words each time, and chooses the widest
	 * layout whose length limit all the considered words meet. Example: lengths 2,2,2,1 give a
	 * four-button row and advance by 4. Lengths 4,2,1 fail the 3-limit but pass the 5-limit, so a
	 * three-button row is made and the walk advances by 3.
	 */
	private List<ButtonRow> splitIntoRows(List<String> words){
		List<ButtonRow> result =  new ArrayList<CizuContentView.ButtonRow>();
		int size = words.size();
		
		int firstLength, secondLength, thirdLength, fourthLength;
        int currentIndex = 0;
		while(currentIndex < size){
			String firstWord = words.get(currentIndex);
			// Past the end, slots become empty strings of length 0, so a short tail never blocks a
			// wider layout. For example, a lone last word of length 2 yields a four-button row
			// with three blank slots.
			String secondWord = (currentIndex+1)<size ? words.get(currentIndex+1) : "";
			String thirdWord = (currentIndex+2)<size ? words.get(currentIndex+2) : "";
			String fourthWord = (currentIndex+3)<size ? words.get(currentIndex+3) : "";
			firstLength = firstWord.length();
			secondLength = secondWord.length();
			thirdLength = thirdWord.length();
			fourthLength = fourthWord.length();
			
			ButtonRow rowButton;
			if(firstLength <= FOUR_BUTTON_MAX_LEN && secondLength <= FOUR_BUTTON_MAX_LEN && thirdLength <= FOUR_BUTTON_MAX_LEN && fourthLength <= FOUR_BUTTON_MAX_LEN){
				//按照一行四个按钮显示
				rowButton = new ButtonRow();
				rowButton.buttonCount = FOUR_BUTTON_COUNT;
				rowButton.buttonTexts = new String[rowButton.buttonCount];
				
				rowButton.buttonTexts[0] = firstWord;
				rowButton.buttonTexts[1] = secondWord;
				rowButton.buttonTexts[2] = thirdWord;
				rowButton.buttonTexts[3] = fourthWord;
				result.add(rowButton);
				
				currentIndex += 4;
			}
			else if(firstLength <= THREE_BUTTON_MAX_LEN && secondLength <= THREE_BUTTON_MAX_LEN && thirdLength <= THREE_BUTTON_MAX_LEN){
				//按照一行三个按钮显示
				rowButton = new ButtonRow();
				rowButton.buttonCount = THREE_BUTTON_COUNT;
				rowButton.buttonTexts = new String[rowButton.buttonCount];
				rowButton.buttonTexts[0] = firstWord;
				rowButton.buttonTexts[1] = secondWord;
				rowButton.buttonTexts[2] = thirdWord;
				result.add(rowButton);
				
				currentIndex += 3;
			}
			else if(firstLength <= TWO_BUTTON_MAX_LEN && secondLength <= TWO_BUTTON_MAX_LEN){
				//按照一行两个按钮显示
				rowButton = new ButtonRow();
				rowButton.buttonCount = TWO_BUTTON_COUNT;
				rowButton.buttonTexts = new String[rowButton.buttonCount];
				rowButton.buttonTexts[0] = firstWord;
				rowButton.buttonTexts[1] = secondWord;
				result.add(rowButton);
				
				currentIndex += 2;
			}
			else{
				//按照一行一个按钮显示
				rowButton = new ButtonRow();
				rowButton.buttonCount = ONE_BUTTON_COUNT;
				rowButton.buttonTexts = new String[rowButton.buttonCount];
				rowButton.buttonTexts[0] = firstWord;
				result.add(rowButton);
				
				++currentIndex;
			}
		}
		
		return result;
	}
	
	/**
	 * When there are more than ciLimitCount words, returns a new list of the first ciLimitCount
	 * words; otherwise returns the same list instance. Example: 14 words with the default limit of
	 * 10 give a new list of the first 10.
	 */
	private List<String> limitWords(List<String> words){
		List<String> result;
		
		if(words.size() > ciLimitCount){
			result = new ArrayList<String>(ciLimitCount);
			for(int i=0; i<ciLimitCount; ++i){
				result.add(words.get(i));
			}
		}
		else{
			result = words;			
		}
		
		return result;
	}
	/**
	 * Inflates cizu_content into this view and keeps its linear_content child as the container
	 * that all section views go into.
	 */
	private void initView() {		
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutRoot = (LinearLayout)inflater.inflate(R.layout.cizu_content, this, true);
        contentLayout = (LinearLayout) layoutRoot.findViewById(R.id.linear_content);
	}
	
	/**
	 * Rebuilds the content from scratch for the given sections. ciyuNum is used only for the
	 * trailing divider of the last section.
	 */
	public void showSections(List<Section> sections, int ciyuNum){
		float sectionTitleSize = resources.getDimension(R.dimen.detail_ciyu_header_text_size);
		int sectionTitleColor = context.getResources().getColor(R.color.app_main_color);
		int margin = resources.getDimensionPixelSize(R.dimen.margin);
		int sectionTitleHeight = resources.getDimensionPixelSize(R.dimen.word_detail_ciyu_pinyintitle_height);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, sectionTitleHeight);
		titleParams.setMargins(margin, 0, 0, 0);
		LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		divideParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin), 0, 0);
		// Removing earlier views first makes repeated calls replace the content rather than add to
		// it.
		contentLayout.removeAllViews();
		View divide;
		TextView title;
		Section section;
		List<String> words;
		List<ButtonRow> buttonRows;
		int length = sections.size();
		for(int i=0; i<length; ++i){
			// This leading divider before each title gets a gray background and no explicit layout
			// params.
			divide = new ImageView(context);
			divide.setBackgroundResource(R.color.gray_f6f6f6);
			contentLayout.addView(divide);
			
			// 短语标题
			section = sections.get(i);
			title = new TextView(context);
			title.setLayoutParams(titleParams);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sectionTitleSize);
			title.setTextColor(sectionTitleColor);
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setText(section.title);
			title.setTypeface(typeface);			
			contentLayout.addView(title);
			
			// 词语按钮
			words = limitWords(section.words);
			buttonRows = splitIntoRows(words);			
			addButtonRows(buttonRows);
			
			// 在词语段落后添加虚线分割，最后一个段落后不画虚线
			divide = new ImageView(context);
			// Between sections, the divider is a dotted line with a top margin. After the last
			// section it has no background. It gets the top-margin params only when ciyuNum is at
			// most DEFAULT_CI_LIMIT: ciyuNum 8 adds that spacing, ciyuNum 12 does not.
			if(i < length-1){	
				divide.setLayoutParams(divideParams);
				divide.setBackgroundResource(R.drawable.gray_line_dot);
			}
			else{
				if(ciyuNum <= DEFAULT_CI_LIMIT){
					divide.setLayoutParams(divideParams);
				}
			}
			contentLayout.addView(divide);
		}
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
            clickListener.onClick(v);
		}
	}
	
	/**
	 * Takes effect at the next showSections call; rows already built are not changed.
	 */
	public void setCiLimitCount(int count){
		ciLimitCount = count;
	}
	
	public void setOnButtonClickListener(OnClickListener listener){
		clickListener = listener;
	}
	
	public CizuContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = this.getResources();
		this.context = context;
		ciLimitCount = DEFAULT_CI_LIMIT;
		// Loads the typeface that showSections applies to section titles.
		typeface = FontUtils.getTypeface(context, 2);
		this.initView();
	}
}
