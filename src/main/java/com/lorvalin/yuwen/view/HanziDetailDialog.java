/*
 * Shows a transparent, untitled dialog for one Chinese character. showWord builds a WordDetailTask
 * from the Word, opens the dialog at screen width, binds views and listeners, then starts three
 * asynchronous queries. Two of these report to QueryListener. The character info (token 3019)
 * fills the big character, up to eight pinyin buttons and the radical. The phrase search (token
 * 3020) fills a single row of phrases. The third query, and the collect and cancel-collect clicks,
 * report to this object's onResult under tokens 12014 to 12016, which switch between the two
 * collection buttons; touching a pinyin button plays that reading.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.AsyncZidianDatabase;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.ciku.SummaryQuery;
import com.lorvalin.yuwen.db.ciku.SummaryQuery.SummaryInfo;
import com.lorvalin.yuwen.db.ciku.SummaryQuery.SummaryItem;
import com.lorvalin.yuwen.db.zidian.ZiTable.Info;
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

public class HanziDetailDialog implements View.OnClickListener, DialogInterface.OnCancelListener, AsyncResultDispatcher.Callback
{

    private Dialog dialog;

    private Context context;

    private Typeface bigTypeface;
    private Typeface pinyinTypeface;

    private TextView bigWordView;
    private Button[] pinyinButtons;
    private TextView radicalView;
    private LinearLayout phraseLayout;
    private Button cancelCollectButton;
    private Button collectButton;

    /**
     * Built anew by each showWord call; the character query and the collect click write its
     * pinyin, position and time fields.
     */
    private WordDetailTask currentWord;

    /**
     * An empty Info until a 3019 result with a non-zero id arrives, then the record that
     * fillWordInfo renders.
     */
    private Info wordInfo;

    /**
     * Set when a collect or cancel request is sent and cleared when its 12014 or 12015 result
     * arrives, so repeated taps while waiting send nothing more.
     */
    private boolean collectPending;
    private boolean cancelPending;

    private QueryListener queryListener;

    /**
     * The phrase search result; showWord resets it to an empty list, and QueryListener replaces it
     * when the 3020 result arrives.
     */
    private List<SummaryInfo> phrases;

    private PinyinTouchListener touchListener;

    public HanziDetailDialog(Context context)
    {
        // The dialog and its layout exist from construction, but the view fields stay null until
        // showWord looks them up.
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hanzi_simple_dialog);
        
        this.context = context;
        wordInfo = new Info();
    }

    /**
     * Receives the results of the two queries started in showWord and dispatches them by token;
     * any other token goes to DebugAssert.failWithCode.
     */
    private class QueryListener implements WorkerBase.ResultListener
    {

        @Override
        public void onResult(int token, Object result)
        {
            switch (token)
            {
                case 3019:
                {
                    Info w = (Info) result;
                    // An id of 0 means the character was not found. The word is reported and
                    // asserted on, and the display keeps its earlier content because fillWordInfo
                    // is not called.
                    if (w.id == 0)
                    {
                        ErrorReporter.reportEventWithKey(context, "detail_query_word_info_is_null", "detail_query_word_info_is_null_wordid_key", currentWord.mWord);
                        DebugAssert.failWithMessage(" zidian.db is no this word:" + currentWord.mWord);
                    }
                    else
                    {
                        // The found pinyin is copied into currentWord before rendering, so the
                        // later collect and cancel requests carry it with the word.
                        currentWord.mPinyin = w.pinyin;
                        currentWord.mPosition = 4;
                        wordInfo = w;
                        fillWordInfo();
                    }
                    
                    break;
                }
                case 3020:
                {
                    phrases = (List<SummaryInfo>) result;
                    fillPhraseLayout();
                    break;
                }
                default:
                    DebugAssert.failWithCode(token);
            }
        }

    }

    private void fillPhraseLayout()
    {
        // No result rows hides the phrase area. Otherwise the area is made visible, even if every
        // row turns out to have no items.
        if (phrases.size() == 0)
        {
            phraseLayout.setVisibility(View.GONE);
            return;
        }
        phraseLayout.setVisibility(View.VISIBLE);

        List<String> phraseList = new ArrayList<String>();
        for (SummaryInfo row : phrases)
        {
            SummaryItem[] items = row.items;
            if (items == null || items.length <= 0)
            {
                continue;
            }
            for (SummaryItem cizuItem : items)
            {
                // A leading '@' is stripped, so '@abc' is shown as 'abc'; other words are shown
                // unchanged.
                if (cizuItem.word.startsWith("@"))
                {
                    phraseList.add(cizuItem.word.substring(1));
                }
                else
                {
                    phraseList.add(cizuItem.word);
                }
            }
        }
        // The header string is inserted only when there is at least one phrase, and
        // layoutPhraseRows styles index 0 as that header.
        if (phraseList.size()  > 0)
        {
            phraseList.add(0,context.getResources().getString(R.string.detail_ciyu_text));
        }
        this.layoutPhraseRows(phraseList, phraseLayout);
    }

    private void fillWordInfo()
    {
        bigWordView.setText(wordInfo.zi);
        // With no pinyin, the buttons keep whatever text and visibility they had before.
        if (!TextUtils.isEmpty(wordInfo.pinyin))
        {
            // Readings are joined by '#'. For 'a#b', buttons 0 and 1 show '[a]' and '[b]' and keep
            // the bare reading as their tag for the voice player, and buttons 2 to 7 are blanked
            // and hidden.
            String[] pinyins = wordInfo.pinyin.split("#");
            for (int i = 0; i < pinyins.length; i++)
            {
                String pinyin = "[" + pinyins[i] + "]";
                pinyinButtons[i].setTag(pinyins[i]);
                pinyinButtons[i].setText(pinyin);
                pinyinButtons[i].setVisibility(View.VISIBLE);
            }
            for (int i = pinyins.length; i < pinyinButtons.length; i++)
            {
                pinyinButtons[i].setText("");
                pinyinButtons[i].setVisibility(View.GONE);
            }
        }

        radicalView.setText(wordInfo.bushou);
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    /**
     * Typefaces are loaded before
     * bindViews, which applies them. The listener is created before the two loads, which hand it
     * over.
     */
    public void showWord(Word word)
    {
        currentWord = new WordDetailTask(word, 1, 0L);
        dialog.show();
         

        // Only the width is changed; the height stays as the dialog style sets it.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width =  AppUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(attributes);
        
        queryListener = new QueryListener();
        // Cleared so that the previous word's phrases are not kept while the new search runs.
        phrases = new ArrayList<SummaryQuery.SummaryInfo>(0);

        bigTypeface = FontUtils.getTypeface(context, 1);
        pinyinTypeface = FontUtils.getTypeface(context, 2);

        // Views are looked up and listeners attached on every call, before the queries start, so
        // results that arrive later find the fields set.
        this.bindViews();
        this.bindListeners();

        this.loadWordInfo();
        this.loadPhrases();

        // The result comes back to this object's onResult as token 12016, which sets the
        // visibility of the collection buttons.
        AsyncDictDatabase.getInstance(context).queryWordDetail(12016, context, currentWord, this);
    }

    private void bindViews()
    {
        bigWordView = (TextView) dialog.findViewById(R.id.hanzi_dialog_text_big_word);
        bigWordView.setTypeface(bigTypeface);

        // Eight pinyin buttons come from the layout; fillWordInfo fills them in reading order and
        // hides the rest.
        pinyinButtons = new Button[8];
        pinyinButtons[0] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_0);
        pinyinButtons[1] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_1);
        pinyinButtons[2] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_2);
        pinyinButtons[3] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_3);
        pinyinButtons[4] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_4);
        pinyinButtons[5] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_5);
        pinyinButtons[6] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_6);
        pinyinButtons[7] = (Button) dialog.findViewById(R.id.hanzi_dialog_button_pinyin_7);
        for (Button pinyinButton : pinyinButtons)
        {
            pinyinButton.setTypeface(pinyinTypeface);
        }

        radicalView = (TextView) dialog.findViewById(R.id.hanzi_dialog_text_bushou);
        
        phraseLayout = (LinearLayout) dialog.findViewById(R.id.hanzi_dialog_ciyu);
        
        cancelCollectButton = (Button) dialog.findViewById(R.id.hanzi_dialog_cancel_collection_button_id);
        collectButton = (Button) dialog.findViewById(R.id.hanzi_dialog_collection_button_id);
    }

    /**
     * Drives the pinyin buttons by touch rather than by click: it shows the pressed colour on down
     * and plays the reading on up.
     */
    private class PinyinTouchListener implements View.OnTouchListener
    {

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    view.setBackgroundResource(R.color.hanzi_dialog_text_pressed_color);
                    // Returning true on down makes the button receive the rest of the gesture,
                    // including the up event.
                    return true;
                case MotionEvent.ACTION_UP:
                    view.setBackgroundResource(android.R.color.transparent);
                    ErrorReporter.reportEvent(context, "detail_voice_click");
                    // The voice plays only when VoicePlayer reports it ready. The tag set by
                    // fillWordInfo is passed through StringScrambler.scramble before playing.
                    if (VoicePlayer.checkVoiceReady(context))
                    {
                        VoicePlayer.playVoice(StringScrambler.scramble((String) view.getTag()));
                    }
                    ErrorReporter.reportEvent(context, "text_window_voice_click");
                    break;
                default:
                    break;
            }
            // Up and all other actions return false, so the view's own touch handling still runs
            // after this listener.
            return false;
        }
        
    };

    private void bindListeners()
    {
        bigWordView.setOnClickListener(this);

        // All eight pinyin buttons share one listener instance, which tells them apart by the view
        // passed in.
        touchListener = new PinyinTouchListener();
        for (Button pinyinButton : pinyinButtons)
        {
            pinyinButton.setOnTouchListener(touchListener);
        }

        cancelCollectButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Collect stamps the current time on currentWord and sends a 12014 request, and cancel
        // sends a 12015 request. Each is skipped while an earlier one of its kind is pending. Any
        // other view, including the big character, does nothing.
        if (v.equals(collectButton))
        {
            if (!collectPending)
            {
                currentWord.mTime = System.currentTimeMillis();
                AsyncDictDatabase.getInstance(context).loadRecords(12014, context, currentWord, this);
                collectPending = true;
            }
        }
        else if (v.equals(cancelCollectButton))
        {
            if (!cancelPending)
            {
                AsyncDictDatabase.getInstance(context).queryWord(12015, context, currentWord, this);
                cancelPending = true;
            }
        }
    }


    @Override
    public void onCancel(DialogInterface dialog)
    {
    }

    private void loadWordInfo()
    {
        // Looks up the first character of the word; the result comes back to QueryListener under
        // token 3019.
        AsyncZidianDatabase.getInstance().getInfoById(3019,
            currentWord.mWord.charAt(0), 15478L, queryListener);
    }

    private void loadPhrases()
    {
        // Searches phrases for the whole word string; the result comes back to QueryListener under
        // token 3020.
        AsyncCikuDatabase.getInstance().searchEntries(
            3020, currentWord.mWord, (long) 26, queryListener);
    }

    // Fills a single row; phrases that no longer fit into the layout width are dropped.
    private void layoutPhraseRows(List<String> llist, LinearLayout cizuLayout)
    {
        Resources r = context.getResources();
        int pedding8 = r.getDimensionPixelSize(R.dimen.dimens_cizu_detail_cizu_button_padding);
        int pedding10 = r.getDimensionPixelSize(R.dimen.dimens_cizu_detail_header_button_height);
        int margin8 = r.getDimensionPixelSize(R.dimen.margin);
        int margin10 = r.getDimensionPixelSize(R.dimen.kewen_dialog_cizu_text_margin);
        int white = r.getColor(R.color.white);
        int gray =  r.getColor(R.color.gray_e1e1e1);
        cizuLayout.removeAllViews();
        // The text size in pixels also serves as the assumed width of each character, so a phrase
        // of n characters is estimated at n times this value plus the right padding.
        float mainWidth = r.getDimension(R.dimen.text_size_14sp);
        float textOffset = 0;
        // This is the layout's current width; a phrase is placed only while its estimated end
        // stays within it.
        float layoutWidth = cizuLayout.getWidth();
        LinearLayout.LayoutParams llparrent = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout tmpLayout;
        tmpLayout = new LinearLayout(context);

        llparrent.setMargins(0, 0, 0, 0);
        for (int i = 0; i < llist.size(); i++)
        {
            // Example with text size 28, padding 8, a spacer of 16 after a phrase and 20 after the
            // header, and a width of 300. A 2-character header ends at 64 and moves the offset to
            // 84. A 2-character phrase ends at 148, giving an offset of 164. A 4-character phrase
            // ends at 284, giving 300. The next 2-character phrase would end at 364, so the loop
            // stops.
            float nextOffset = textOffset + (llist.get(i).length() * mainWidth + pedding8);
            if (nextOffset > layoutWidth)
            {
                // Each placed entry is followed by a spacer view, so this removes the spacer after
                // the last phrase that fit; a lone child is kept.
                if (tmpLayout.getChildCount() > 1)
                {
                    tmpLayout.removeViewAt(tmpLayout.getChildCount()  - 1);
                }

                break;
            }

            tmpLayout.setLayoutParams(llparrent);
            tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(context);

            textView.setText(llist.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainWidth);
            textView.setHeight(pedding10);
            // Index 0 is the header: gray, unpadded and followed by the margin10 spacer. Phrases
            // are white, padded on the right and followed by the margin8 spacer.
            if (i == 0)
            {
                textView.setTextColor(gray);
                textView.setPadding(0, 0, 0, 0);
            }
            else
            {
                textView.setTextColor(white);
                textView.setPadding(0, 0, pedding8, 0);
            }

            tmpLayout.addView(textView);
            if (i > 0)
            {
                TextView tv = new TextView(context);
                tv.setLayoutParams(new LinearLayout.LayoutParams(margin8, LinearLayout.LayoutParams.MATCH_PARENT));
                tmpLayout.addView(tv);
                textOffset = nextOffset + margin8;
            }
            else
            {
                TextView tv = new TextView(context);
                tv.setLayoutParams(new LinearLayout.LayoutParams(margin10, LinearLayout.LayoutParams.MATCH_PARENT));
                tmpLayout.addView(tv);
                textOffset = nextOffset + margin10;
            }
        }
        // The row is added even when nothing fit, which leaves an empty horizontal layout.
        cizuLayout.addView(tmpLayout);
    }
    

    @Override
    public void onResult(int token, Object data)
    {
        // Tokens 12014 and 12015 first clear their pending flag so the button works again. On
        // success they show the button for the opposite action and a toast; on failure they
        // restore the original button. The data is unboxed as a Boolean.
        switch (token)
        {
            case 12014:
                collectPending = false;
                if ((Boolean) data)
                {
                    collectButton.setVisibility(View.GONE);
                    cancelCollectButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context, R.string.add_collection_word_toast_text, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    collectButton.setVisibility(View.VISIBLE);
                    cancelCollectButton.setVisibility(View.GONE);
                }
            break;
            case 12015:
                cancelPending = false;
                if ((Boolean) data)
                {
                    collectButton.setVisibility(View.VISIBLE);
                    cancelCollectButton.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.cancel_collection_word_toast_text, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    collectButton.setVisibility(View.GONE);
                    cancelCollectButton.setVisibility(View.VISIBLE);
                }
            break;
            case 12016:
                if ((Boolean) data)
                {
                    collectButton.setVisibility(View.GONE);
                    cancelCollectButton.setVisibility(View.GONE);
                }
                else
                {
                    collectButton.setVisibility(View.GONE);
                    cancelCollectButton.setVisibility(View.GONE);
                }
            break;
            default:
            {
                DebugAssert.failWithCode(token);
                break;
            }
        }
    }

}
