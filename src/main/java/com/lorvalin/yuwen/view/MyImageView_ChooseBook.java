/*
 * An ImageView that catches anything thrown while drawing, Exception or Error alike, and reports
 * it to ErrorReporter under "use_recycled" with this class's simple name, so a failed draw is
 * logged instead of propagating.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvalin.yuwen.report.ErrorReporter;

public class MyImageView_ChooseBook extends ImageView {
	private Context context;

	public MyImageView_ChooseBook(Context context) {
		super(context);
		this.context = context;
	}

	public MyImageView_ChooseBook(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		}catch (Exception e){
			ErrorReporter.reportEvent(context, "use_recycled", this.getClass().getSimpleName(), e.toString());
		}catch (Error e){
			ErrorReporter.reportEvent(context, "use_recycled", this.getClass().getSimpleName(), e.toString());
		}
	}

}
