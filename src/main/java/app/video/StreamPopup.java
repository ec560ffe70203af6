/*
 * Lists video stream definitions in a popup and reports the one tapped. populate adds one
 * clickable row per stream, each TextView tagged with its PlayInfosBean. showAt builds the
 * PopupWindow on first use, measures the rows and places the window. onClick reads the tag, passes
 * its definition to the listener and dismisses. Call populate before showAt, since the size is
 * measured at show time.
 */
package app.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.bean.LessonPlayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamPopup implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private ViewGroup.LayoutParams layoutParams;

    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;
    private LinearLayout contentLayout;

    private OnStreamSelectedListener listener;

    public StreamPopup(Context context, View anchorView){
        this.context = context;
        this.anchorView = anchorView;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_video_stream_select,null);

        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews(contentView);
    }

    private void bindViews(View contentView) {

        contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);

    }

    /**
     * Does nothing before the first showAt or when the popup is already closed.
     */
    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setOnStreamSelectedListener(OnStreamSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the list, so the caller's order is untouched, then shows the rows reversed: [FD, SD,
     * HD] appears as HD, SD, FD. Each call appends rows without removing older ones, and the row
     * matching currentStream, ignoring case, is drawn red.
     */
    public void populate(List<LessonPlayInfo.PlayInfosBean> infos, String currentStream) {
        ArrayList<LessonPlayInfo.PlayInfosBean> lists = new ArrayList<>(infos);
        Collections.reverse(lists);
        for(LessonPlayInfo.PlayInfosBean info:lists){
            View itemView = inflater.inflate(R.layout.item_video_stream_select,null);
            TextView streamText = (TextView) itemView.findViewById(R.id.stream_text);
            streamText.setText(VideoStreamConfig.toLabel(info.getDefinition()));
            // onClick recovers the chosen definition from this tag.
            streamText.setTag(info);
            if(info.getDefinition().equalsIgnoreCase(currentStream)){
                streamText.setTextColor(context.getResources().getColor(R.color.text_red_ef4129));
            }
            
            streamText.setOnClickListener(this);
            contentLayout.addView(itemView);
        }
    }

    /**
     * The window is built only once, and calling again while it is showing does nothing.
     */
    public void showAt(int x, int y){
        if(popupWindow == null){
            popupWindow = new PopupWindow(contentView,layoutParams.width,layoutParams.height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            BitmapDrawable bmpDraw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(bmpDraw);
        }

        if(popupWindow.isShowing()) return;

        //check size
        int widthSpecMode = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpecMode = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Unspecified specs give the content's natural size, which the offsets below need.
        contentView.measure(widthSpecMode, heightSpecMode);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();

        popWidth = popWidth < 0 ? 0 : popWidth;
        popHeight = popHeight < 0 ? 0 : popHeight;

        //check anchor size
        int anchorWidth = anchorView.getMeasuredWidth();
        int anchorHeight = anchorView.getMeasuredHeight();
        anchorWidth = anchorWidth < 0 ? 0 : anchorWidth;
        anchorHeight = anchorHeight < 0 ? 0 : anchorHeight;


        //show
        if(x > 0 && y > 0){
            popupWindow.showAtLocation(anchorView,Gravity.NO_GRAVITY,
                    x-(popWidth/2),
                    y-(popHeight*2));

        }else{
            //default position.
            popupWindow.showAsDropDown(anchorView,
                    (anchorWidth/2)-(popWidth/2),
                    0-anchorHeight-popHeight-180);
        }
    }

    @Override
    public void onClick(View view) {

        if(listener != null){
            LessonPlayInfo.PlayInfosBean info = (LessonPlayInfo.PlayInfosBean) view.getTag();
            listener.onStreamSelected(info.getDefinition());
        }

        // Closes the popup even when no listener is set.
        dismiss();
    }

    public interface OnStreamSelectedListener{
        void onStreamSelected(String code);
    }
}
