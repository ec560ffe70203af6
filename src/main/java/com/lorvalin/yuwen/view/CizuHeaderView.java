/*
 * Lays out each character of a Word as a tappable TianZiView tile, in rows sized to the view's
 * width. setShowContent stores the word and posts HeaderLayoutRunnable, which computes how many
 * tiles fit per row and adds horizontal rows to this view. Tapping a tile starts
 * DetailSlidingActivity with a one-item Dictation list for that character. Earlier rows stay until
 * clearContent removes them.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.DetailSlidingActivity;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;

import java.util.ArrayList;

/**
 * 按行显示词语中的每个汉字
 *
 */
public class CizuHeaderView extends LinearLayout{
	private Context context;
	private HeaderLayoutRunnable layoutRunnable;
	private Word word;
	
	private class HeaderLayoutRunnable implements Runnable{

		@Override
		public void run() {	
			Resources resource = CizuHeaderView.this.getResources();
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// If the view still has no width when this runs, nothing is added and no retry is
			// scheduled.
			final int viewWidth = CizuHeaderView.this.getWidth();
			if (viewWidth == 0) {
				return;
			}
			int margin = resource.getDimensionPixelSize(R.dimen.margin);
			Drawable bg = resource.getDrawable(R.drawable.detail_word_small_bg);
			int w = bg.getMinimumWidth();
            // Example: width 1080, margin 30 and a tile background 150 wide give (1080 - 60) / 150
            // = 6 columns. An 8-char word then makes rows of 6 and 2.
            int columnCount = (viewWidth - margin * 2) / w;
            
			int wordLen = word.mWord.length();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			
			LinearLayout rowLayout;
			// i advances inside the inner loop, once per character placed, and the inner break
			// ends the last, partial row.
			for(int i=0; i<wordLen; ){
				rowLayout = new LinearLayout(context);
				rowLayout.setLayoutParams(layoutParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				for(int j=0; j<columnCount; ++j){
					String wordSingle = String.valueOf(word.mWord.charAt(i));
					
					View v = inflater.inflate(R.layout.cizu_head_txt, null, false);
					
					TianZiView txt = (TianZiView)v.findViewById(R.id.text_content);
					txt.setHanziText(wordSingle);
					// i == j holds only in the first row, so four backgrounds result: the very
					// first tile, the first tile of each later row, the rest of the first row, and
					// the rest of later rows.
					if(j==0){
						if(i==j){
							txt.setBackgroundResource(R.drawable.detail_word_small_bg_selector);
						}
						else{
							txt.setBackgroundResource(R.drawable.detail_word_small_bg_1_selector);
						}
					}else{
						if(i==j){
							txt.setBackgroundResource(R.drawable.detail_word_small_bg_2_selector);
						}
						else{
							txt.setBackgroundResource(R.drawable.detail_word_small_bg_3_selector);
						}
					}
					
					txt.setOnClickListener(new WordClickListener());
					// 设置词语
					txt.setTag(word.mWord.substring(i, i+1));
					
					rowLayout.addView(v);
					
					if(++i >= word.mWord.length()){
						break;
					}
				}
				
				CizuHeaderView.this.addView(rowLayout);
			}
		}		
	}
	
	private class WordClickListener implements View.OnClickListener{
        /**
         * Copies book and unit info from the header's word into a new Word whose mWord is only the
         * tapped character.
         */
        private Dictation createDictation(String hanzi, Word word){
        	Dictation dictation = new Dictation();
        	dictation.mWordInfo = new Word();
        	dictation.mWordInfo.setKewenUnitBookInfo(word);
        	dictation.mWordInfo.mWord = hanzi;        	
			return dictation;
        }
        
       // 点单个字跳转汉字详情
		@Override
		public void onClick(View v) {
			// The tag set during layout is the tile's single character.
			String hanzi = (String)v.getTag();
			Intent intent = new Intent(context, DetailSlidingActivity.class);        	
            ArrayList<Dictation> list = new ArrayList<Dictation>();
            list.add(createDictation(hanzi, word));
            intent.putParcelableArrayListExtra("list", list);
            intent.putExtra("index", 0);
            
            intent.putExtra("param_is_dictation", false);
            intent.putExtra("param_is_shield_favorite", true);
            
			context.startActivity(intent);
		}
		
	}
	
	public CizuHeaderView(Context context) {
		super(context); 
		this.context = context;
		layoutRunnable = new HeaderLayoutRunnable();
	}
	
	public void clearContent(){
		this.removeAllViews();
	}
	
	public void setShowContent(Word word){
		// A null word or an empty mWord is ignored and leaves earlier content in place.
		if(word != null && !TextUtils.isEmpty(word.mWord)){
			this.word = word;
			
			// 等布局完成拿到宽度后再排列
			this.post(layoutRunnable);
		}
	}
	
	public CizuHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutRunnable = new HeaderLayoutRunnable();
	}
}
