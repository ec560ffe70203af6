/*
 * Shows a titleless card for one lesson item, with an avatar, a title, book and grade names,
 * lesson text and a play/pause button. Callers set the data with setPlayData, setBookItems and
 * optionally setAnchorY, then call show, which fills the views from the record at itemIndex and
 * positions the window. Play state is pushed in through updatePlayState. Pressing the play button
 * sends a message code to the Handler given in the constructor, and the button image changes only
 * when updatePlayState is called again.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ViewUtils;

public class PlayDialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    
    private Dialog dialog;
    private ImageButton closeButton;
    private View.OnClickListener closeClickListener;
    private Context context;
    private String headUrl;
    private String title;
    private String avatarPath;
    private int itemIndex;
    private int unitType;
    
    private ViewHolder viewHolder;
    
    /**
     * Items keyed by index; show reads the entry at itemIndex, so this must be set before show.
     */
    private SparseArray<KewenDao.KewenRecord> bookItems;
    
    private Handler handler;
    
    /**
     * Last value from updatePlayState; 3 means the pause image is showing, and onClick uses it to
     * choose which code to send.
     */
    private int playState;
    
    /**
     * Screen y used to place the window; 0 or less keeps the window's default gravity and
     * position.
     */
    private int anchorY;
    
    private class ViewHolder {
        CircleImageView avatarView;
        TextView usernameText;
        ProgressBar loadingBar;
        TextView bookPressText;
        TextView classText;
        ImageButton playButton;
        TextView kewenNameText;
        TextView kewenUnitText;
        TextView kewenUnitNumText;
    }

    public PlayDialog(Context context, Handler handler) {
        this.context = context;
        this.handler= handler;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.play_dialog);
        
        closeButton = (ImageButton) dialog.findViewById(R.id.play_dialog_cancel_btn);
        
        viewHolder = new ViewHolder();
        viewHolder.avatarView = (CircleImageView) dialog.findViewById(R.id.base_info_head);
        viewHolder.usernameText = (TextView) dialog.findViewById(R.id.base_info_username);
        viewHolder.loadingBar = (ProgressBar) dialog.findViewById(R.id.base_info_loading_progressbar);
        viewHolder.bookPressText = (TextView) dialog.findViewById(R.id.base_info_book_press);
        viewHolder.classText = (TextView) dialog.findViewById(R.id.base_info_class);
        viewHolder.playButton = (ImageButton) dialog.findViewById(R.id.base_info_play_btn);
        viewHolder.kewenNameText = (TextView) dialog.findViewById(R.id.base_info_kewen_name);
        viewHolder.kewenUnitText = (TextView) dialog.findViewById(R.id.base_info_kewen_unit);
        viewHolder.kewenUnitNumText = (TextView) dialog.findViewById(R.id.base_info_kewen_unit_num);

        // Hides this part of the layout for every dialog built here.
        dialog.findViewById(R.id.base_info_voice_handle_bg).setVisibility(View.GONE);
        
        viewHolder.playButton.setOnClickListener(this);
    }

    /**
     * Makes the window full width and content height; with a positive anchorY it is pinned
     * top-left and raised above the anchor. If dpToPx returns 20 for 10 and 50 for 25, anchorY 600
     * gives y = 600 - 50 - 20 = 530.
     */
    private void updateWindowLayout() {
        Window window = dialog.getWindow();
        
        int pad = ViewUtils.dpToPx(context, 10);
        // Sets a left padding of 10 dp and a top padding of -100 pixels on the decor view, and
        // sets the right and bottom padding to 0.
        window.getDecorView().setPadding(pad, -100, 0, 0);
        
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        if (anchorY > 0) {
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            params.x = 0;
            params.y = anchorY - ViewUtils.dpToPx(context, 25) - pad;
        }
        
        window.setAttributes(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        
    }
    
    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }
    
    public void setPlayData(String headTitle, String avatarPath, int itemIndex, String headUrl, int unitType) {
        this.title = headTitle;
        this.avatarPath = avatarPath;
        this.itemIndex = itemIndex;
        this.headUrl = headUrl;
        this.unitType = unitType;
    }
    
    public void setBookItems(SparseArray<KewenDao.KewenRecord> bookItems) {
        this.bookItems = bookItems;
    }
    
    /**
     * Stores every state, but only 0, 3 and 4 change the button image; any other value keeps the
     * current image.
     */
    public void updatePlayState(int state) {
        playState = state;
        // 3 shows the pause button, 0 and 4 show the play button
        switch (state) {
            case 3:
                viewHolder.playButton.setBackgroundResource(R.drawable.list_pause_button_selector);
                break;
            case 0:
            case 4:
                viewHolder.playButton.setBackgroundResource(R.drawable.list_play_button_selector);
                break;
        }
    }

    /**
     * Needs setBookItems first, because bookItems is read without a null check. A missing record
     * leaves the book and lesson views as they were.
     */
    public void show() {
        closeButton.setOnClickListener(this);
        viewHolder.usernameText.setText(title);
        // An empty or null headUrl falls back to an image URL built from avatarPath.
        String avatarUrl = headUrl;
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = AppUtils.buildImageUrl(avatarPath);
        }
        VolleyImageLoader.getInstance(context).loadCircleImage(avatarUrl, viewHolder.avatarView, 0);
        
        KewenDao.KewenRecord record = bookItems.get(itemIndex);
        if (record != null) {
            viewHolder.bookPressText.setText(AppUtils.getBookNameById(context, record.pressId));
            viewHolder.classText.setText(AppUtils.getGradeAndTermName(context, record.gradeId, record.term));
            viewHolder.kewenNameText.setText(record.kewenName);
            viewHolder.kewenUnitText.setText(record.unitName);

            // Text longer than 2 characters is shown as is; shorter text such as "3" is placed
            // into the format_kewen_number string. Empty or null text hides the view.
            if (!TextUtils.isEmpty(record.lessionText)) {
                if (record.lessionText.length() > 2) {
                    viewHolder.kewenUnitNumText.setText(record.lessionText);
                } else {
                    String format =  context.getResources().getString(R.string.format_kewen_number);
                    String text =  String.format(format, record.lessionText);
                    viewHolder.kewenUnitNumText.setText(text);
                }
            } else {
                viewHolder.kewenUnitNumText.setVisibility(View.GONE);
            }
        }
        
        updateWindowLayout();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            if (closeClickListener != null) {
                closeClickListener.onClick(v);
            }
        } else if (v.equals(viewHolder.playButton)) {
            // Sends 4 while the state is 3 and sends 3 otherwise, so 0, 4 or any other value sends
            // 3; playState itself stays unchanged until updatePlayState.
            if (playState == 3) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }
}
