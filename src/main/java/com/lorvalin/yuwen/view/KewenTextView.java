/*
 * Renders one lesson as a scrollable column: the name split over one or two title views, the
 * digits of the lesson number, and the lesson text. The text is broken into title, author and body
 * segments, each shown in its own ClickerTextView. setkewenInfo is the entry point. It clears the
 * shared segments list and calls render, which removes old views, collects the dictation words to
 * highlight, runs the consume methods to fill segments, and then builds one view per segment.
 * Tapping a character or highlighted term opens a HanziDetailDialog for it, and selecting text
 * opens a dictionary download dialog.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.TextTermInfo;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.KewenNoteParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ClickerTextView.OnTextClickListener for the two name views and for every segment
 * view that render creates.
 */
public class KewenTextView extends LinearLayout implements
        ClickerTextView.OnTextClickListener
{
    private HanziDetailDialog wordPopup;
    private Context context;
    private LinearLayout lineContainer;
    private ClickerTextView nameText, nameSubText;
    private TextView numberText;
    private Typeface typeface;
    private Kewen kewen;
    /**
     * Dictation words of the current lesson, without duplicates, passed to each segment view for
     * highlighting; rebuilt on every render.
     */
    private List<String> highlightWords;
    /**
     * Filled in order by the consume methods while the text is parsed; render turns each entry
     * into one view.
     */
    private List<TextSegment> segments;
    private ScrollView scrollView;
    /**
     * Shared by every segment's SelectableTextHelper. An empty selection does nothing; any other
     * selection opens the dictionary download dialog for the selected text and reports a
     * copy_search_kkdict event.
     */
    private com.jaeger.library.OnSelectListener copyListener = new com.jaeger.library.OnSelectListener()
    {
        @Override
        public void onTextSelected(CharSequence selectedString)
        {
            if (!TextUtils.isEmpty(selectedString))
            {
                AppUtils.showKkDictDownloadDialog(getHostContext(),
                        selectedString.toString());
                ErrorReporter.reportEventWithParam(getHostContext(),
                        "copy_search_kkdict", "from_page", "record");
            }
        }
    };

    /**
     * Segment kinds. render picks the font size and margins from them, and author text uses its
     * own size resource and no margins.
     */
    private final static int TYPE_TITLE = 1;
    private final static int TYPE_AUTHOR = 2;
    private final static int TYPE_BODY = 3;

    private class TextSegment
    {
        public String text;
        public int type;

        public TextSegment(String txt, int type)
        {
            text = txt;
            this.type = type;
        }
    }

    public KewenTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        typeface = FontUtils.getTypeface(context, 1);
        initViews();
    }

    @Override
    public void onTermClick(View V, TextTermInfo term, String sentence,
            int sentenceBegin, int sentenceEnd)
    {
        // A highlighted 生字 is a term; its tapped character opens the same dialog.
        onCharClick(V, sentence, sentenceBegin, sentenceEnd);
    }

    /**
     * Does nothing until a character has been tapped, because the dialog is only created in
     * onCharClick.
     */
    public void dismissWordPopup()
    {
        if (wordPopup != null)
        {
            wordPopup.dismiss();
        }
    }

    public void setkewenInfo(Kewen kewenInfo)
    {
        // render appends to segments without clearing it, so the list is emptied here before the
        // new lesson is parsed.
        segments.clear();
        this.kewen = kewenInfo;
        kewen.mKewenNumber = kewenInfo.mKewenNumber;
        render();
    }

    @Override
    public void onCharClick(View v, String character, int start, int end)
    {
        // The dialog is created once and reused for every later tap.
        if (wordPopup == null)
        {
            wordPopup = new HanziDetailDialog(context);
        }
        // The Word carries the lesson through setKewenUnitBookInfo, so the dialog receives the
        // tapped text together with the current lesson.
        Word word = new Word(character);
        word.setKewenUnitBookInfo(kewen);
        wordPopup.showWord(word);
        ErrorReporter.reportEvent(context, "text_content_click");
    }

    // '@' marks a title line, '&' an author line; everything else is body text
    private String consumeSegment(String text)
    {
        // text is never empty here, because the parse loop in render stops on empty text before
        // calling this.
        String firstChar = firstNonBlankChar(text);
        int authorpos, titlepos;

        // Both markers are searched in the whole remaining text. When the first non-blank
        // character is a marker, its indexOf position is that character, since everything before
        // it is blank.
        titlepos = text.indexOf("@");
        authorpos = text.indexOf("&");
        if (firstChar.equals("@"))
        {
            return consumeTitle(text, titlepos);
        }
        else if (firstChar.equals("&"))
        {
            return consumeAuthor(text, authorpos);
        }
        else if (titlepos < 0)
        {
            // With no title marker, the whole text is body if there is no author marker either;
            // otherwise only the part before the author marker is body. For example, "text
            // &Author" stores body "text" and returns "&Author", which the next call consumes as
            // an author line.
            return (authorpos < 0) ? (consumeBody(text))
                    : (consumeTextBefore(text, authorpos));
        }
        else if (authorpos < 0)
        {
            return consumeTextBefore(text, titlepos);
        }

        // With both markers present, the body before whichever marker comes first is consumed, so
        // the next call starts at that marker.
        if (titlepos < authorpos)
        {
            return consumeTextBefore(text, titlepos);
        }

        // Reached only when the author marker comes before the title marker.
        return (authorpos < 0) ? consumeBody(text)
                : consumeTextBefore(text, authorpos);
    }

    /**
     * Stores the text after '&' up to the end of its line as an author segment, untrimmed, and
     * skips it if empty. It returns what follows the newline; for example, "&Li Bai\nBody" stores
     * "Li Bai" and returns "Body".
     */
    private String consumeAuthor(String text, int authorpos)
    {
        int secondlinepos = text.indexOf("\n", authorpos);
        if (secondlinepos < 0)
            secondlinepos = text.length();
        String subtext = text.substring(authorpos + 1, secondlinepos);
        if (!TextUtils.isEmpty(subtext))
        {
            segments.add(new TextSegment(subtext, TYPE_AUTHOR));
        }
        // When the line has no newline, the whole text is used up and the returned "" ends the
        // parse loop.
        text = (secondlinepos < text.length()) ? text.substring(secondlinepos + 1) : "";
        return text;
    }

    /**
     * Works like consumeAuthor, except the title is trimmed and is added even when empty.
     */
    private String consumeTitle(String text, int titlepos)
    {
        int secondlinepos = text.indexOf("\n", titlepos);
        if (secondlinepos < 0)
            secondlinepos = text.length();
        String subtext = text.substring(titlepos + 1, secondlinepos)
                .trim();
        segments.add(new TextSegment(subtext, TYPE_TITLE));

        text = (secondlinepos < text.length()) ? text.substring(secondlinepos + 1) : "";
        return text;
    }

    /**
     * Takes all remaining text as one body segment and returns "" to end the loop.
     */
    private String consumeBody(String text)
    {
        text = trimTrailingBlanks(text);
        if (!isBlankText(text))
            segments.add(new TextSegment(text, TYPE_BODY));
        return "";
    }

    /**
     * Stores the text before pos as a body segment when it has non-blank content, then returns the
     * rest starting at the marker, so consumeSegment sees that marker next.
     */
    private String consumeTextBefore(String text, int pos)
    {
        String subtext = text.substring(0, pos);
        // The blank check runs on the untrimmed text; trimming is applied only to text that is
        // kept.
        if (!isBlankText(subtext))
        {
            subtext = trimTrailingBlanks(subtext);
            segments.add(new TextSegment(subtext, TYPE_BODY));
        }
        return text.substring(pos);
    }

    /**
     * Collects each dictation word of the lesson once, in list order. With no lesson or no
     * dictation list, the highlight list stays empty.
     */
    private void getColorChangedTexts()
    {
        highlightWords.clear();
        if (kewen == null)
        {
            return;
        }
        if (kewen.mKewenListWrites != null)
        {
            for (Dictation dictationInfo : kewen.mKewenListWrites)
            {
                if (!highlightWords.contains(dictationInfo.mWordInfo.mWord))
                {
                    highlightWords.add(dictationInfo.mWordInfo.mWord);
                }
            }
        }
    }

    /**
     * Removes every child except the first, counting down so the remaining indices stay valid.
     * This clears the segment views that a previous render appended.
     */
    private void removeExtraLines()
    {
        int childcount = lineContainer.getChildCount();
        for (int i = childcount - 1; i > 0; i--)
        {
            lineContainer.removeViewAt(i);
        }
    }

    /**
     * For typography 5, mKewenText is a JSON array of objects, and the "v" strings are joined with
     * one newline after each non-empty one. For example, [{"t":"a","v":"x"},{"t":"b","v":""}]
     * gives "x\n". Any other typography returns the text unchanged.
     */
    private String getKewenText(Kewen kewen)
    {
        String result = kewen.mKewenText;
        if (kewen.mTypography == 5)
        {
            StringBuilder builder = new StringBuilder();
            try
            {
                JSONArray jsonArray = new JSONArray(kewen.mKewenText);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String content = jsonObject.getString("v");
                    // only read to fail on entries without a "t" key
                    jsonObject.getString("t");
                    if (!TextUtils.isEmpty(content))
                    {
                        builder.append(content);
                        builder.append("\n");
                    }
                }
                return builder.toString();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // A new Throwable's first stack frame is this method, which gives a file:line tag
                // for the error report; after reporting, the unparsed text is returned.
                Throwable throwable = new Throwable();
                StackTraceElement element = throwable.getStackTrace()[0];
                ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            }
        }
        return result;
    }

    private String firstNonBlankChar(String txt)
    {
        // Blank means newline, carriage return, ideographic space U+3000, ASCII space or U+FEFF.
        // The scan stops before the last character, and if no earlier character is non-blank, the
        // first character is returned. For example, "\n@" returns "\n" and "  &x" returns "&".
        int i = 0, pos = 0, length = txt.length() - 1;

        while (i < length)
        {
            String temp = txt.substring(i, i + 1);
            if (!(temp.equals("\n") || temp.equals("\r")
                    || temp.compareTo("\u3000") == 0
                    || temp.compareTo(" ") == 0
                    || temp.compareTo("\uFEFF") == 0
                    || TextUtils.isEmpty(temp)))
            {
                pos = i;
                break;
            }
            i++;
        }
        return txt.substring(pos, pos + 1);
    }

    private String extractNumber(String str)
    {
        // Returns the first run of digits, so "Lesson 12" gives "12". With no digits it returns
        // "", and the number view stays visible but empty.
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(str);
        if (m.find())
        {
            return m.group(0);
        }
        return "";
    }

    private void resetScroll()
    {
        // Posting defers the reset until the current message finishes, which is after render has
        // added the new segment views; each new lesson therefore starts scrolled to the top.
        final Handler handler = new Handler();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                getScrollView().setScrollY(0);
            }
        });
    }

    private void initViews()
    {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.kewen_text_view, this);
        lineContainer = (LinearLayout) findViewById(
                R.id.kewen_text_zhengwen_line);
        nameText = (ClickerTextView) findViewById(
                R.id.kewen_text_zhengwen_kewen_name);
        nameSubText = (ClickerTextView) findViewById(
                R.id.kewen_text_zhengwen_kewen_name2);
        numberText = (TextView) findViewById(
                R.id.kewen_text_zhengwen_kewen_number);
        scrollView = (ScrollView) findViewById(
                R.id.kewen_text_zhengwen_scrollview);
        nameText.setTypeface(typeface);
        nameSubText.setTypeface(typeface);
        numberText.setTypeface(typeface);
        // Only the name views get the listener here; render sets it on each segment view it
        // creates.
        nameText.setOnTextClickListener(this);
        nameSubText.setOnTextClickListener(this);
        // Both lists are created once and reused; setkewenInfo and getColorChangedTexts clear
        // them.
        segments = new ArrayList<>();
        highlightWords = new ArrayList<>();
    }

    private boolean isBlankText(String text)
    {
        // Uses the same blank set as firstNonBlankChar and likewise skips the last character, so
        // any one-character string counts as blank.
        int i = 0, length = text.length() - 1;
        while (i < length)
        {
            String temp = text.substring(i, i + 1);
            if (!(temp.equals("\n") || temp.equals("\r")
                    || temp.compareTo("\u3000") == 0
                    || temp.compareTo(" ") == 0
                    || temp.compareTo("\uFEFF") == 0
                    || TextUtils.isEmpty(temp)))
            {
                return false;
            }
            i++;
        }
        return true;
    }

    private String trimTrailingBlanks(String text)
    {
        int i, length;
        text = trimLeadingBlanks(text);
        i = text.length() - 1;
        length = 0;
        while (i >= length)
        {
            String temp = text.substring(i, i + 1);
            if (!(temp.equals("\n") || temp.equals("\r")
                    || temp.compareTo("\u3000") == 0
                    || temp.compareTo(" ") == 0
                    || temp.compareTo("\uFEFF") == 0
                    || TextUtils.isEmpty(temp)))
            {
                break;
            }
            i--;
        }
        // If every character is blank, the loop leaves i at -1 and the first character is kept.
        if (i < 0)
        {
            i = 0;
        }
        return text.substring(0, i + 1);
    }

    private String trimLeadingBlanks(String text)
    {
        int i, start = 0, length = text.length() - 1;
        for (i = 0; i < length; i++)
        {
            String temp = text.substring(i, i + 1);

            // As in the other scans, the last character is not examined. If every earlier
            // character is in this set, start stays 0 and the text is returned unchanged, as with
            // "\n\n".
            if (!(temp.equals("\n") || temp.equals("\r")
                    || temp.compareTo("\uFEFF") == 0))
            {
                start = i;
                break;
            }
        }
        return text.substring(start);
    }

    private void render()
    {
        // Order matters: old segment views are removed and the highlight words rebuilt before any
        // new view is created.
        removeExtraLines();
        getColorChangedTexts();
        String nm = kewen.mKewenName;
        String subNm = "";
        // Long names are split into two lines. Names of 15 or more characters keep 8 on the first
        // line; 12 to 14 keep 7; 10 or 11 keep 6; 8 or 9 keep 5; shorter names stay on one line.
        // For example, a 13-character name shows 7 and then 6.
        if (nm.length() < 15)
        {
            if (nm.length() >= 12)
            {
                subNm = nm.substring(7);
                nm = nm.substring(0, 7);
            }
            else if (nm.length() >= 10)
            {
                subNm = nm.substring(6);
                nm = nm.substring(0, 6);
            }
            else if (nm.length() >= 8)
            {
                subNm = nm.substring(5);
                nm = nm.substring(0, 5);
            }
        }
        else
        {
            subNm = nm.substring(8);
            nm = nm.substring(0, 8);
        }
        nameText.setText(nm);
        if (!TextUtils.isEmpty(subNm))
        {
            nameSubText.setText(subNm);
            nameSubText.setVisibility(View.VISIBLE);
        }
        else
        {
            nameSubText.setVisibility(View.GONE);
        }

        // A null or empty number hides the view; otherwise only its first digit run is shown.
        if (TextUtils.isEmpty(kewen.mKewenNumber))
        {
            numberText.setVisibility(GONE);
        }
        else
        {
            numberText.setVisibility(VISIBLE);
            numberText.setText(extractNumber(kewen.mKewenNumber));
        }

        // A null or empty text produces no segments, because the loop below stops at once.
        // Otherwise each consumeSegment call returns the unparsed rest, and the loop ends when
        // that rest is "".
        String text = kewen.mKewenText;
        if (kewen.mTypography == 5)
            text = getKewenText(kewen);

        // break kewen text into segments
        while (!TextUtils.isEmpty(text) && !(text = consumeSegment(text)).equals(""))
        {
        }

        Resources res = context.getResources();
        int dim = res
                .getDimensionPixelSize(R.dimen.kewen_text_name_margin_top);
        float space = res
                .getDimension(R.dimen.kewen_text_zhengwen_hangjianju);
        int color = res.getColor(R.color.text_gray_333333);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (TextSegment segment : segments)
        {
            ClickerTextView textView = new ClickerTextView(context);
            // Author segments use their own size resource; titles and body share the content size.
            float fontsize = (segment.type == TYPE_AUTHOR)
                    ? res.getDimension(
                            R.dimen.kewen_text_content_author_text_size)
                    : res.getDimension(
                            R.dimen.kewen_text_content_text_size);
            // Body segments get the margin above and below, titles only above, and authors none;
            // all three kinds are centred.
            if (segment.type == TYPE_BODY)
            {
                params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.setMargins(0, dim, 0, dim);
                params.gravity = Gravity.CENTER;
            }
            else if (segment.type == TYPE_TITLE)
            {
                params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.setMargins(0, dim, 0, 0);
                params.gravity = Gravity.CENTER;
            }
            else
            {
                params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.gravity = Gravity.CENTER;
            }

            String paragraph = segment.text;
            // Applies KewenNoteParser.extractNoteTerms until its output stops changing. An empty
            // result also stops the loop and keeps the last non-empty paragraph.
            while (true)
            {
                String work = KewenNoteParser.extractNoteTerms(paragraph,
                        null);
                if (TextUtils.isEmpty(work) || work.equals(paragraph))
                    break;
                else
                    paragraph = work;
            }
            textView.setOnTextClickListener(this);
            // The lesson's dictation words in highlightWords are passed to setTextWithTerms for
            // this segment.
            textView.setTextWithTerms(paragraph, highlightWords, null);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
            textView.setLineSpacing(space, 1.2f);
            textView.setTypeface(typeface);

            textView.setLayoutParams(params);
            lineContainer.addView(textView);
            // Each segment gets its own selection helper, and all helpers share copyListener.
            com.jaeger.library.SelectableTextHelper helper = new com.jaeger.library.SelectableTextHelper(
                    textView);
            textView.setTextHelper(helper);
            helper.setSelectListener(copyListener);
        }

        resetScroll();
    }

    private ScrollView getScrollView()
    {
        return scrollView;
    }

    private Context getHostContext()
    {
        return context;
    }
}
