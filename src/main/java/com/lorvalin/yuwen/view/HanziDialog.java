/*
 * Shows one character in a full-width dialog. showWord opens it, binds the views, then starts
 * three asynchronous lookups whose answers fill it in as they arrive. Queries 3019 (the
 * ZiTable.Info record) and 3020 (the ciku summaries) report to the inner WordQueryCallback.
 * Queries 12016, 12014 and 12015 report to this object's onResult and switch the two collection
 * buttons. Touching a pinyin button plays its sound, and the detail link hands the same
 * WordDetailTask to DetailSlidingActivity. Views, callbacks and wordRecord are all created in
 * showWord, so it must run before any result or click arrives.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.DetailSlidingActivity;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.AsyncZidianDatabase;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.ciku.SummaryQuery;
import com.lorvalin.yuwen.db.zidian.ZiTable;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.StringScrambler;
import com.lorvalin.yuwen.utils.VoicePlayer;
import words.detail.WordDetailTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays three listener roles: onClick for the views bound in bindListeners, onCancel, and
 * AsyncResultDispatcher.Callback for the 12014, 12015 and 12016 queries.
 */
public class HanziDialog implements View.OnClickListener, DialogInterface.OnCancelListener, AsyncResultDispatcher.Callback {

    private Context context;

    private WordDetailTask wordRecord;

    private Dialog dialog;
    private TextView bigWordText;
    private Button[] pinyinButtons;
    private TextView bushouText;
    private LinearLayout ciyuLayout;
    private TextView seeDetailText;
    /**
     * One instance is shared by all eight pinyin buttons, so it keeps no per-button state; each
     * button's pinyin travels in its tag.
     */
    private PinyinTouchListener touchListener;


    private WordQueryCallback queryCallback;

    /**
     * Seeded with an empty Info by the constructor and replaced only by a 3019 result whose id is
     * non-zero.
     */
    private ZiTable.Info wordInfo;
    private List<SummaryQuery.SummaryInfo> cikuItems;

    private Typeface bigTypeface, pinyinTypeface;

    private Button cancelCollectionButton;
    private Button collectionButton;


    /**
     * Each is set when its request is sent and cleared when the matching result reaches onResult,
     * so extra taps while a request is pending send nothing.
     */
    private boolean collecting;
    private boolean cancelling;

    /**
     * requestWindowFeature must run before setContentView, or Android throws.
     */
    public HanziDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hanzi_dialog);
        this.context = context;
        wordInfo = new ZiTable.Info();
    }

    /**
     * Builds a single horizontal row from the list, where entry 0 is the header, and stops at the
     * first entry whose estimated width would pass the layout's width. Widths are estimated, not
     * measured. Later entries are dropped, not wrapped.
     */
    private void fillCiyuRows(List<String> list, LinearLayout layout) {
        Resources res = context.getResources();
        layout.removeAllViews();
        float textSize = res.getDimension(R.dimen.text_size_14sp);
        int headHeight = res.getDimensionPixelSize(R.dimen.dimens_cizu_detail_header_button_height);
        int paddingRight = res.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int margin = res.getDimensionPixelSize(R.dimen.margin);
        int headerMarginLeft = res.getDimensionPixelSize(R.dimen.kewen_dialog_cizu_text_margin);
        int cizuTextColor = res.getColor(R.color.white);
        int headerTextColor = res.getColor(R.color.gray_e1e1e1);

        // The row limit is whatever width the layout has at the time of the call.
        float maxWidth = layout.getWidth();
        float totalWidth = 0;
        ViewGroup.MarginLayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, 0, 0, 0);


        LinearLayout cizuContainer = new LinearLayout(context);
        int count = list.size();
        for (int i = 0; i < count; i++) {
            String cizu = list.get(i);

            // Assumes each character is textSize wide. For example, with textSize 28 px and
            // paddingRight 10, a two-character word counts as 28 × 2 + 10 = 66 px.
            float textWidth = textSize * cizu.length() + paddingRight;
            if (totalWidth + textWidth > maxWidth) {
                // if not enough space, then ignore the cizu
                if (cizuContainer.getChildCount() > 1) {
                    cizuContainer.removeViewAt(cizuContainer.getChildCount() - 1);
                }
                break;
            }
            cizuContainer.setLayoutParams(lParams);
            cizuContainer.setOrientation(LinearLayout.HORIZONTAL);

            //text
            TextView tv = new TextView(context);
            tv.setText(cizu);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setHeight(headHeight);

            // The header gets its own color and no padding. Its spacer below uses headerMarginLeft
            // instead of margin.
            if (i == 0) {
                tv.setTextColor(headerTextColor);
                tv.setPadding(0, 0, 0, 0);
            } else {
                tv.setTextColor(cizuTextColor);
                tv.setPadding(0, 0, paddingRight, 0);
            }

            cizuContainer.addView(tv);
            totalWidth += textWidth;
            // Spacer widths count toward totalWidth, but only the next word's check can trigger
            // the break.
            if (i > 0) {
                TextView space = new TextView(context);
                space.setLayoutParams(new LinearLayout.LayoutParams(margin, ViewGroup.LayoutParams.MATCH_PARENT));
                cizuContainer.addView(space);
                totalWidth += margin;
            } else {
                TextView space = new TextView(context);
                space.setLayoutParams(new LinearLayout.LayoutParams(headerMarginLeft, ViewGroup.LayoutParams.MATCH_PARENT));
                cizuContainer.addView(space);
                totalWidth += headerMarginLeft;
            }

        }
        // The container is added even when the loop stopped at once, so an empty list still leaves
        // one empty row.
        layout.addView(cizuContainer);

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void showWord(final Word word) {

        // A new WordDetailTask per call. Every later query, the collection requests and the detail
        // intent all share this one object.
        wordRecord = new WordDetailTask(word, 1, 0);

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Overrides the window width with the full screen width after the dialog is shown.
        params.width = AppUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(params);

        // Order matters: the typefaces must exist before bindViews applies them, the views must
        // exist before listeners are set, and both must exist before the loads, whose callbacks
        // write into the views.
        queryCallback = new WordQueryCallback();
        // An empty list until the 3020 result replaces it.
        cikuItems = new ArrayList<SummaryQuery.SummaryInfo>(0);
        bigTypeface = FontUtils.getTypeface(context, 1);
        pinyinTypeface = FontUtils.getTypeface(context, 2);
        bindViews();
        bindListeners();
        loadWordInfo();
        loadCikuItems();
        // Its Boolean answer arrives in onResult under id 12016.
        AsyncDictDatabase.getInstance(context).queryWordDetail(12016, context, wordRecord, this);
    }

    private void loadCikuItems() {
        // Looks up the whole word. The answer arrives as 3020 in WordQueryCallback.
        AsyncCikuDatabase.getInstance().searchEntries(3020, wordRecord.mWord, 26L, queryCallback);
    }

    private void loadWordInfo() {
        // Only the first character of mWord is looked up, so mWord must be non-empty or charAt(0)
        // throws. The answer arrives as 3019.
        AsyncZidianDatabase.getInstance().getInfoById(3019, wordRecord.mWord.charAt(0), 15478L, queryCallback);
    }

    private void bindViews() {
        bigWordText = (TextView) dialog.findViewById(R.id.hanzi_dialog_text_big_word);
        bigWordText.setTypeface(bigTypeface);
        // Fixed at eight. showWordInfo indexes these by reading number, so a record can show at
        // most eight pinyin.
        pinyinButtons = new Button[8];
        pinyinButtons[0] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_0);
        pinyinButtons[1] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_1);
        pinyinButtons[2] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_2);
        pinyinButtons[3] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_3);
        pinyinButtons[4] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_4);
        pinyinButtons[5] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_5);
        pinyinButtons[6] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_6);
        pinyinButtons[7] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_7);
        for (Button btn : pinyinButtons) {
            btn.setTypeface(pinyinTypeface);
        }
        bushouText = (TextView) dialog.findViewById(R.id.hanzi_dialog_text_bushou);
        ciyuLayout = (LinearLayout) dialog.findViewById(R.id.hanzi_dialog_ciyu);
        seeDetailText = (TextView) dialog.findViewById(R.id.hanzi_dialog_see_hanzi_detail);
        cancelCollectionButton = (Button) dialog.findViewById(R.id.hanzi_dialog_cancel_collection_button_id);
        collectionButton = (Button) dialog.findViewById(R.id.hanzi_dialog_collection_button_id);

    }

    private void bindListeners() {
        bigWordText.setOnClickListener(this);
        touchListener = new PinyinTouchListener();
        for (Button btn : pinyinButtons) {
            btn.setOnTouchListener(touchListener);
        }

        seeDetailText.setOnClickListener(this);

        cancelCollectionButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
    }

    private void showCiyu() {
        // The layout is hidden only when no summaries came back. Summaries whose items are all
        // empty still show it, with an empty row.
        if (cikuItems.size() != 0) {
            List<String> cizuList = new ArrayList<String>();
            for (SummaryQuery.SummaryInfo sumInfo : cikuItems) {
                SummaryQuery.SummaryItem[] items = sumInfo.items;
                if (items != null && items.length > 0) {
                    for (SummaryQuery.SummaryItem item : items) {
                        // A leading "@" is stripped, so "@ab" shows as "ab".
                        if (item.word.startsWith("@")) {
                            cizuList.add(item.word.substring(1));
                        } else {
                            cizuList.add(item.word);
                        }
                    }
                }
            }

            // The header goes in only when at least one word was collected. It takes index 0,
            // which fillCiyuRows styles as the header.
            if (cizuList.size() > 0) {
                cizuList.add(0, context.getResources().getString(R.string.detail_ciyu_text)); // add header
            }
            ciyuLayout.setVisibility(View.VISIBLE);
            fillCiyuRows(cizuList, ciyuLayout);
        } else {
            ciyuLayout.setVisibility(View.GONE);
        }

    }

    private void showWordInfo() {
        bigWordText.setText(wordInfo.zi);
        // With no pinyin, the buttons keep their previous text and visibility. Only the word and
        // bushou are refreshed.
        if (!TextUtils.isEmpty(wordInfo.pinyin)) {
            // For example, "a#b" gives two entries: buttons 0 and 1 show "[a]" and "[b]" and hold
            // the bare pinyin as their tag, and buttons 2 to 7 are cleared and hidden.
            String[] pinyins = wordInfo.pinyin.split("#");
            for (int i = 0; i < pinyins.length; i++) {
                String origPinyin = "[" + pinyins[i] + "]";
                // The tag keeps the pinyin without brackets. PinyinTouchListener reads it back to
                // choose the sound.
                pinyinButtons[i].setTag(pinyins[i]);
                pinyinButtons[i].setText(origPinyin);
                pinyinButtons[i].setVisibility(View.VISIBLE);
            }
            for (int i = pinyins.length; i < 8; i++) {
                pinyinButtons[i].setText("");
                pinyinButtons[i].setVisibility(View.GONE);
            }
        }
        bushouText.setText(wordInfo.bushou);
    }

    @Override
    public void onResult(int queryId, Object result) {
        switch (queryId) {
            case 12016:
                // The result is unboxed straight to boolean, so a null result would throw here.
                boolean isContained = (Boolean) result;
                if (isContained) {
                    collectionButton.setVisibility(View.GONE);
                    cancelCollectionButton.setVisibility(View.GONE);
                } else {
                    collectionButton.setVisibility(View.GONE);
                    cancelCollectionButton.setVisibility(View.GONE);

                }
                break;
            // Answer to the loadRecords call made from onClick. True swaps to the cancel button
            // and shows a toast. False restores the collect button.
            case 12014:
                collecting = false;
                if ((Boolean) result) {
                    collectionButton.setVisibility(View.GONE);
                    cancelCollectionButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context, R.string.add_collection_word_toast_text, Toast.LENGTH_SHORT).show();
                } else {
                    collectionButton.setVisibility(View.VISIBLE);
                    cancelCollectionButton.setVisibility(View.GONE);
                }
                break;
            // Answer to the queryWord call made from onClick. It mirrors 12014: true swaps back to
            // the collect button with a toast.
            case 12015:
                cancelling = false;
                if ((Boolean) result) {
                    collectionButton.setVisibility(View.VISIBLE);
                    cancelCollectionButton.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.cancel_collection_word_toast_text, Toast.LENGTH_SHORT).show();
                } else {
                    collectionButton.setVisibility(View.GONE);
                    cancelCollectionButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any other id reaching this callback is reported through DebugAssert.
                DebugAssert.failWithCode(queryId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(collectionButton)) {
            if (!collecting) {
                // The timestamp is written into the shared wordRecord before it is sent with the
                // request.
                wordRecord.mTime = System.currentTimeMillis();
                AsyncDictDatabase.getInstance(context).loadRecords(12014, context, wordRecord, this);
                collecting = true;
            }
        } else if (v.equals(cancelCollectionButton)) {
            if (!cancelling) {
                AsyncDictDatabase.getInstance(context).queryWord(12015, context, wordRecord, this);
                cancelling = true;
            }
        }

        // Checked separately from the collection branches. The detail link opens
        // DetailSlidingActivity and then closes this dialog.
        if (v.equals(seeDetailText)) {
            Intent intent = new Intent(context, DetailSlidingActivity.class);
            ArrayList<Dictation> list = new ArrayList<Dictation>();
            // The list holds just this word, so index 0 selects it.
            list.add(new Dictation(wordRecord));
            intent.putParcelableArrayListExtra("list", list);
            intent.putExtra("index", 0);
            intent.putExtra("param_is_dictation",false);
            intent.putExtra("param_is_shield_favorite", true);
            context.startActivity(intent);
            dismiss();
            ErrorReporter.reportEvent(context, "text_window_detail_click");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }


    /**
     * Acts as a press highlight plus a sound trigger. The background changes on down and clears on
     * up.
     */
    private class PinyinTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.color.hanzi_dialog_text_pressed_color);
                    // Returning true on down is what keeps the following move and up events coming
                    // to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(android.R.color.transparent);
                    ErrorReporter.reportEvent(context, "detail_voice_click");
                    if (VoicePlayer.checkVoiceReady(context)) {
                        // The tag set in showWordInfo passes through StringScrambler.scramble
                        // before playback. Playback is skipped when the voice is not ready, but
                        // both events are still reported.
                        VoicePlayer.playVoice(StringScrambler.scramble((String) v.getTag()));
                    }
                    ErrorReporter.reportEvent(context, "text_window_voice_click");
                    break;
            }

            // Reached after up and after any action not listed. Down returned earlier.
            return false;
        }
    }

    /**
     * Receives the two lookups started in showWord, 3019 and 3020, and turns each into a view
     * update.
     */
    private class WordQueryCallback implements WorkerBase.ResultListener {

        @Override
        public void onResult(int queryId, Object result) {

            switch (queryId) {
                case 3019:
                    ZiTable.Info info = (ZiTable.Info) result;
                    // An id of 0 marks a lookup that found nothing. The miss is reported and
                    // asserted, and the method returns, leaving the views untouched.
                    if (info.id == 0) {
                        ErrorReporter.reportEventValue(context, "detail_query_word_info_is_null", "detail_query_word_info_is_null_wordid_key", wordRecord.mWord);
                        DebugAssert.failWithMessage(" zidian.db is no this word:" + wordRecord.mWord);
                        return;
                    }
                    // The found pinyin and position are copied into wordRecord, so later
                    // collection requests and the detail intent carry them.
                    wordRecord.mPinyin = info.pinyin;
                    wordRecord.mPosition = 4;
                    wordInfo = info;
                    showWordInfo();
                    break;
                case 3020:
                    // Replaces the empty list set in showWord. The cast is unchecked.
                    cikuItems = (List<SummaryQuery.SummaryInfo>) result;
                    showCiyu();
                    break;
                default:
                    DebugAssert.failWithCode(queryId);
                    break;
            }

        }
    }
}
