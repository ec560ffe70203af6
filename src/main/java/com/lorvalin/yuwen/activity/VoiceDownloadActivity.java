/*
 * Shows the voice recordings of the current book as a flat list of unit header rows and kewen
 * rows, and lets the user download, update or delete them while each row follows the download's
 * progress. onResume loads the rows from the local database. onCreate asks the server for a per-id
 * name map and then asks the database which downloaded ids have changed. Whichever of these
 * finishes later applies what the other has already stored, so the update marking works in either
 * order. Download and delete progress arrives as local broadcasts that change the matching item
 * and post it to a Handler, which rebinds only that row if it is visible. A multi-select mode
 * swaps the status controls for checkboxes and collects items in checkedVoices for one batch
 * download.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.download.VoiceDownloadManager;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.request.VoiceComparisonRequest;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class VoiceDownloadActivity extends UserAfkActivity implements OnClickListener {

    private Button backButton;
    private TextView multiSelectButton;
    private TextView startDownloadButton;
    private ListView listView;
    private VoiceAdapter adapter;

    /**
     * When true, rows show checkboxes instead of status controls and the start button is visible;
     * every path that flips it is followed by notifyDataSetChanged so the rows rebind.
     */
    private boolean inMultiSelectMode;

    /**
     * Unit header rows and kewen rows in display order, backing the adapter; replaced wholesale by
     * each onResume database result.
     */
    private ArrayList<VoiceDownloadItem> voiceList;
    /**
     * Kewen items picked for batch download; addCheckedVoice admits only not-downloaded or
     * update-available items and no duplicates, and the list is emptied after a batch starts and
     * on each onResume.
     */
    private ArrayList<VoiceDownloadItem> checkedVoices;
    /**
     * Server map from kewenId to remote name, kept so a database result arriving after the server
     * response can still fill remoteName.
     */
    private SparseArray<String> kewenNames;
    private Typeface typeface;
    /**
     * Per-kewenId flags from findChangedVoices; a true entry turns a downloaded item into an
     * update-available one, applied both when the flags arrive and when onResume reloads the list.
     */
    private SparseArray<Boolean> downloadStates;

    private Resources resources;
    private LayoutInflater inflater;

    public static final String PARAM_BOOK_ID = "param_book_id";

    /**
     * Kept so onDestroy can unregister the same instance; null until onCreate registers it.
     */
    private DownloadReceiver receiver;

    /**
     * List.contains compares with equals, which VoiceDownloadItem does not override, so the
     * duplicate check is by identity. Items in any other state, such as downloaded, are ignored
     * without notice, so ticking a finished row never queues it.
     */
    private void addCheckedVoice(VoiceDownloadItem item) {
        if (item.state == VoiceDownloadItem.STATE_NOT_DOWNLOADED || item.state == VoiceDownloadItem.STATE_UPDATE_AVAILABLE) {
            if (!checkedVoices.contains(item)) {
                checkedVoices.add(item);
            }
        }
    }

    private void removeCheckedVoice(VoiceDownloadItem item) {
        checkedVoices.remove(item);
    }

    /**
     * Clears the checkbox flags of every queued item and of the unit header rows whose unitName
     * matches one of them, then empties the queue. Header rows are matched by name because
     * checkedVoices holds only kewen rows. Called after a batch has been handed to the download
     * manager.
     */
    private void resetCheckedState() {
        List<String> names = new ArrayList<String>();
        for (VoiceDownloadItem item : checkedVoices) {
            names.add(item.unitName);
            item.selected = false;
            item.expanded = false;
        }

        for (VoiceDownloadItem item : voiceList) {
            if (item.itemType == VoiceDownloadItem.TYPE_UNIT && names.contains(item.unitName)) {
                item.selected = false;
                item.expanded = false;
            }
        }

        checkedVoices.clear();
    }

    /**
     * Linear scan that returns the first item with this kewenId. A null or empty list returns null
     * without reporting. A miss on a non-empty list is passed to DebugAssert before null is
     * returned.
     */
    private VoiceDownloadItem findItemById(int kewenId) {
        if (voiceList == null || voiceList.size() == 0) {
            return null;
        }
        
        for (VoiceDownloadItem item : voiceList) {
            if (item.kewenId == kewenId) {
                return item;
            }
        }

        DebugAssert.failWithCode(kewenId);

        return null;
    }

    /**
     * Writes the broadcast's progress and state straight into the shared item and returns it, or
     * returns null when no item has that id; the caller must still post the item for the row to
     * redraw.
     */
    private VoiceDownloadItem updateItem(int kewenId, int progress, int state) {
        VoiceDownloadItem item = findItemById(kewenId);
        if (item != null) {
            item.progress = progress;
            item.state = state;
            return item;
        }
        return null;
    }

    /**
     * The yes button deletes only when VoiceDownloadManager reports no download running for this
     * book and kewen, and otherwise just closes; the row then changes through the delete
     * broadcasts rather than here.
     */
    private void showConfirmDialog(int stringResId, final int bookId, final int kewenId) {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitle(getResources().getString(stringResId));
        dialog.setCancelTextResId(R.string.no);
        dialog.setOkTextResId(R.string.yes);
        dialog.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VoiceDownloadManager.isDownloading(bookId, kewenId)) {
                    VoiceDownloadManager.deleteVoice(VoiceDownloadActivity.this, bookId, kewenId);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Maps each download and delete broadcast to a new state and progress on the matching item.
     * Download broadcasts carry the id as an int extra that defaults to 0, while delete broadcasts
     * carry it as a string that is parsed here. A failed download puts the row back to not
     * downloaded at 0%, and a failed delete sets delete failed. Unknown actions and unmatched ids
     * leave item null, so nothing is posted.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            VoiceDownloadItem item = null;

            if (action.equals("com.lorvalin.yuwen.action.broadcast_download_voice_waiting")) {
                int kewenId = intent.getIntExtra("param_download_voice_kewen_id", 0);
                int progress = 0;
                item = updateItem(kewenId, progress, VoiceDownloadItem.STATE_WAITING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_voice_start")) {
                int kewenId = intent.getIntExtra("param_download_voice_kewen_id", 0);
                int progress = 0;
                item = updateItem(kewenId, progress, VoiceDownloadItem.STATE_DOWNLOADING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_voice_step")) {
                int kewenId = intent.getIntExtra("param_download_voice_kewen_id", 0);
                // Step broadcasts carry the percent that is later shown as text, e.g. 45 becomes
                // 45%; a missing extra shows 0%.
                int progress = intent.getIntExtra("param_download_voice_step", 0);
                item = updateItem(kewenId, progress, VoiceDownloadItem.STATE_DOWNLOADING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_download_voice_finished")) {
                int kewenId = intent.getIntExtra("param_download_voice_kewen_id", 0);
                boolean result = intent.getBooleanExtra("param_download_voice_result", false);
                // A successful finish pins progress at 100 no matter which step arrived last.
                if (result) {
                    item = updateItem(kewenId, 100, VoiceDownloadItem.STATE_DOWNLOADED);
                }

                else {
                    item = updateItem(kewenId, 0, VoiceDownloadItem.STATE_NOT_DOWNLOADED);
                }
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_start")) {
                int kewenId = Integer.valueOf(intent.getStringExtra("param_delete_param"));
                item = updateItem(kewenId, 0, VoiceDownloadItem.STATE_DELETING);
            } else if (action.equals("com.lorvalin.yuwen.action.broadcast_delete_finished")) {
                int kewenId = Integer.valueOf(intent.getStringExtra("param_delete_param"));
                boolean result = intent.getBooleanExtra("param_delete_result", false);
                if (result) {
                    item = updateItem(kewenId, 0, VoiceDownloadItem.STATE_NOT_DOWNLOADED);
                } else {
                    item = updateItem(kewenId, 0, VoiceDownloadItem.STATE_DELETE_FAILED);
                }
            }
            // Every item change is redrawn through postItemUpdate and the Handler, the same path
            // the server update marking uses.
            if (item != null) {
                postItemUpdate(item);
            }
        }
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent within this app's
     * process reach the receiver; the six actions match the branches of DownloadReceiver.
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_voice_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_voice_step");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_voice_finished");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_start");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_delete_finished");
        intentFilter.addAction("com.lorvalin.yuwen.action.broadcast_download_voice_waiting");

        receiver = new DownloadReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private void unregisterDownloadReceiver() {
        // Guarded because receiver stays null if onCreate never reached registration.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /*
     * UI 相关操作
     */
    private class VoiceAdapter extends BaseAdapter {

        /**
         * getCount reads voiceList directly, so the list must be non-null before setAdapter and
         * each replacement must be followed by notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return voiceList.size();
        }

        @Override
        public Object getItem(int position) {
            return voiceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay the same across list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Dispatches on itemType. An unknown type returns convertView unchanged, which may be
            // null.
            View v = convertView;
            VoiceDownloadItem item = voiceList.get(position);
            // Recorded on every bind so refreshItem can map a progress update back to a visible
            // child.
            item.position = position;
            switch (item.itemType) {
                case VoiceDownloadItem.TYPE_UNIT:
                    v = buildUnitView(position, convertView, item);
                    break;
                case VoiceDownloadItem.TYPE_KEWEN:
                    v = buildKewenView(position, convertView, item);
                    break;
                default:
                    break;
            }
            return v;
        }

        /*
         * 构建每一个单元的headview
         */
        private View buildUnitView(int position, View convertView, VoiceDownloadItem item) {
            // The adapter declares no view types, so a recycled row may be a kewen row; the root
            // id check inflates a fresh header unless the recycled view is already one.
            View v = null;

            if (convertView == null || convertView.getId() != R.id.favorite_listview_group_view_unit_name_line) {
                v = inflater.inflate(R.layout.favorite_listview_group_unit_name_view, null);
            } else {
                v = convertView;
            }

            TextView textView = (TextView) v.findViewById(R.id.favorite_listview_group_view_unit_name_text);

            CheckBox itemCheck = (CheckBox) v.findViewById(R.id.favorite_listview_group_view_unit_name_check);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) textView.getLayoutParams();

            // In multi-select the unit checkbox appears only when isNameAvailable finds a
            // not-downloaded kewen in the unit; otherwise it is INVISIBLE, keeping its space so
            // the text still lines up. The left margin is dropped because the checkbox takes that
            // place. Outside multi-select the checkbox is GONE and the margin comes from
            // list_item_margin_left.
            if (inMultiSelectMode) {
                if (!isNameAvailable(item)) {
                    itemCheck.setVisibility(View.VISIBLE);
                    // A new listener is attached on every bind so it always holds the item now
                    // shown in this recycled view.
                    itemCheck.setOnClickListener(new CheckClickListener(item));
                    if (item.selected) {
                        itemCheck.setChecked(true);
                    } else {
                        itemCheck.setChecked(false);
                    }
                } else {
                    itemCheck.setVisibility(View.INVISIBLE);
                }
                param.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(param);
            } else {
                itemCheck.setVisibility(View.GONE);
                param.setMargins(resources.getDimensionPixelSize(R.dimen.list_item_margin_left), 0, 0, 0);
                textView.setLayoutParams(param);
            }

            textView.setTypeface(typeface);
            textView.setText(item.unitName);
            return v;
        }

        /*
         * 判断该单元下是否没有未下载的课文
         */
        private boolean isNameAvailable(VoiceDownloadItem item) {
            // Returns false as soon as any kewen of the same unit is in the not-downloaded state,
            // and true otherwise; unit rows and other units are skipped. Example: a unit whose
            // kewen are downloaded and not downloaded gives false, so buildUnitView shows the
            // checkbox.
            for (VoiceDownloadItem tmp : voiceList) {
                if (tmp.itemType == VoiceDownloadItem.TYPE_KEWEN) {
                    if (tmp.unitName.equals(item.unitName)) {
                        if (tmp.state == VoiceDownloadItem.STATE_NOT_DOWNLOADED) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        /*
         * 构建每一个课文的view
         */
        private View buildKewenView(int position, View convertView, VoiceDownloadItem item) {
            View v;

            // Kewen rows cache their child views in a ViewHolder tag. The font and both image
            // click listeners are set only at inflation because they do not depend on the item;
            // the item reaches those listeners through the image tags set in bindItemView.
            ViewHolder holder;
            if (convertView == null || convertView.getId() != R.id.voice_download_listview_group_view_name_view) {
                v = inflater.inflate(R.layout.voice_download_item_kewen_name_view, null);
                holder = new ViewHolder();
                holder.numberView = (TextView) v.findViewById(R.id.voice_download_listview_group_kewen_number);
                holder.nameView = (TextView) v.findViewById(R.id.voice_download_listview_group_kewen_name_view_kewen_name);
                holder.statusLine = (FrameLayout) v.findViewById(R.id.voice_download_status_line);
                holder.downloadImage = (ImageView) v.findViewById(R.id.image_download);
                holder.upgradeImage = (ImageView) v.findViewById(R.id.image_upgrade);
                holder.downloadProgress = (ProgressBar) v.findViewById(R.id.progress_download);
                holder.deleteProgress = (ProgressBar) v.findViewById(R.id.progress_delete);
                holder.continueImage = (ImageView) v.findViewById(R.id.image_continue);
                holder.stepText = (TextView) v.findViewById(R.id.text_download_step);
                holder.statusText = (TextView) v.findViewById(R.id.voice_download_status_text);
                holder.checkBox = (CheckBox) v.findViewById(R.id.voice_download_listview_group_kewen_name_view_check);

                holder.numberView.setTypeface(typeface);
                holder.nameView.setTypeface(typeface);

                holder.downloadImage.setOnClickListener(downloadClickListener);
                holder.upgradeImage.setOnClickListener(updateClickListener);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            // Reused rows are fully rebound, so each state branch has to set every view it relies
            // on.
            bindItemView(v, item, holder);

            return v;
        }

        /**
         * 对课文内容进行数据，状态绑定
         */
        private void bindItemView(View v, VoiceDownloadItem item, ViewHolder holder) {
            // The long-click listener is rebuilt on each bind with this item's kewenId; whether it
            // fires is decided by setLongClickable below and in applyItemState.
            v.setOnLongClickListener(new DeleteLongClickListener(item.kewenId));

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.numberView.getLayoutParams();
            // Multi-select hides the status line and offers a checkbox only to rows that
            // addCheckedVoice would accept; the checkbox's checked look mirrors item.expanded, not
            // item.selected.
            if (inMultiSelectMode) {
                holder.statusLine.setVisibility(View.GONE);
                if (item.state == VoiceDownloadItem.STATE_NOT_DOWNLOADED || item.state == VoiceDownloadItem.STATE_UPDATE_AVAILABLE) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setOnClickListener(new ExpandClickListener(item));
                    if (item.expanded) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                }

                param.setMargins(0, 0, param.rightMargin, 0);
                holder.numberView.setLayoutParams(param);

                // Clearing the tag makes downloadClickListener ignore the download image while the
                // checkboxes are shown.
                holder.downloadImage.setTag(null);

                v.setLongClickable(false);
                v.setBackgroundResource(android.R.color.transparent);
            } else {
                holder.statusLine.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                // Only the left margin changes; the right margin from the layout is kept in both
                // modes.
                param.setMargins(resources.getDimensionPixelSize(R.dimen.list_item_margin_left), 0, param.rightMargin, 0);
                holder.numberView.setLayoutParams(param);

                holder.downloadImage.setTag(item);
                holder.upgradeImage.setTag(item);

                applyItemState(v, holder, item);
            }

            // The number is shown only when it parses as an int: "3" appears as 3, while "3a", an
            // empty string or null throw and leave the number blank. For kewen rows the tag read
            // back here is the same holder that was passed in.
            ViewHolder _holder = (ViewHolder) v.getTag();
            try {
                Integer.parseInt(item.number);
                _holder.numberView.setText(item.number);
            } catch (Exception e) {
                _holder.numberView.setText("");
            }
            _holder.nameView.setText(item.name);
        }

        /*
         * 根据不同的状态值来进行显示
         */
        private void applyItemState(View v, ViewHolder holder, VoiceDownloadItem item) {
            // Every branch except none and delete failed sets the visibility of each status
            // control, so a recycled row does not keep another state's views. Long click and the
            // pressed background are turned on only for downloaded and update-available rows, the
            // only states in which the delete prompt opens.
            switch (item.state) {
                // None and delete failed change nothing, so the row keeps whatever its views last
                // showed.
                case VoiceDownloadItem.STATE_NONE:
                case VoiceDownloadItem.STATE_DELETE_FAILED:
                    ;
                    break;
                case VoiceDownloadItem.STATE_NOT_DOWNLOADED: // 课文没有被下载过 要下载
                    v.setLongClickable(false);
                    v.setBackgroundResource(android.R.color.transparent);

                    holder.statusText.setText("");
                    holder.statusText.setVisibility(View.GONE);

                    holder.downloadImage.setVisibility(View.VISIBLE);

                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    holder.downloadProgress.setClickable(false);
                    holder.deleteProgress.setVisibility(View.GONE);
                    holder.stepText.setVisibility(View.GONE);
                    holder.stepText.setClickable(false);
                    holder.stepText.setText("");

                    holder.upgradeImage.setVisibility(View.GONE);
                    holder.upgradeImage.setClickable(false);
                    break;
                // Waiting shows the waiting text and an empty step text, with no progress bar.
                case VoiceDownloadItem.STATE_WAITING: // 在下载的队列中
                    v.setLongClickable(false);
                    v.setBackgroundResource(android.R.color.transparent);

                    holder.statusText.setText(R.string.setting_download_waitint_text);
                    holder.statusText.setVisibility(View.VISIBLE);

                    holder.downloadImage.setVisibility(View.GONE);

                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    holder.downloadProgress.setClickable(true);
                    holder.deleteProgress.setVisibility(View.GONE);
                    holder.stepText.setVisibility(View.VISIBLE);
                    holder.stepText.setClickable(true);
                    holder.stepText.setText("");

                    holder.upgradeImage.setVisibility(View.GONE);
                    holder.upgradeImage.setClickable(false);
                    break;
                case VoiceDownloadItem.STATE_DOWNLOADING: // 正在下载
                    v.setLongClickable(false);
                    v.setBackgroundResource(android.R.color.transparent);

                    holder.statusText.setText("");
                    holder.statusText.setVisibility(View.GONE);

                    holder.downloadImage.setVisibility(View.GONE);
                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);
                    holder.downloadProgress.setClickable(true);
                    holder.deleteProgress.setVisibility(View.GONE);
                    holder.stepText.setVisibility(View.VISIBLE);
                    holder.stepText.setClickable(true);
                    // Progress below zero shows no text; otherwise, for example, progress 45 shows
                    // 45%.
                    String text1 = (item.progress >= 0) ? item.progress + "%" : "";
                    holder.stepText.setText(text1);
                    holder.upgradeImage.setVisibility(View.GONE);
                    holder.upgradeImage.setClickable(false);
                    break;
                // Paused looks like downloading, but its progress bar and step text are not
                // clickable.
                case VoiceDownloadItem.STATE_DOWNLOAD_PAUSED:
                    v.setLongClickable(false);
                    v.setBackgroundResource(android.R.color.transparent);

                    holder.statusText.setText("");
                    holder.statusText.setVisibility(View.GONE);

                    holder.downloadImage.setVisibility(View.GONE);
                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);
                    holder.downloadProgress.setClickable(false);
                    holder.deleteProgress.setVisibility(View.GONE);
                    holder.stepText.setVisibility(View.VISIBLE);
                    holder.stepText.setClickable(false);
                    String text2 = (item.progress >= 0) ? item.progress + "%" : "";
                    holder.stepText.setText(text2);
                    holder.upgradeImage.setVisibility(View.GONE);
                    holder.upgradeImage.setClickable(false);
                    break;
                case VoiceDownloadItem.STATE_DOWNLOADED: // 已经下载过了
                    v.setLongClickable(true);
                    v.setBackgroundResource(R.drawable.button_default_selector);

                    holder.statusText.setText(R.string.setting_download_ok_text);
                    holder.statusText.setVisibility(View.VISIBLE);

                    holder.downloadImage.setVisibility(View.GONE);

                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    holder.downloadProgress.setClickable(false);
                    holder.deleteProgress.setVisibility(View.GONE);
                    holder.stepText.setVisibility(View.GONE);
                    holder.stepText.setClickable(false);
                    holder.stepText.setText("");

                    holder.upgradeImage.setVisibility(View.GONE);
                    holder.upgradeImage.setClickable(false);
                    break;
                case VoiceDownloadItem.STATE_DELETING: // 正在删除
                    v.setLongClickable(false);
                    v.setBackgroundResource(android.R.color.transparent);

                    holder.statusText.setText("");
                    holder.statusText.setVisibility(View.GONE);

                    holder.downloadImage.setVisibility(View.GONE);

                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    holder.downloadProgress.setClickable(false);
                    holder.deleteProgress.setVisibility(View.VISIBLE);
                    holder.stepText.setVisibility(View.GONE);
                    holder.stepText.setClickable(false);
                    holder.stepText.setText("");

                    holder.upgradeImage.setVisibility(View.GONE);
                    holder.upgradeImage.setClickable(false);
                    break;
                // Update available hides the status text and shows the upgrade image, the only
                // state in which updateClickListener can be reached.
                case VoiceDownloadItem.STATE_UPDATE_AVAILABLE:
                    v.setLongClickable(true);
                    v.setBackgroundResource(R.drawable.button_default_selector);

                    holder.statusText.setText("");
                    holder.statusText.setVisibility(View.GONE);

                    holder.downloadImage.setVisibility(View.GONE);

                    holder.continueImage.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    holder.downloadProgress.setClickable(false);
                    holder.deleteProgress.setVisibility(View.GONE);
                    holder.stepText.setVisibility(View.GONE);
                    holder.stepText.setClickable(false);
                    holder.stepText.setText("");

                    holder.upgradeImage.setVisibility(View.VISIBLE);
                    holder.upgradeImage.setClickable(true);
                    break;
                default:
                    // Any other state value is passed to DebugAssert and the row is left as it
                    // was.
                    DebugAssert.failWithCode(item.state);
                    break;
            }
        }

        private class DeleteLongClickListener implements OnLongClickListener {

            /**
             * Holds only the kewenId. The book id is read from AppState when the long click
             * happens, and returning false leaves the event unconsumed.
             */
            private int kewenId;

            public DeleteLongClickListener(int kewenId) {
                this.kewenId = kewenId;
            }

            @Override
            public boolean onLongClick(View v) {
                final int bookId = AppState.getCurrentBook(VoiceDownloadActivity.this).id;
                showConfirmDialog(R.string.delete_kewen_voice_prompt, bookId, kewenId);
                return false;
            }
        }

        /*
         * 下载点击事件
         */
        private OnClickListener downloadClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tagged item is null in multi-select mode, and ids of 0 or less are ignored.
                // Mobile data is checked first, so a mobile connection always asks for
                // confirmation before downloading; any other connection downloads at once, and no
                // connection shows a toast.
                VoiceDownloadItem item = (VoiceDownloadItem) v.getTag();
                if (item != null && item.kewenId > 0) {
                    if (NetworkUtils.isMobileConnected(VoiceDownloadActivity.this)) {
                        showMobileDataDialog(item, R.string.mobiledata_download_voice);
                    } else if (NetworkUtils.isNetworkConnected(VoiceDownloadActivity.this)) {
                        downloadItem(item);
                    } else {
                        Toast.makeText(VoiceDownloadActivity.this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        /*
         * 更新点击事件
         */
        private OnClickListener updateClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same network rules as a first download but uses the update prompt,
                // and it starts the update through the same downloadItem call without checking
                // kewenId.
                VoiceDownloadItem item = (VoiceDownloadItem) v.getTag();
                if (item == null) {
                    return;
                }

                if (NetworkUtils.isMobileConnected(VoiceDownloadActivity.this)) {
                    showMobileDataDialog(item, R.string.mobiledata_update_voice);
                } else if (NetworkUtils.isNetworkConnected(VoiceDownloadActivity.this)) {
                    downloadItem(item);
                } else {
                    Toast.makeText(VoiceDownloadActivity.this, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
                }
            }
        };

        /**
         * Nothing starts when AppUtils.checkVoiceSpace returns false. A kewenId of 0 or less is
         * passed to DebugAssert, but the download request is still made. A new
         * VoiceDownloadManager is created for each call, and the row changes only when its
         * broadcasts arrive.
         */
        private void downloadItem(VoiceDownloadItem item) {
            // 首先应该检查存储空间的状况
            if (item == null) {
                return;
            }

            if (AppUtils.checkVoiceSpace(VoiceDownloadActivity.this)) {
                // 根据课文id 开始下载
                if (item.kewenId <= 0) {
                    DebugAssert.failWithCode(item.kewenId);
                }
                VoiceDownloadManager manager = new VoiceDownloadManager();
                final int bookId = AppState.getCurrentBook(VoiceDownloadActivity.this).id;
                manager.downloadVoice(VoiceDownloadActivity.this, bookId, item.kewenId);
            }
        }

        /**
         * 使用移动数据时弹出确认对话框
         */
        private void showMobileDataDialog(final VoiceDownloadItem item, int stringResId) {
            // Yes runs downloadItem before dismissing, so the space check and the book lookup
            // happen when the user confirms, not when the dialog opened.
            final CommonAlertDialog dialog = new CommonAlertDialog(VoiceDownloadActivity.this);
            dialog.setTitleResId(stringResId);
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);

            dialog.setCancelClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setOkClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadItem(item);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        private class ExpandClickListener implements OnClickListener {

            /**
             * Toggles one kewen row's checkbox. When checking, if any other kewen of the same
             * unit, compared by name, is still unchecked, only this item is queued and the method
             * returns without a refresh. Only when every other kewen already has expanded set are
             * all rows of the unit marked selected, which ticks the header, before the refresh and
             * the queuing. Unchecking clears selected for the whole unit and removes just this
             * item. Example: in a unit of A and B, ticking A queues A alone, and ticking B then
             * also ticks the header.
             */
            private VoiceDownloadItem item;

            public ExpandClickListener(VoiceDownloadItem item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                if (!item.expanded) {
                    item.expanded = true;

                    for (VoiceDownloadItem i : voiceList) {
                        if (i.itemType == VoiceDownloadItem.TYPE_KEWEN && i.unitName.equals(item.unitName) && !i.name.equals(item.name) && !i.expanded) {
                            addCheckedVoice(item);
                            return;
                        }
                    }

                    for (VoiceDownloadItem i : voiceList) {
                        if (i.unitName.equals(item.unitName)) {
                            i.selected = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    addCheckedVoice(item);
                } else {
                    item.expanded = false;

                    for (VoiceDownloadItem i : voiceList) {
                        if (i.unitName.equals(item.unitName)) {
                            i.selected = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    removeCheckedVoice(item);
                }
            }
        }
    }

    private class CheckClickListener implements OnClickListener {

        /**
         * Header checkbox: flips the unit's selected flag and sets every kewen of the unit,
         * matched by unitName, to the opposite of the header's old state. Checking tries to queue
         * each kewen, and addCheckedVoice drops any already downloaded; unchecking removes them. A
         * single refresh follows so all the rows redraw together.
         */
        private VoiceDownloadItem item;

        public CheckClickListener(VoiceDownloadItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The old state is captured before the loop because the loop also rewrites this
            // header's own flag.
            boolean checkState = item.selected;
            int size = voiceList.size();

            for (int i = 0; i < size; i++) {
                VoiceDownloadItem tmp = voiceList.get(i);
                if (tmp.unitName.equals(item.unitName)) {
                    if (tmp.itemType == VoiceDownloadItem.TYPE_KEWEN) {
                        tmp.selected = !checkState;
                        tmp.expanded = !checkState;
                        if (!checkState) {
                            addCheckedVoice(tmp);
                        } else {
                            removeCheckedVoice(tmp);
                        }
                    } else {
                        tmp.selected = !checkState;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 对每个课文下载项进行配置
    public static class VoiceDownloadItem {
        public int position; // 当前对应的pos 便于刷新
        /**
         * One of TYPE_UNIT or TYPE_KEWEN; decides which row builder getView uses.
         */
        public int itemType;
        public int kewenId;
        public String name;
        public String number;
        public String unitName;
        /**
         * For kewen rows, whether the row's checkbox is ticked in multi-select.
         */
        public boolean expanded;
        public int sequence;
        /**
         * Drives the unit header checkbox; CheckClickListener and ExpandClickListener also set it
         * on the kewen rows of the unit.
         */
        public boolean selected;
        /**
         * Percent shown while downloading; negative values show no text.
         */
        public int progress;
        /**
         * One of the STATE_ constants; written by the receiver, by the update marking and by
         * whatever builds the list.
         */
        public int state;
        /**
         * Name from the server map for this kewenId, or null when the map has no entry for it.
         */
        public String remoteName;
        public boolean flagged;

        public static final int TYPE_UNIT = 1;
        public static final int TYPE_KEWEN = 2;

        public static final int STATE_NONE = 0;
        public static final int STATE_NOT_DOWNLOADED = 1;
        public static final int STATE_WAITING = 2;
        public static final int STATE_DOWNLOADING = 3;
        public static final int STATE_DELETE_FAILED = 4;
        public static final int STATE_DOWNLOAD_PAUSED = 5;
        public static final int STATE_DOWNLOADED = 6;
        public static final int STATE_DELETING = 7;
        public static final int STATE_UPDATE_AVAILABLE = 8;

        public VoiceDownloadItem() {
        }

        /**
         * Unit header constructor; kewenId, name and number keep their default values.
         */
        public VoiceDownloadItem(int itemType, String unitName) {
            this.itemType = itemType;
            this.unitName = unitName;
        }

        public VoiceDownloadItem(int itemType, int kewenId, String name, String number, String unitName, int sequence) {
            this.itemType = itemType;
            this.kewenId = kewenId;
            this.name = name;
            this.number = number;
            this.unitName = unitName;
            this.sequence = sequence;
        }
    }

    /*
     * 课文条目视图中的控件
     */
    private class ViewHolder {
        TextView numberView;
        TextView nameView;
        FrameLayout statusLine;
        ImageView downloadImage;
        ImageView upgradeImage;
        ProgressBar downloadProgress;
        ProgressBar deleteProgress;
        ImageView continueImage;
        TextView stepText;
        TextView statusText;
        CheckBox checkBox;
    }

    /**
     * Handler() binds to the looper of the thread that creates it; this field is set up with the
     * activity on the main thread, so refreshItem runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            VoiceDownloadItem item = (VoiceDownloadItem) msg.obj;

            refreshItem(item);
        }
    };

    private void fetchKewenConfig(int bookId) {
        // Builds the request address from bookId and queues a VoiceComparisonRequest whose
        // response is a SparseArray keyed by kewenId. A null or empty response is ignored.
        // Otherwise the response fills remoteName and is handed to findChangedVoices, whose result
        // marks the downloaded items that have a true entry as update available and posts each
        // one. Errors are ignored, so the list stays as loaded.
        String url = "http://audio.cdn.example/kewen/audioconfig/download/" + bookId;
        url = url + ".json";
        RequestQueue volleyQueue = VolleyQueue.initRequestQueue(this);

        // 异步去请求服务器 获取对应的课文的id 是否已经是最新id
        VoiceComparisonRequest req = new VoiceComparisonRequest(url, new Response.Listener<SparseArray<String>>() {

            @Override
            public void onResponse(SparseArray<String> response) {
                if (response == null || response.size() == 0) {
                    return;
                }

                // Saved so an onResume result that arrives after this response can apply the names
                // as well.
                kewenNames = response;
                // 对于可下载的更新状态
                if (voiceList.size() > 0) {
                    for (VoiceDownloadItem item : voiceList) {
                        item.remoteName = kewenNames.get(item.kewenId);
                    }
                }

                // 从数据库中判断更新后的课文id
                final int bookId = AppState.getCurrentBook(VoiceDownloadActivity.this).id;
                // The operation id passed here is the one checked in onResult, so results for
                // other operations are skipped; the book id is read again at response time.
                AsyncDictDatabase.getInstance(VoiceDownloadActivity.this).findChangedVoices(38,
                        VoiceDownloadActivity.this, bookId, response, new AsyncResultDispatcher.Callback() {
                            @Override
                            public void onResult(int operationId, Object obj) {
                                if (38 == operationId) {
                                    // Stored before use so a later onResume reload can apply it
                                    // again; only downloaded items change, and each one is redrawn
                                    // on its own instead of refreshing the whole list.
                                    downloadStates = (SparseArray<Boolean>) obj;
                                    if (downloadStates.size() > 0 && voiceList.size() > 0) {
                                        for (VoiceDownloadItem item : voiceList) {
                                            if (item.state == VoiceDownloadItem.STATE_DOWNLOADED
                                                    && downloadStates.get(item.kewenId) != null && downloadStates.get(item.kewenId)) {
                                                item.state = VoiceDownloadItem.STATE_UPDATE_AVAILABLE;
                                                postItemUpdate(item);
                                            }
                                        }
                                    }

                                }
                            }
                        });

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError err) {
            }
        });

        volleyQueue.add(req);
    }

    private void refreshItem(VoiceDownloadItem item) {
        if (item == null) {
            return;
        }

        // 更新之前需要先判定当前的item是否在可视范围
        int pos = item.position;
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        int actualPosition = pos - start;

        if (pos >= start && pos <= end) {
            // 此时在可视范围内
            View target = listView.getChildAt(actualPosition);
            ViewHolder holder = (ViewHolder) target.getTag();
            if (holder != null) {
                adapter.bindItemView(target, item, holder);
            }
        }
    }

    public void postItemUpdate(VoiceDownloadItem item) {
        // Can be called from any thread; the Handler hands the item to refreshItem in the order
        // the messages were sent.
        Message message = handler.obtainMessage();
        message.obj = item;
        message.sendToTarget();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode and closes the screen only when not in it.
        if (inMultiSelectMode) {
            multiSelectButton.setText(R.string.multiselect);
            startDownloadButton.setVisibility(View.GONE);
            inMultiSelectMode = false;
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button mirrors onBackPressed but calls finish directly.
        if (v.equals(backButton)) {
            if (inMultiSelectMode) {
                multiSelectButton.setText(R.string.multiselect);
                startDownloadButton.setVisibility(View.GONE);
                inMultiSelectMode = false;
                adapter.notifyDataSetChanged();
            } else {
                finish();
            }
        } else if (v.equals(startDownloadButton)) {

            // Leaves multi-select before queuing so the rows redraw with their status controls,
            // then asks the manager for each checked kewen of the current book and clears the
            // selection. An empty selection shows a toast and stays in multi-select.
            if (checkedVoices.size() > 0) {

                multiSelectButton.setText(R.string.multiselect);
                startDownloadButton.setVisibility(View.GONE);
                inMultiSelectMode = false;
                adapter.notifyDataSetChanged();

                VoiceDownloadManager manager = new VoiceDownloadManager();
                final int bookId = AppState.getCurrentBook(this).id;
                for (VoiceDownloadItem item : checkedVoices) {
                    manager.downloadVoice(VoiceDownloadActivity.this, bookId, item.kewenId);
                }

                resetCheckedState();

            } else {
                Toast.makeText(this, R.string.no_checked_voice_download_toast_text, Toast.LENGTH_SHORT).show();
            }
        } else if (v.equals(multiSelectButton)) {
            // Toggling the mode keeps the checked queue when leaving, so items stay queued until a
            // batch runs or onResume clears them.
            if (inMultiSelectMode) {
                multiSelectButton.setText(R.string.multiselect);
                startDownloadButton.setVisibility(View.GONE);
                inMultiSelectMode = false;
            } else {
                multiSelectButton.setText(R.string.cancel);
                startDownloadButton.setVisibility(View.VISIBLE);
                inMultiSelectMode = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is created before the lists but attached only after voiceList exists, since
        // getCount reads it. The multi-select button stays invisible until the first non-empty
        // database result. The receiver is registered before the server request starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_download);

        resources = getResources();

        backButton = (Button) findViewById(R.id.voice_download_button_title);
        multiSelectButton = (TextView) findViewById(R.id.voice_download_check_btn);

        listView = (ListView) findViewById(R.id.voice_download_listview_id);
        startDownloadButton = (TextView) findViewById(R.id.voice_download_start_download);

        View emptyView = findViewById(R.id.voice_download_listview_emptyview);

        listView.setEmptyView(emptyView);
        backButton.setOnClickListener(this);
        multiSelectButton.setOnClickListener(this);
        startDownloadButton.setOnClickListener(this);

        adapter = new VoiceAdapter();

        multiSelectButton.setVisibility(View.INVISIBLE);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedVoices = new ArrayList<VoiceDownloadItem>();
        voiceList = new ArrayList<VoiceDownloadItem>();
        kewenNames = new SparseArray<String>();
        downloadStates = new SparseArray<Boolean>();

        listView.setAdapter(adapter);

        typeface = FontUtils.getTypeface(this, 1);

        registerDownloadReceiver();

        int bookId = AppState.getCurrentBook(this).id;

        fetchKewenConfig(bookId);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down so broadcasts stop reaching this instance.
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Restores the button labels for the current mode, drops queued items and reloads the rows
        // each time the screen returns to the foreground.
        super.onResume();

        if (inMultiSelectMode) {
            multiSelectButton.setText(R.string.cancel);
            startDownloadButton.setVisibility(View.VISIBLE);
        } else {
            multiSelectButton.setText(R.string.multiselect);
            startDownloadButton.setVisibility(View.GONE);
        }

        checkedVoices.clear();

        int bookId = AppState.getCurrentBook(this).id;
        long flags = 24289L;
        // The request id passed here is the one checked in onResult; the flags value is passed
        // through to the dispatcher unchanged.
        AsyncDbDispatcher.getInstance().requestVoiceItems(11004, VoiceDownloadActivity.this, AppState.getCurrentBook(this), flags,
                new WorkerBase.ResultListener() {

                    @Override
                    public void onResult(int what, Object obj) {
                        if (11004 == what) {
                            // The whole list is replaced, then the names and update flags already
                            // fetched from the server are applied, so the update marking does not
                            // depend on which request finished first. The rows redraw once, and
                            // the multi-select button becomes visible only when there is something
                            // to select.
                            voiceList = (ArrayList<VoiceDownloadItem>) obj;
                            if (voiceList != null && voiceList.size() > 0) {

                                // 对可以下载的重命名id进行匹配
                                if (kewenNames.size() > 0) {
                                    for (VoiceDownloadItem item : voiceList) {
                                        item.remoteName = kewenNames.get(item.kewenId);
                                    }
                                }

                                // 匹配更新列表
                                if (downloadStates.size() > 0) {
                                    for (VoiceDownloadItem item : voiceList) {
                                        if (item.state == VoiceDownloadItem.STATE_DOWNLOADED && downloadStates.get(item.kewenId) != null
                                                && downloadStates.get(item.kewenId)) {
                                            item.state = VoiceDownloadItem.STATE_UPDATE_AVAILABLE;
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                                multiSelectButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

}
