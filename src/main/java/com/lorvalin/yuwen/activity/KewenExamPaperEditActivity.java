/*
 * Builds an exam paper of up to six texts, lets the user mark single characters or whole sentences
 * by tapping them, and asks the server for a preview of the result. Texts come from two places:
 * the lesson list in the intent, loaded one record at a time through the presenter and parsed only
 * after every record has arrived, or the add-content dialog. Each text becomes a PaperItem whose
 * sentence list is shared with the tap handler on its view, so taps change the same objects that
 * the Next button turns into JSON. The view model's preview result then opens the preview
 * activity. The presenter is created in observeViewModel, so that must run before loadKewens.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityKewenExamPaperBinding;
import com.lorvalin.yuwen.db.book.KewenDao.KewenRecord;
import com.lorvalin.yuwen.entity.ExamPaperPreviewInfo;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.SentenceItemInfo;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.entity.TextTermInfo;
import com.lorvalin.yuwen.mvp.presenter.KewenPresenter;
import com.lorvalin.yuwen.mvvm.model.ExamPaperViewModel;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.KewenNoteParser;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.ClickBlankTextView;
import com.lorvalin.yuwen.view.dialog.AddContentDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lesson.BookContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that acts as the presenter's BookView: showBookInfo receives lesson records, and onClick
 * drives adding texts and requesting the preview.
 */
public class KewenExamPaperEditActivity extends UserAfkActivity implements View.OnClickListener, BookContract.BookView {

    /**
     * One text on the paper: title, optional author, plain content, and that content cut into
     * sentences whose offsets index into content.
     */
    private class PaperItem {
        String kewenName = "";
        String author = "";
        String content;
        /**
         * The same list object is later given to a SentenceClickHandler, so underline changes made
         * by taps are visible here when the paper is sent.
         */
        private ArrayList<SentenceItemInfo> sentences = new ArrayList<>();

        /**
         * Copies the entries into the existing list rather than replacing it, so the list
         * reference stays the same for the lifetime of the item.
         */
        public void setSentences(ArrayList<SentenceItemInfo> sentences) {
            this.sentences.clear();
            this.sentences.addAll(sentences);
        }

        @Override
        public String toString() {
            return "ExamPaperItemInfo{" +
                    "kewenName='" + kewenName + '\'' +
                    ", author='" + author + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    private ActivityKewenExamPaperBinding binding;
    public static final String PARAM_ADD = "param_add";
    private ExamPaperViewModel viewModel;
    private String title;
    private boolean addMode;
    private ArrayList<Kewen> kewenList;
    private SparseArray<KewenRecord> kewenCache = new SparseArray<>();
    private ArrayList<PaperItem> paperItems = new ArrayList<>();
    private KewenPresenter presenter;

    /**
     * Loaded once in initViews and applied to the title, author and content views of every
     * inflated paper block.
     */
    private Typeface typeface;

    /**
     * Chooses how a tap is applied: MODE_SINGLE flips one character's underline, MODE_SENTENCE
     * toggles the underline of the whole sentence that was tapped.
     */
    private final int MODE_SINGLE = 0;
    private final int MODE_SENTENCE = 1;
    private int editMode = MODE_SINGLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKewenExamPaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        title = getIntent().getStringExtra("param_kewen_title");
        addMode = getIntent().getBooleanExtra(PARAM_ADD, false);
        kewenList = getIntent().getParcelableArrayListExtra("kewen_list");

        viewModel = new ViewModelProvider(this).get(ExamPaperViewModel.class);

        initViews();
        // Must come before loadKewens, because this call creates and attaches the presenter that
        // loadKewens uses.
        observeViewModel();
        loadKewens();
        // In add mode the dialog opens at once, so the user can add a text while the lesson
        // records are still loading.
        if (addMode) {
            showSelectDialog();
        }
    }

    /**
     * Sends one request per lesson in the intent list; each answer comes back separately through
     * showBookInfo.
     */
    private void loadKewens() {
        for (Kewen kewen : kewenList) {
            presenter.loadBookPage(this, kewen.mBookId, kewen.mKewenId);
        }
    }

    private void initViews() {
        binding.kewenExamPaperBackButton.setOnClickListener(this);
        binding.examPaperContentEditBtn.setOnClickListener(this);
        RadioGroup editModeRadio = binding.editModeRadiogroupId;
        binding.editModeRadioSingle.setChecked(true);
        // Only editMode changes here; handlers read it at tap time, so a new mode applies to later
        // taps and leaves existing underlines alone.
        editModeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.edit_mode_radio_single) {
                    editMode = MODE_SINGLE;
                } else if (checkedId == R.id.edit_mode_radio_sentence) {
                    editMode = MODE_SENTENCE;
                }
            }
        });
        binding.buttonWordFlag.setOnClickListener(this);
        binding.buttonNext.setOnClickListener(this);
        typeface = FontUtils.getTypeface(this, 1);
    }

    /**
     * Besides attaching the presenter, subscribes to preview results that arrive after buttonNext
     * calls loadPreview.
     */
    private void observeViewModel() {
        presenter = new KewenPresenter();
        presenter.attachView(this);
        presenter.onAttach();

        // Status SUCCESS with code 200 opens the preview; SUCCESS with any other code shows the
        // server message if there is one; FAILED shows the network error; any other status is
        // ignored.
        viewModel.getPreviewData().observe(this, dataResource -> {
            if (dataResource.status == Status.SUCCESS) {
                if (dataResource.code == 200) {
                    String url = dataResource.data.getPreviewUrl();
                    int id = dataResource.data.getId();
                    openPreview(id, url);
                } else if (!TextUtils.isEmpty(dataResource.message)) {
                    UiUtils.showShortToast(KewenExamPaperEditActivity.this, dataResource.message);
                }
            } else if (dataResource.status == Status.FAILED) {
                UiUtils.showShortToast(KewenExamPaperEditActivity.this, R.string.network_disabled);
            }
        });
    }

    /**
     * Passes the server id and preview URL together with the paper title from the launching
     * intent.
     */
    private void openPreview(int id, String url) {
        Intent intent = new Intent(this, KewenExamPaperPreviewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Each confirmed title and content pair becomes one new PaperItem and one new view block.
     */
    private void showSelectDialog() {
        AddContentDialog dialog = new AddContentDialog(this);
        dialog.setListener(new AddContentDialog.AddContentListener() {
            @Override
            public void onContentConfirmed(String kewenTitle, String kewenContent) {
                // The limit is checked again on confirm because the dialog can be open while items
                // are added from loaded lessons; at six the dialog stays open and only a toast is
                // shown.
                if (paperItems.size() >= 6) {
                    Toast.makeText(KewenExamPaperEditActivity.this, "最多选择六篇课文", Toast.LENGTH_SHORT).show();
                    return;
                }
                addPaperItem(kewenTitle, kewenContent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back finishes, the edit button opens the add dialog when there is still room for a text, and
     * Next sends the paper for preview.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(binding.kewenExamPaperBackButton)) {
            finish();
        } else if (view.equals(binding.examPaperContentEditBtn)) {
            if (paperItems.size() >= 6) {
                Toast.makeText(this, "最多选择六篇课文", Toast.LENGTH_SHORT).show();
                return;
            }
            showSelectDialog();
        } else if (view.equals(binding.buttonNext)) {
            // An empty paper is never sent; the user is asked to add content first.
            if (paperItems.isEmpty()) {
                UiUtils.showShortToast(this, R.string.exam_paper_edit_content_input);
                return;
            }

            // Builds one preview entry per PaperItem, in display order, with one line entry per
            // sentence.
            ArrayList<ExamPaperPreviewInfo> sentenceInfoList = new ArrayList<>();
            for (PaperItem paperItem : paperItems) {
                ExamPaperPreviewInfo sentenceInfo = new ExamPaperPreviewInfo();
                sentenceInfoList.add(sentenceInfo);
                sentenceInfo.setTitle(paperItem.kewenName);
                sentenceInfo.setAuthor(paperItem.author);
                ArrayList<ExamPaperPreviewInfo.ExamPaperSentenceInfo> sentenceArr = new ArrayList<>();
                sentenceInfo.setLines(sentenceArr);
                ArrayList<SentenceItemInfo> sentences = paperItem.sentences;
                for (SentenceItemInfo sentence : sentences) {
                    ExamPaperPreviewInfo.ExamPaperSentenceInfo sentenceBrief = new ExamPaperPreviewInfo.ExamPaperSentenceInfo();
                    sentenceArr.add(sentenceBrief);
                    // The separator is appended again, so joining every line entry gives back the
                    // text with its punctuation.
                    sentenceBrief.setSentence(sentence.getSENTENCE() + sentence.getSEPARATOR());
                    // Carries the current per-character underline flags, which the tap handler has
                    // been changing on these same sentence objects.
                    sentenceBrief.setCharFlag(sentence.charToIntegerArray());
                }
            }
            // The result comes back asynchronously through the observer set up in
            // observeViewModel.
            viewModel.loadPreview(title, new com.google.gson.Gson().toJson(sentenceInfoList));
        }
    }

    /**
     * Adds a text typed or picked in the dialog; it starts with an empty author, so the author
     * view keeps its layout default.
     */
    private void addPaperItem(String kewenName, String kewenContent) {
        PaperItem item = new PaperItem();
        item.kewenName = kewenName;
        if (kewenName == null) {
            item.kewenName = "";
        }
        item.content = kewenContent;
        ArrayList<SentenceItemInfo> sentences = new ArrayList<>();
        splitSentences(item.content, sentences);
        item.setSentences(sentences);
        this.paperItems.add(item);

        // The new block is appended below the existing ones, so its number must be the item count
        // after the add.
        View child = getLayoutInflater().inflate(R.layout.layout_exam_paper, null);
        TextView titleText = child.findViewById(R.id.exam_paper_title_text);
        TextView authorText = child.findViewById(R.id.exam_paper_author_text);
        ClickBlankTextView contentText = (ClickBlankTextView) child.findViewById(R.id.exam_paper_content_text);
        // The prefix comes from the new size, so the third item added gets
        // AppUtils.getChineseNumber(3) followed by its name.
        titleText.setText(AppUtils.getChineseNumber(this.paperItems.size()) + item.kewenName);
        if (!TextUtils.isEmpty(item.author)) {
            authorText.setText(item.author);
        }
        contentText.setText(item.content);
        // The handler holds item.sentences itself, not a copy, so taps change the data that Next
        // serializes.
        contentText.setOnTextClickListener(new SentenceClickHandler(item.sentences));
        titleText.setTypeface(this.typeface);
        authorText.setTypeface(this.typeface);
        contentText.setTypeface(this.typeface);
        binding.examPaperContentLayout.addView(child);
    }

    /**
     * Inflates one block per PaperItem, numbered from one in list order, and appends each block to
     * the content layout.
     */
    private void refreshPaperViews() {
        for (int i = 0; i < paperItems.size(); i++) {
            PaperItem item = paperItems.get(i);
            View child = getLayoutInflater().inflate(R.layout.layout_exam_paper, null);
            TextView titleText = child.findViewById(R.id.exam_paper_title_text);
            TextView authorText = child.findViewById(R.id.exam_paper_author_text);
            ClickBlankTextView contentText = (ClickBlankTextView) child.findViewById(R.id.exam_paper_content_text);
            // Numbering uses the list position, so the first item gets getChineseNumber(1).
            titleText.setText(AppUtils.getChineseNumber(i + 1) + item.kewenName);
            if (!TextUtils.isEmpty(item.author)) {
                authorText.setText(item.author);
            }
            contentText.setText(item.content);
            contentText.setOnTextClickListener(new SentenceClickHandler(item.sentences));
            titleText.setTypeface(this.typeface);
            authorText.setTypeface(this.typeface);
            contentText.setTypeface(this.typeface);
            binding.examPaperContentLayout.addView(child);
        }
    }

    /**
     * Tap listener for one content view; it holds that item's sentence list and rebuilds the whole
     * visible text after every tap.
     */
    private class SentenceClickHandler implements ClickBlankTextView.OnTextClickListener {

        /**
         * Offsets in these sentences are positions in the PaperItem content shown by the view that
         * owns this handler.
         */
        ArrayList<SentenceItemInfo> sentences;

        public SentenceClickHandler(ArrayList<SentenceItemInfo> sentences) {
            this.sentences = sentences;
        }

        @Override
        public void onTextClick(TextView textView, String s, int offset, int undlFlg, int pos) {
            if (editMode == MODE_SINGLE) {
                StringBuilder stringBuilder = new StringBuilder();
                for (SentenceItemInfo sentence: sentences) {
                    // With start 3 and end 5, offsets 3 and 4 hit this sentence and offset 5, the
                    // separator, hits none.
                    if (sentence.getOffsetStart() <= offset && sentence.getOffsetEnd() > offset) {
                        sentence.reverseCharUnderLineFlag(offset);
                    }
                    stringBuilder.append(sentence.getUnderLineSentence());
                }
                // The text is rebuilt from every sentence, not only the tapped one, so the view
                // always matches all stored flags.
                textView.setText(stringBuilder);
            } else if (editMode == MODE_SENTENCE) {
                StringBuilder stringBuilder = new StringBuilder();
                for (SentenceItemInfo sentence: sentences) {
                    if (sentence.getOffsetStart() <= offset && sentence.getOffsetEnd() > offset) {
                        // Sentence mode toggles the whole sentence that holds the offset; a tap on
                        // a separator changes nothing and only redraws.
                        sentence.toggleUnderLine();
                    }
                    stringBuilder.append(sentence.getUnderLineSentence());
                }
                textView.setText(stringBuilder);
            }
        }
    }

    /**
     * Detaches the presenter so that book callbacks are not delivered to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showBookInfo(KewenRecord kewenRecord) {
        for (Kewen kewen : kewenList) {
            // Records are matched by lesson id; only the first matching Kewen is updated.
            if (kewen.mKewenId == kewenRecord.kewenId) {
                kewen.mBookId = kewenRecord.bookId;
                kewen.mKewenName = kewenRecord.kewenName;
                kewen.mKewenNumber = kewenRecord.lessionText;
                kewen.mUnitName = kewenRecord.unitName;
                kewen.mUnitNumber = kewenRecord.unitNumber;
                kewen.mTypography = kewenRecord.type;
                kewen.mKewenText = kewenRecord.text;
                // An empty text becomes "#", so the wait check below counts this lesson as loaded
                // while the build loop skips it.
                if (TextUtils.isEmpty(kewen.mKewenText)) {
                    kewen.mKewenText = "#";
                }
                // Typography 5 holds JSON lines, which are turned into plain text before parsing.
                if (kewen.mTypography == 5) {
                    kewen.mKewenText = extractKewenText(kewen);
                }
                break;
            }
        }

        // Any Kewen that still has empty text means its record has not arrived yet, so this call
        // stops here and a later call builds the paper.
        for (Kewen kewen : kewenList) {
            if (TextUtils.isEmpty(kewen.mKewenText)) {
                return;
            }
        }

        // Typography 2, empty and "#" lessons add no item; all others add one item, or one per
        // title block if the text uses "@" markers.
        for (Kewen kewen : kewenList) {
            String content;
            if (kewen.mTypography == 2 || TextUtils.isEmpty(kewen.mKewenText) || "#".equals(kewen.mKewenText)) {
                continue;
            }
            // Line ends are unified to "\n" because the title and author parsers search for "\n"
            // to find the end of a marker line.
            content = kewen.mKewenText.replaceAll("\r\n", "\n");
            // "@" marks a title line and "&" an author line; a text with titles may hold several
            // pieces, each becoming its own PaperItem.
            if (content.contains("@")) {
                content = content.trim();
                // For "@A\nx@B\ny" this gives "#@A\nx#@B\ny", which splits into "", "@A\nx" and
                // "@B\ny"; the empty first part is skipped below.
                content = content.replaceAll("@", "#@");
                // Splitting on "#" cuts before every "@" and also at any "#" already present in
                // the text.
                String arr[] = content.split("#");
                for (String str : arr) {
                    if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
                        continue;
                    }
                    PaperItem item = new PaperItem();
                    // Each pass consumes one title line, one author line or one content run from
                    // the front of str until nothing is left; for "@A\n&B\nxyz" the passes set the
                    // name to "A", the author to "B" and the content to "xyz".
                    do {
                        str = parseSegment(str, item);
                    } while (!str.equals(""));
                    ArrayList<SentenceItemInfo> sentences = new ArrayList<>();
                    splitSentences(item.content, sentences);
                    item.setSentences(sentences);
                    paperItems.add(item);
                }
            }else {
                // Without "@" the whole lesson is one item named after the lesson, with at most
                // one author line at its start.
                PaperItem item = new PaperItem();
                item.kewenName = kewen.mKewenName;
                if (item.kewenName == null) {
                    item.kewenName = "";
                }
                // Leading newlines, spaces, ideographic spaces and BOM characters are passed over,
                // so an indented "&" still counts as an author marker.
                String first = firstVisibleChar(content);
                int iAt = content.indexOf("&");
                // The author line is removed and the text after its newline becomes the content.
                if (first.equals("&")) {
                    content = parseAuthorLine(content, iAt, item);
                }

                item.content = content;
                ArrayList<SentenceItemInfo> sentences = new ArrayList<>();
                splitSentences(item.content, sentences);
                item.setSentences(sentences);
                paperItems.add(item);
            }
        }
        refreshPaperViews();
    }

    /**
     * 从 JSON 格式的课文内容中提取文字
     */
    private String extractKewenText(Kewen kewen) {
        // Turns typography-5 JSON, an array of objects with string fields "v" and "t", into plain
        // text with one line per non-empty "v"; if the JSON cannot be read the original string is
        // returned unchanged.
        String text = kewen.mKewenText;
        if (kewen.mTypography == 5) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                JSONArray nodeArray = new JSONArray(kewen.mKewenText);
                for (int i = 0, len = nodeArray.length(); i < len; i++) {
                    JSONObject node = nodeArray.getJSONObject(i);
                    String line = node.getString("v");
                    // The value is not used, but getString throws JSONException when "t" is
                    // missing, which sends the whole text down the error path.
                    node.getString("t");
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    // Runs of no-break spaces are removed entirely, not turned into ordinary
                    // spaces.
                    line = line.replaceAll("\\u00A0+", "");
                    SparseArray<TextTermInfo> terms = new SparseArray<>();
                    String tmp = line;
                    // extractNoteTerms is applied over and over until its result is empty or stops
                    // changing; the last non-empty changed result is kept, and the collected terms
                    // are dropped.
                    do {
                        tmp = KewenNoteParser.extractNoteTerms(tmp, terms);
                        if (TextUtils.isEmpty(tmp) || tmp.equals(line)) {
                            break;
                        }
                        line = tmp;
                    } while (true);
                    stringBuilder.append(line).append("\n");
                }
                // Every kept line ends with "\n", including the last one.
                text = stringBuilder.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                StackTraceElement stackElement = new Throwable().getStackTrace()[0];
                ErrorReporter.reportError(stackElement.getFileName() + ":" + stackElement.getLineNumber(), e.toString());
            }
        }
        return text;
    }

    /**
     * Cuts content at single ASCII or full-width ; ! , . ? characters and records each sentence's
     * start, end and the separator that follows it.
     */
    private void splitSentences(String content, ArrayList<SentenceItemInfo> sentences) {
        // String.split drops trailing empty pieces, so extra separators at the very end produce no
        // empty entries here.
        String[] arr = content.split(";|；|!|！|,|，|\\.|。|\\?|？");
        int offsetStart = 0;
        for (String sentence: arr) {
            // An empty piece comes from a leading separator or from two separators side by side;
            // for "好!!再见。" the pieces are "好", "" and "再见", and "好" ends up with separator "!!".
            if (TextUtils.isEmpty(sentence)) {
                // The second of two separators side by side is kept with the sentence before it.
                if (!sentences.isEmpty()) {
                    SentenceItemInfo last = sentences.get(sentences.size() - 1);
                    last.setSEPARATOR(last.getSEPARATOR() + content.charAt(offsetStart));
                }
                offsetStart += 1;
                continue;
            }
            // A piece that is a single whitespace character, such as the space in "a, b", gets no
            // sentence entry.
            if (sentence.length()==1 && TextUtils.isEmpty(sentence.trim())) {
                continue;
            }
            SentenceItemInfo s = new SentenceItemInfo(sentence);
            s.setOffsetStart(offsetStart);
            s.setOffsetEnd(offsetStart + sentence.length());
            // The last piece may have no separator after it; then charAt is out of range and the
            // separator is set to "".
            try {
                s.setSEPARATOR(Character.toString(content.charAt(s.getOffsetEnd())));
            } catch (Exception e) {
                e.printStackTrace();
                s.setSEPARATOR("");
            }
            // Skips the one separator character; extra adjacent separators are counted in the
            // empty-piece branch above.
            offsetStart = s.getOffsetEnd() + 1;
            sentences.add(s);
        }
    }

    /**
     * Returns the first character that is not a newline, carriage return, space, ideographic space
     * or BOM as a one-character string.
     */
    private String firstVisibleChar(String str) {
        String strtmp;
        int index = 0;
        // The last character is never checked, so when all other characters are blank the first
        // character is returned; "  x" gives "x" and " " gives " ".
        for (int i = 0; i < str.length() - 1; i++) {
            strtmp = str.substring(i, i + 1);
            if (strtmp.equals("\n") || strtmp.equals("\r") || strtmp.compareTo("\u3000") == 0 || strtmp.compareTo(" ")==0 || strtmp.compareTo("\uFEFF") == 0 || TextUtils.isEmpty(strtmp)) {
                continue;
            } else {
                index = i;
                break;
            }
        }
        // index stays 0 when nothing visible is found, so a blank string returns its own first
        // character.
        strtmp = str.substring(index, index + 1);
        return strtmp;
    }

    /**
     * Returns the first run of ASCII digits in str, or "" when there is none; "第12课" gives "12".
     */
    private String extractNumber(String str) {
        Matcher matcher = Pattern.compile("\\d+").matcher(str);
        if (matcher.find()) {
            return matcher.group(0);  // 返回第一个匹配到的数字
        }
        return "";
    }

    /**
     * Removes leading "\n", "\r" and BOM characters only, so leading spaces and ideographic-space
     * indentation are kept.
     */
    private String trimLeading(String str) {
        String strtmp;
        int index = 0;
        // The last character is never removed, and if every earlier character is removable, index
        // stays 0 and the string is returned unchanged.
        for (int i = 0; i < str.length() - 1; i++) {
            strtmp = str.substring(i, i + 1);
            if (strtmp.equals("\n") || strtmp.equals("\r") || strtmp.compareTo("\uFEFF") == 0) {
                continue;
            } else {
                index = i;
                break;
            }
        }
        return str.substring(index);
    }

    private String trimTrailing(String str) {
        str = trimLeading(str);
        String strtmp;
        int i = 0;
        for (i = str.length() - 1; i >= 0; i--) {
            strtmp = str.substring(i, i + 1);
            if (strtmp.equals("\n") || strtmp.equals("\r") || strtmp.compareTo("\u3000") == 0 || strtmp.compareTo(" ")==0 || strtmp.compareTo("\uFEFF") == 0 || TextUtils.isEmpty(strtmp)) {
                continue;
            } else {
                break;
            }
        }
        // 全部为空白时保留第一个字符
        if (i < 0) {
            i = 0;
        }
        return str.substring(0, i + 1);
    }

    /**
     * Decides what the front of str is: a title line, an author line, or content up to the next
     * marker. Every branch returns the unconsumed rest, and the caller loops until that rest is
     * "".
     */
    private String parseSegment(String str, PaperItem item) {
        String first = firstVisibleChar(str);
        int iAt = str.indexOf("@");
        int iAnd = str.indexOf("&");
        // Markers are recognised only as the first visible character; "@" or "&" elsewhere only
        // marks where the current content stops.
        if (first.equals("@")) {
            return parseTitleLine(str, iAt, item);
        } else if (first.equals("&")) {
            return parseAuthorLine(str, iAnd, item);
        } else if (iAt < 0) {
            if (iAnd < 0) {
                return parseContentOnly(str, item);
            }
            return parseContentBeforeAt(str, iAnd, item);
        } else if (iAnd < 0) {
            return parseContentBeforeAt(str, iAt, item);
        } else if (iAt < iAnd) {
            return parseContentBeforeAt(str, iAt, item);
        }
        return parseContentBeforeAt(str, iAnd, item);
    }

    private String parseTitleLine(String str, int iAt, PaperItem item) {
        // A title or author line with no newline after it runs to the end of the text.
        int iReturn = str.indexOf("\n", iAt);
        if (iReturn < 0) {
            iReturn = str.length();
        }
        // Any text before the "@", such as indentation, is dropped along with the marker.
        item.kewenName = str.substring(iAt + 1, iReturn).trim();
        return (iReturn < str.length()) ? str.substring(iReturn + 1) : "";
    }

    /**
     * Same line handling as parseTitleLine, but the author text is kept untrimmed, and an empty
     * author leaves item.author unchanged.
     */
    private String parseAuthorLine(String str, int iAnd, PaperItem item) {
        int iReturn = str.indexOf("\n", iAnd);
        if (iReturn < 0) {
            iReturn = str.length();
        }
        // "&孟浩然\n..." gives author "孟浩然"; a carriage return before the newline would remain part
        // of the author.
        String authorName = str.substring(iAnd + 1, iReturn);
        if (!TextUtils.isEmpty(authorName)) {
            item.author = authorName;
        }
        return (iReturn < str.length()) ? str.substring(iReturn + 1) : "";
    }

    /**
     * The returned rest starts at the marker itself, so the next parseSegment pass sees it as the
     * first visible character.
     */
    private String parseContentBeforeAt(String str, int iAt, PaperItem item) {
        String contents = str.substring(0, iAt);
        if (!isBlank(contents)) {
            item.content = trimTrailing(contents);
        }
        // A blank run before the marker leaves item.content as it was, so a later content run
        // replaces an earlier one.
        return str.substring(iAt);
    }

    /**
     * Takes all of str as content and ends the loop by returning "".
     */
    private String parseContentOnly(String str, PaperItem item) {
        str = trimTrailing(str);
        if (!isBlank(str)) {
            item.content = str;
        }
        return "";
    }

    /**
     * True when every character is a newline, carriage return, space, ideographic space or BOM; an
     * empty string is blank.
     */
    private boolean isBlank(String str) {
        String strtmp;
        int i = 0;
        for (i = 0; i < str.length(); i++) {
            strtmp = str.substring(i, i + 1);
            if (strtmp.equals("\n") || strtmp.equals("\r") || strtmp.compareTo("\u3000") == 0 || strtmp.compareTo(" ")==0 || strtmp.compareTo("\uFEFF") == 0 || TextUtils.isEmpty(strtmp)) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
}
