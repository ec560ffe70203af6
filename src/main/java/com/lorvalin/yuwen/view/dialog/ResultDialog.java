/*
 * Shows a bottom dialog listing the results of a dictation: each word row is followed by its cizu
 * rows, with pinyin above every character and buttons to add or remove a favorite. show builds
 * three lists in one shared order (display rows, Dictation entries and sync records), wires the
 * buttons and asks SyncManager for the favorite state of every record under syncKey. SyncManager
 * callbacks are matched by request ids derived from syncKey; they set the favorited flags and
 * refresh the adapter, while pendingAdd and pendingDelete hold the row whose add or remove is in
 * flight. The sync listener is added on show and removed on dismiss, and tapping a row opens
 * DetailSlidingActivity at that row's index.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.DetailSlidingActivity;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.sync.DictationWord;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.view.TianZiView;

import words.detail.WordDetailTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles clicks on the three dialog buttons and cancels of its own dialog, passing each cancel on
 * to cancelListener.
 */
public class ResultDialog implements OnClickListener, OnCancelListener {

    /**
     * Called when the continue button is tapped, just before the dialog is dismissed.
     */
    public static interface ActionListener {
        public void onContinue();
    }

    private Context context;
    private Dialog dialog;
    private TextView backButton;
    private TextView continueButton;
    private TextView finishButton;
    private ListView listView;
    /**
     * Display rows in list order; index i here matches index i in dictations and syncItems, which
     * both the sync callback and row taps rely on.
     */
    private List<ResultItem> items;
    private BaseAdapter adapter;
    /**
     * One Dictation per row, in row order, passed whole to the detail screen; each cizu row gets a
     * new Dictation wrapping the cizu Word.
     */
    private ArrayList<Dictation> dictations;
    private ActionListener actionListener;
    private OnCancelListener cancelListener;
    private Typeface hanziTypeface;
    private Typeface pinyinTypeface;
    /**
     * Row kinds: TYPE_WORD rows use the shengzici layout with TianZiView cells, and TYPE_CIZU rows
     * use the zuci layout with plain text cells.
     */
    private static final int TYPE_WORD = 1;
    private static final int TYPE_CIZU = 2;
    /**
     * Where a cizu row sits within its word's group of cizu, which decides the separator lines; 0
     * is also the default value of ResultItem.position.
     */
    private static final int POSITION_MIDDLE = 0;
    private static final int POSITION_FIRST = 1;
    private static final int POSITION_LAST = 2;
    private static final int POSITION_SINGLE = 3;
    /**
     * Sync records, one per row in row order, sent to SyncManager to ask for their favorite state.
     */
    private ArrayList<SyncFolder> syncItems;
    /**
     * Request id for the state query; add and remove use syncKey + 1 and + 2, so each SyncManager
     * callback can tell which request it answers.
     */
    private int syncKey;
    private int addRequestId;
    private int deleteRequestId;
    /**
     * Row whose add or remove request is in flight; there is one slot for each, so a second tap
     * before the reply replaces the first, and only the latest row is updated.
     */
    private ResultItem pendingAdd = null;
    private ResultItem pendingDelete = null;
    /**
     * Non-null exactly while registered with SyncManager; the dismiss listener clears it.
     */
    private SyncListener syncListener = null;

    public ResultDialog(Context context) {
        this.context = context;

        // The dialog is created and given its layout once; show looks up the views inside it
        // later.
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dictation_resutl_dialog);
        // Typefaces are loaded once here and applied to every inflated row.
        this.hanziTypeface = FontUtils.getTypeface(this.context, 1);
        this.pinyinTypeface = FontUtils.getTypeface(this.context, 2);

        this.syncItems = new ArrayList<SyncFolder>();
        // Example: a hashCode of 1000 gives addRequestId 1001 and deleteRequestId 1002; int
        // overflow wraps, but the three ids stay distinct.
        this.syncKey = this.hashCode();
        this.addRequestId = this.syncKey + 1;
        this.deleteRequestId = this.syncKey + 2;
    }

    /**
     * Runs once per showing of the dialog; later calls return early, so repeated show calls do
     * not add more listeners.
     */
    private void registerSyncListener() {
        // already registered
        if (syncListener != null) {
            return;
        }

        syncListener = new SyncListenerAdapter() {
            @Override
            public void onFoldersLoaded(int request, int status, List<SyncFolder> items) {
                // Only replies to this dialog's own state query with status 0 are applied; every
                // other reply is ignored here.
                if (request == syncKey && status == 0) {
                    // Pairs records and rows by index, which holds because buildItems adds one of
                    // each per row in the same order; bounding by both sizes keeps the loop inside
                    // both lists.
                    for (int i = 0; i < syncItems.size() && i < ResultDialog.this.items.size(); i++) {
                        SyncFolder syncWord = (DictationWord)syncItems.get(i);
                        ResultItem item = ResultDialog.this.items.get(i);
                        if (syncWord != null && item != null) {
                            // State 0 means not favorited; any other value marks the row as
                            // favorited.
                            int state = syncWord.getState();
                            if (state == 0) {
                                item.favorited = false;
                            } else {
                                item.favorited = true;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int request, int error) {
                // Results of postAddItem come back through onError with addRequestId; error 0
                // marks the pending row as favorited and shows the added toast.
                if (request == addRequestId) {
                    if (error == 0) {
                        if(pendingAdd != null) {
                            pendingAdd.favorited = true;
                        }
                        adapter.notifyDataSetChanged();
						Toast.makeText(context,
								R.string.add_collection_word_toast_text, Toast.LENGTH_SHORT).show();
                    } else if (-902 == error) {
                        Toast.makeText(context, R.string.sync_add_dictation_item_failed_due_size_full, Toast.LENGTH_SHORT).show();
                    }

                    // The slot is cleared on every reply to the add request, whether it succeeded
                    // or not.
                    pendingAdd = null;
                }
            }

            @Override
            public void onCancelled(int request, int error) {
                // Results of postRemoveItem come back through onCancelled with deleteRequestId;
                // error 0 clears the row's favorite flag and shows the cancel toast.
                if (request == deleteRequestId) {
                    if (error == 0) {
                        if(pendingDelete != null) {
                            pendingDelete.favorited = false;
                        }
                        adapter.notifyDataSetChanged();
						Toast.makeText(context,
								R.string.cancel_collection_word_toast_text, Toast.LENGTH_SHORT).show();
                    }

                    // The slot is cleared on every reply to the remove request, so a failed remove
                    // leaves the row as it was.
                    pendingDelete = null;
                }
            }
        };
        // The dismiss listener set in show removes this listener again.
        SyncManager.getInstance(context).addListener(syncListener);
    }

    /**
     * Posts the state query only when there are records; an empty list sends nothing, so no
     * favorite state arrives.
     */
    private void uploadSyncItems() {
        if (syncItems != null && !syncItems.isEmpty()) {
            SyncManager.getInstance(context).postGetItemListStatus(syncKey, syncItems);
        }
    }

    /**
     * Anchors the dialog at the bottom, full width and only as tall as its content; clearing the
     * decor padding lets the content reach the screen edges.
     */
    private void setupWindow() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Rebuilds rows, dictations and syncItems from scratch, so a second show replaces the earlier
     * content.
     */
    private void buildItems(ArrayList<Dictation> dictations) {
        items = new LinkedList<ResultDialog.ResultItem>();
        this.dictations = new ArrayList<Dictation>();
        this.syncItems.clear();
        for (Dictation dictation : dictations) {
            Word word = dictation.mWordInfo;
            // A dictation without a Word produces no row, no dictation entry and no sync record,
            // which keeps the three lists aligned.
            if (word == null) {
                continue;
            }
            ResultItem item = new ResultItem(word, TYPE_WORD);
            items.add(item);
            this.dictations.add(dictation);
            // The book id goes into the record as a decimal string.
            this.syncItems.add(new DictationWord(dictation.mWordInfo.mWord, "" + dictation.mWordInfo.mBookId));

            Word[] cizu = dictation.mArrayCizus;
            if (cizu != null) {
                int len = cizu.length;
                for (int i = 0; i < len; i++) {
                    Dictation tmp1 = new Dictation(dictation.mArrayCizus[i]);
                    ResultItem item1 = new ResultItem(dictation.mArrayCizus[i], TYPE_CIZU);
                    // Positions for a group of three cizu: index 0 gets FIRST, index 1 keeps the
                    // default MIDDLE and index 2 gets LAST; with one cizu, FIRST and then LAST are
                    // set and SINGLE overrides both.
                    if (i == 0) {
                        item1.position = POSITION_FIRST;
                    }
                    if (i == len - 1) {
                        item1.position = POSITION_LAST;
                    }
                    if (len == 1) {
                        item1.position = POSITION_SINGLE;
                    }
                    items.add(item1);
                    this.dictations.add(tmp1);
                    this.syncItems.add(new DictationWord(tmp1.mWordInfo.mWord, "" + tmp1.mWordInfo.mBookId));
                }
            }
        }

        // Favorite state is requested only after every record is in place.
        uploadSyncItems();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }
    
    public void dismiss() {
        this.dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        OnCancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }

    @Override
    public void onClick(View view) {
        // Back only dismisses the dialog; a dismiss is not a cancel, so cancelListener is not
        // called.
        if (view.equals(backButton)) {
            dismiss();
        } else if (view.equals(continueButton)) {
            // Precondition: setActionListener must have been called, since there is no null check
            // here.
            actionListener.onContinue();
            dismiss();
        } else if (view.equals(finishButton)) {
            ((Activity)context).finish();
            dismiss();
        }
    }
    
    /**
     * Does nothing until show has built the rows and the adapter.
     */
    public void resync() {
        if (adapter != null && items != null) {
            // Sends the state query again for the current records; the replies are handled only
            // while the listener is registered, which is between show and dismiss.
            uploadSyncItems();
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }
    
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void show(ArrayList<Dictation> dictations) {
        // A null or empty list has nothing to show, so no listener is added and the dialog stays
        // hidden.
        if (dictations == null || dictations.size() == 0) {
            return;
        }

        // The listener is added before buildItems posts the state query, so it is in place when
        // the reply arrives.
        registerSyncListener();
        buildItems(dictations);
        this.listView = (ListView)this.dialog.findViewById(R.id.dictation_result_listview);
        this.backButton = (TextView)this.dialog.findViewById(R.id.dictation_result_back_button);
        this.continueButton = (TextView)this.dialog.findViewById(R.id.dictation_result_continue);
        this.finishButton = (TextView)this.dialog.findViewById(R.id.dictation_result_finish);
        // A new adapter is made on each show and reads the rebuilt items list.
        this.adapter = new ResultAdapter();
        this.listView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        this.dialog.setOnCancelListener(this);
        // Removing the listener on dismiss and setting it to null lets the next show register it
        // again.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (syncListener != null) {
                    SyncManager.getInstance(context).removeListener(syncListener);
                    syncListener = null;
                }
            }
        });
        this.setupWindow();
        this.dialog.show();
    }

    /**
     * One list row: the Word, its kind, its group position (only cizu rows use it) and the
     * favorite flag, which stays false until a sync reply sets it.
     */
    public class ResultItem {
        public Word word;
        public int type;
        public int position;
        public boolean favorited;

        public ResultItem(Word word, int type) {
            super();
            this.type = type;
            this.word = word;
        }
    }

    /**
     * Supplies items as rows and opens the detail screen when a row is tapped; each row's list
     * index is stored as the tag of its clickable area.
     */
    public class ResultAdapter extends BaseAdapter implements OnClickListener {

        private LayoutInflater inflater;

        public ResultAdapter() {
            this.inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView is the row index, which also indexes dictations because both
            // lists share one order; tapping the third row passes index 2.
            int position = (Integer)v.getTag();
            Intent intent = new Intent(context, DetailSlidingActivity.class);
            intent.putParcelableArrayListExtra("list", dictations);
            intent.putExtra("index", position);
            intent.putExtra("param_is_dictation", false);
            context.startActivity(intent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultItem item = items.get(position);
            View view = null;

            if (item.type == TYPE_WORD) {
                view = buildPinyinItem(convertView, position);
            } else if (item.type == TYPE_CIZU) {
                view = buildWordItem(convertView, item);
            }
            if (view == null) {
                view = new View(context);
                ((Activity)context).finish();
                return view;
            }

            ViewHolder holder = (ViewHolder)view.getTag();
            // Favorite buttons show only for words from the current book: add when the row is not
            // favorited, remove when it is; words from other books show neither button.
            if (item.word.mBookId == AppState.getCurrentBook(context).id) {
                if (item.favorited) {
                    holder.addFavorite.setVisibility(View.GONE);
                    holder.deleteFavorite.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteFavorite.setVisibility(View.GONE);
                    holder.addFavorite.setVisibility(View.VISIBLE);
                }
            } else {
                holder.addFavorite.setVisibility(View.GONE);
                holder.deleteFavorite.setVisibility(View.GONE);
            }
            // delete favorite
            holder.deleteFavorite.setOnClickListener(new FavoriteClickListener(item));
            // add to favorite
            holder.addFavorite.setOnClickListener(new AddFavoriteListener(item));
            // Listeners and tags are set again on every bind, so a recycled view acts for the row
            // it now shows and not the one it was built for.
            holder.item.setOnClickListener(this);
            holder.item.setTag((Integer)position);
            // The favorite listeners read the Word from these tags.
            holder.deleteFavorite.setTag(item.word);
            holder.addFavorite.setTag(item.word);

            return view;
        }

        private View buildWordItem(View convertView, ResultItem item) {
            // Pinyin holds one syllable per character, separated by '%': "ab%cd" splits into 2
            // parts for a two-character word. If the count differs from the character count, the
            // mismatch is reported through DebugAssert and null is returned.
            String[] pinyinArray = item.word.mWordPinyin.split("%");
            int num = pinyinArray.length;
            int id = R.id.dictation_result_item_zuci_line;
            if (num == 0 || num != item.word.mWord.length()) {
                DebugAssert.failWithMessage(item.word.mWord);
                return null;
            }
            View view = convertView;
        	ViewHolder holder;
            // A recycled view is reused only when its id matches this layout's line id; otherwise
            // a new zuci row is inflated and its children are cached in a ViewHolder tag.
            if (convertView == null || id != convertView.getId()) {
            	holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.dictation_result_listview_item_zuci, null);
                holder.item = (LinearLayout)convertView.findViewById(R.id.dictation_result_item);
                holder.line0 = convertView.findViewById(R.id.dictation_result_item_line0);
                holder.line1 = convertView.findViewById(R.id.dictation_result_item_line1);
                holder.line2 = convertView.findViewById(R.id.dictation_result_item_line2);
                holder.line3 = convertView.findViewById(R.id.dictation_result_item_line3);
                holder.pinyin0 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin0);
                holder.pinyin1 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin1);
                holder.pinyin2 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin2);
                holder.pinyin3 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin3);
                holder.hanziText0 = (TextView)convertView.findViewById(R.id.dictation_result_item_hanzi0);
                holder.hanziText1 = (TextView)convertView.findViewById(R.id.dictation_result_item_hanzi1);
                holder.hanziText2 = (TextView)convertView.findViewById(R.id.dictation_result_item_hanzi2);
                holder.hanziText3 = (TextView)convertView.findViewById(R.id.dictation_result_item_hanzi3);
                holder.addFavorite = convertView.findViewById(R.id.dictation_result_add_favorite);
                holder.deleteFavorite = convertView.findViewById(R.id.dictation_result_delete_favorite);
                holder.topLine = (ImageView)convertView.findViewById(R.id.dictation_result_item_top_line);
                holder.bottomLine = (ImageView)convertView.findViewById(R.id.dictation_result_item_bottom_line);
                holder.bottomBlueLine = (ImageView)convertView.findViewById(R.id.dictation_result_item_bottom_blue_line);
                holder.hanziText0.setTypeface(hanziTypeface);
                holder.hanziText1.setTypeface(hanziTypeface);
                holder.hanziText2.setTypeface(hanziTypeface);
                holder.hanziText3.setTypeface(hanziTypeface);
                holder.pinyin0.setTypeface(pinyinTypeface);
                holder.pinyin1.setTypeface(pinyinTypeface);
                holder.pinyin2.setTypeface(pinyinTypeface);
                holder.pinyin3.setTypeface(pinyinTypeface);
                convertView.setTag(holder);

                view = convertView;
            }
            // The holder is read from the tag in both the new and the recycled case.
            holder = (ViewHolder)convertView.getTag();

            // Separator lines by group position: FIRST shows the top and bottom lines, MIDDLE only
            // the bottom line, and SINGLE and LAST end with the blue bottom line.
            if (item.position == POSITION_FIRST) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomBlueLine.setVisibility(View.GONE);
            }
            if (item.position == POSITION_MIDDLE) {
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomBlueLine.setVisibility(View.GONE);
            }
            if (item.position == POSITION_SINGLE) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomBlueLine.setVisibility(View.VISIBLE);
            }
            if (item.position == POSITION_LAST) {
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomBlueLine.setVisibility(View.VISIBLE);
            }
            view = convertView;
            // For one to four characters, each shown cell gets its syllable and one character of
            // the word, and unused cells are hidden; above four characters no text or cell
            // visibility is set.
            switch (num) {
            case 1:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanziText0.setText(item.word.mWord.subSequence(0, 1));
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
            case 2:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanziText0.setText(item.word.mWord.subSequence(0, 1));
                holder.pinyin1.setText(pinyinArray[1]);
                holder.hanziText1.setText(item.word.mWord.subSequence(1, 2));
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
            case 3:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanziText0.setText(item.word.mWord.subSequence(0, 1));
                holder.pinyin1.setText(pinyinArray[1]);
                holder.hanziText1.setText(item.word.mWord.subSequence(1, 2));
                holder.pinyin2.setText(pinyinArray[2]);
                holder.hanziText2.setText(item.word.mWord.subSequence(2, 3));
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.GONE);
                break;

            case 4:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanziText0.setText(item.word.mWord.subSequence(0, 1));
                holder.pinyin1.setText(pinyinArray[1]);
                holder.hanziText1.setText(item.word.mWord.subSequence(1, 2));
                holder.pinyin2.setText(pinyinArray[2]);
                holder.hanziText2.setText(item.word.mWord.subSequence(2, 3));
                holder.pinyin3.setText(pinyinArray[3]);
                holder.hanziText3.setText(item.word.mWord.subSequence(3, 4));
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
            }

            return view;
        }

        /**
         * Works like buildWordItem but for word rows: it draws the characters in TianZiView cells
         * and chooses the bottom cut line by looking at the next row.
         */
        private View buildPinyinItem(View convertView, int pos) {
            int id = R.id.dictation_result_item_sehengzici_line;
            ResultItem item = items.get(pos);
            String[] pinyinArray = item.word.mWordPinyin.split("%");
            int num = pinyinArray.length;
            if (num == 0 || num != item.word.mWord.length()) {
                DebugAssert.failWithMessage(item.word.mWord);
                return null;
            }
            View view = convertView;
        	ViewHolder holder;
            if (convertView == null || id != convertView.getId()) {
            	holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.dictation_result_listview_item_shengzici, null);
                holder.item = (LinearLayout)convertView.findViewById(R.id.dictation_result_item);
                holder.line0 = convertView.findViewById(R.id.dictation_result_item_line0);
                holder.line1 = convertView.findViewById(R.id.dictation_result_item_line1);
                holder.line2 = convertView.findViewById(R.id.dictation_result_item_line2);
                holder.line3 = convertView.findViewById(R.id.dictation_result_item_line3);
                holder.pinyin0 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin0);
                holder.pinyin1 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin1);
                holder.pinyin2 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin2);
                holder.pinyin3 = (TextView)convertView.findViewById(R.id.dictation_result_item_pinyin3);
                holder.hanzi0 = (TianZiView)convertView.findViewById(R.id.dictation_result_item_hanzi0);
                holder.hanzi1 = (TianZiView)convertView.findViewById(R.id.dictation_result_item_hanzi1);
                holder.hanzi2 = (TianZiView)convertView.findViewById(R.id.dictation_result_item_hanzi2);
                holder.hanzi3 = (TianZiView)convertView.findViewById(R.id.dictation_result_item_hanzi3);
                holder.addFavorite = convertView.findViewById(R.id.dictation_result_add_favorite);
                holder.deleteFavorite = convertView.findViewById(R.id.dictation_result_delete_favorite);
                holder.bottomLine = (ImageView)convertView.findViewById(R.id.dictation_result_bottom_cut_line);
                holder.pinyin0.setTypeface(pinyinTypeface);
                holder.pinyin1.setTypeface(pinyinTypeface);
                holder.pinyin2.setTypeface(pinyinTypeface);
                holder.pinyin3.setTypeface(pinyinTypeface);
                convertView.setTag(holder);

                view = convertView;
            }
            holder = (ViewHolder)convertView.getTag();

            // The cut line is hidden when the next row is a cizu of this word and shown before
            // another word; the last row keeps whatever visibility its view already had.
            if (pos < getCount() - 1) {
                ResultItem tmp = items.get(pos + 1);
                if (tmp.type == TYPE_CIZU) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }

            view = convertView;
            switch (num) {
            case 1:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanzi0.setHanziText(item.word.mWord.subSequence(0, 1));
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
            case 2:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanzi0.setHanziText(item.word.mWord.subSequence(0, 1));
                holder.pinyin1.setText(pinyinArray[1]);
                holder.hanzi1.setHanziText(item.word.mWord.subSequence(1, 2));
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
            case 3:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanzi0.setHanziText(item.word.mWord.subSequence(0, 1));
                holder.pinyin1.setText(pinyinArray[1]);
                holder.hanzi1.setHanziText(item.word.mWord.subSequence(1, 2));
                holder.pinyin2.setText(pinyinArray[2]);
                holder.hanzi2.setHanziText(item.word.mWord.subSequence(2, 3));
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.GONE);
                break;

            case 4:
                holder.pinyin0.setText(pinyinArray[0]);
                holder.hanzi0.setHanziText(item.word.mWord.subSequence(0, 1));
                holder.pinyin1.setText(pinyinArray[1]);
                holder.hanzi1.setHanziText(item.word.mWord.subSequence(1, 2));
                holder.pinyin2.setText(pinyinArray[2]);
                holder.hanzi2.setHanziText(item.word.mWord.subSequence(2, 3));
                holder.pinyin3.setText(pinyinArray[3]);
                holder.hanzi3.setHanziText(item.word.mWord.subSequence(3, 4));
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
            }

            return view;
        }
        
        /**
         * Caches the child views of either row layout; fields absent from the inflated layout stay
         * null, namely the TianZiView cells for cizu rows and the text cells and top or blue lines
         * for word rows.
         */
        private class ViewHolder {
            LinearLayout item;
            View line0;
            View line1;
            View line2;
            View line3;
            TextView pinyin0;
            TextView pinyin1;
            TextView pinyin2;
            TextView pinyin3;
            TianZiView hanzi0;
            TianZiView hanzi1;
            TianZiView hanzi2;
            TianZiView hanzi3;
            TextView hanziText0;
            TextView hanziText1;
            TextView hanziText2;
            TextView hanziText3;
            View addFavorite;
            View deleteFavorite;
            ImageView topLine;
            ImageView bottomLine;
            ImageView bottomBlueLine;
        }
        
        /**
         * Remove-favorite handler bound to one row.
         */
        private class FavoriteClickListener implements OnClickListener {

        	private ResultItem item;

        	public FavoriteClickListener(ResultItem item) {
        		super();
        		this.item = item;
        	}

        	@Override
        	public void onClick(View view) {
        		// Builds the record from the Word's book id, kewen id and text, marks this row as
        		// the pending remove and then posts the request; the result arrives in
        		// onCancelled.
        		Word word = (Word)view.getTag();
        		WordDetailTask item = new WordDetailTask();
        		item.mBookId = word.mBookId;
        		item.mKewenId = word.mKewenId;
        		item.mWord = word.mWord;
        		DictationWord favortiteItem = DictationWord.fromRecord(item);
        		
        		pendingDelete = this.item;
        		SyncManager.getInstance(context).postRemoveItem(deleteRequestId, favortiteItem);
        		
        		ErrorReporter.onEvent(context, "dictate_favorites_click");
        	}

        }
        
        private class AddFavoriteListener implements OnClickListener {

        	private ResultItem item;

        	public AddFavoriteListener(ResultItem item) {
        		super();
        		this.item = item;
        	}

        	@Override
        	public void onClick(View view) {
        		Word word = (Word)view.getTag();
        		// Multi-character words pass type 1 to the record, and single characters pass 4.
        		int type = word.mWord.length() > 1 ? 1 : 4;
        		DictationWord favortiteItem = DictationWord.fromRecord(
        				new WordDetailTask(word, type, System.currentTimeMillis()));
        		
        		// The pending row is set before posting, so even an immediate reply finds it.
        		pendingAdd = this.item;
        		SyncManager.getInstance(context).postAddItem(addRequestId, favortiteItem);
        		
        		ErrorReporter.onEvent(context, "dictate_favorites_click");
        	}

        }
    }
}
