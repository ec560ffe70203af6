/*
 * Shows a list of TextTermInfo entries in a PopupWindow placed at given screen coordinates, and
 * reports the tapped entry to a listener. The constructor inflates the content view and connects
 * the ListView to an inner BaseAdapter that reads the shared termList. setData replaces that list
 * and refreshes the adapter. The PopupWindow itself is created lazily on the first showAt call and
 * reused after that, so until then dismiss does nothing and isShowing returns false. Any row tap
 * notifies the listener and then dismisses the popup.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.TextTermInfo;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CiyuSelectPopup {

    private static final String TAG = "SelectCiyuPopwindow";

    private Context context;
    private View anchorView;
    private View contentView;
    private PopupWindow popupWindow;
    private ViewGroup.LayoutParams layoutParams;

    private TextView titleText;
    private ListView listView;
    private TermAdapter adapter;
    private OnTermSelectListener listener;

    /**
     * Backing store owned by this popup. setData copies into it instead of keeping the caller's
     * list, and TermAdapter reads it directly.
     */
    private ArrayList<TextTermInfo> termList;

    public CiyuSelectPopup(Context context, View anchorView) {
        this.termList = new ArrayList<>();
        // Zero means the height is unknown. While it stays zero, showAt skips the bottom-edge
        // clamp.
        this.screenHeight = 0;
        this.context = context;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.spinner_ciyu_popup_layout, null);
        initViews(this.contentView);
    }

    private void initViews(View contentView) {
        titleText = (TextView) contentView.findViewById(R.id.ciyu_select_text);
        listView = (ListView) contentView.findViewById(R.id.ciyu_select_list);
        adapter = new TermAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition delegates to TermAdapter.getItem, so this is the termList
                // element at the tapped row.
                TextTermInfo term = (TextTermInfo) parent.getItemAtPosition(position);
                if (term != null) {
                    if (listener != null) {
                        listener.onTermSelected(term);
                    }
                }
                // Runs whether or not a listener is set, so any tap closes the popup.
                dismiss();
            }
        });
        Context ctx = this.context;
        // The screen height is read only for an Activity context. Otherwise screenHeight stays 0
        // and vertical clamping is off.
        if (ctx instanceof Activity) {
            this.screenHeight = AppUtils.getScreenHeight(ctx);
        }
    }

    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (this.popupWindow == null) {
            return false;
        }
        return this.popupWindow.isShowing();
    }

    public void setListener(OnTermSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and then copies, so passing an empty list empties the popup. A null list throws from
     * addAll.
     */
    public void setData(List<TextTermInfo> terms) {
        this.termList.clear();
        this.termList.addAll(terms);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private int screenHeight;

    /**
     * x is the wanted horizontal centre and y the wanted top edge, in window coordinates of
     * anchorView's window. Calls made while the popup is already showing do nothing, so a visible
     * popup is never moved.
     */
    public void showAt(int x, int y) {
        if (this.popupWindow == null) {
            // Fixed width of 210dp, with height wrapping the content. The empty BitmapDrawable
            // background together with outside-touchable lets taps outside the popup dismiss it.
            this.popupWindow = new PopupWindow(this.contentView,
                    AppUtils.dpToPx(this.context, 210.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if (!this.popupWindow.isShowing()) {
            // Measuring with UNSPECIFIED specs gives the content's natural size before it is
            // attached, which the centring and clamping below need.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.contentView.measure(w, h);
            int width = this.contentView.getMeasuredWidth();
            int height = this.contentView.getMeasuredHeight();
            if (width < 0) {
                width = 0;
            }
            if (height < 0) {
                height = 0;
            }
            // Example: a touch at x = 300 with measured width 400 gives x = 100. A touch at x =
            // 150 gives -50, which is clamped to 0. The right edge is not clamped.
            x = x - (width / 2);
            if (x < 0) {
                x = 0;
            }
            // Keep the popup inside the screen vertically
            if (this.screenHeight > 0 && y + height > this.screenHeight) {
                // Example: with screenHeight 1920, height 600 and y 1500, the popup overflows
                // (2100 > 1920), so y becomes 1920 - 600 - 80 = 1240, leaving an 80px margin at
                // the bottom.
                y = this.screenHeight - height - 80;
                if (y < 0) {
                    y = 0;
                }
            }
            this.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    private class ViewHolder {
        TextView textView;
        TextView typeText;
    }

    /**
     * Adapter over termList, whose item ids are simply the row positions.
     */
    private class TermAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return termList.size();
        }

        @Override
        public TextTermInfo getItem(int position) {
            return termList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the ViewHolder stored as the view tag, which avoids repeated
            // findViewById calls.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_ciyu_select_popup, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.item_select_text);
                viewHolder.typeText = (TextView) convertView.findViewById(R.id.item_select_type_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TextTermInfo item = getItem(position);
            // Rows are numbered from 1. For example, position 0 with text X shows "1.X".
            viewHolder.textView.setText((position + 1) + "." + item.text);
            // textType 1 gets the trans_text_type_dict label. Every other value, including 0, gets
            // the trans_text_type_note label.
            if (item.textType == 1) {
                viewHolder.typeText.setText(R.string.trans_text_type_dict);
            } else {
                viewHolder.typeText.setText(R.string.trans_text_type_note);
            }
            return convertView;
        }
    }

    public interface OnTermSelectListener {

        void onTermSelected(TextTermInfo term);
    }
}
