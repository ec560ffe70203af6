/*
 * An ImageView whose onDraw runs the normal drawing but catches any Exception or Error thrown from
 * it and reports it to ErrorReporter under the event name "use_recycled", with this class's simple
 * name and the throwable's text, so a failed draw is logged instead of propagating out of the draw
 * call.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvalin.yuwen.report.ErrorReporter;

public class MyImageView extends ImageView {
	/**
	 * Stored only so onDraw can hand ErrorReporter a Context when drawing fails.
	 */
	private Context context;
	
	

	public MyImageView(Context context) {
		super(context);
		this.context = context;
	}

	public MyImageView(Context context, AttributeSet atts) {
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

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	public interface ReportCallback {
		void onReport(String tag, long duration);
	}

}
