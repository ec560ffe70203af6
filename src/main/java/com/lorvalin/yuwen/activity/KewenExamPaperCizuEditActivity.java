/*
 * Lets the user pick words from a set of lessons (kewen) for a word-group exam paper and then asks
 * for a preview of that paper. loadKewenExams requests each kewen's data from the presenter, and
 * showBookInfo collects the answers. Once none is pending, showBookInfo fills the shared rows list
 * with a header, then a title row and word rows for each kewen. Checkbox taps toggle rows. The
 * next button groups the checked word rows by kewen, serialises them with Gson and hands them to
 * the view model, whose observer opens the preview screen or shows a toast.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityKewenExamPaperCizuBinding;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.ExamPaperCizuPreviewInfo;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.mvp.presenter.KewenPresenter;
import com.lorvalin.yuwen.mvvm.model.ExamPaperCizuViewModel;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.UiUtils;

import lesson.BookContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class KewenExamPaperCizuEditActivity extends UserAfkActivity implements View.OnClickListener, BookContract.BookView {

    private ActivityKewenExamPaperCizuBinding binding;

    private Typeface typefaceZi;
    private Typeface typefacePinyin;

    /**
     * Flat list of header, title and word rows, shared by the adapter, the checkbox listeners and
     * the next-button handler; rows are appended in showBookInfo.
     */
    private ArrayList<ExamRow> rows = new ArrayList<>();
    private ExamRowAdapter adapter;
    private KewenPresenter presenter;
    private ArrayList<Kewen> kewenList;
    /**
     * Ids of kewen whose answer came back with all four lists empty, so that the pending check in
     * showBookInfo stops waiting for them.
     */
    private SparseIntArray emptyKewenIds = new SparseIntArray();
    private ExamPaperCizuViewModel viewModel;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityKewenExamPaperCizuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // title is sent with the preview request and passed on to the preview screen.
        title = getIntent().getStringExtra("param_kewen_title");
        kewenList = getIntent().getParcelableArrayListExtra("kewen_list");

        viewModel = new ViewModelProvider(this).get(ExamPaperCizuViewModel.class);

        // Both typefaces are loaded once here and reused on every bind.
        typefaceZi = FontUtils.getTypeface(this, 1);
        typefacePinyin = FontUtils.getTypeface(this, 2);
        setupRecycler();
        // The presenter must exist before loadKewenExams, which calls presenter.loadBookPage on
        // it.
        initPresenterAndObserve();

        // rowCounter is static and numbers the title rows, so it is reset before any row is built.
        // Without the reset, a later opening of this screen would continue from the previous
        // count.
        ExamRow.rowCounter = 0;
        loadKewenExams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenterAndObserve.
        presenter.detachView();
    }

    private void setupRecycler() {
        binding.kewenExamPaperBackButton.setOnClickListener(this);
        binding.bookExamPaperListCizu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamRowAdapter();
        binding.bookExamPaperListCizu.setAdapter(adapter);
        binding.buttonNext.setOnClickListener(this);
    }

    private void loadKewenExams() {
        for (int i = 0; i < kewenList.size(); i++) {
            Kewen kewenInfo = kewenList.get(i);
            // The chosen kewen arrive with the catalog's lists; they are dropped so that showBookInfo
            // waits for every answer and builds the rows once.
            kewenInfo.mKewenListWrites = kewenInfo.mKewenListReads = kewenInfo.mKewenListExpressions = kewenInfo.mKewenListCizus = null;
            // One request per kewen; each answer arrives through showBookInfo.
            presenter.loadBookPage(this, kewenInfo.mBookId, kewenInfo.mKewenId);
        }
    }

    private void initPresenterAndObserve() {
        presenter = new KewenPresenter();
        presenter.attachView(this);
        presenter.onAttach();

        // Handles the answer to viewModel.loadPreview sent from onClick. SUCCESS with code 200
        // opens the preview, SUCCESS with any other code shows the server message if there is one,
        // FAILED shows the network string, and any other status does nothing.
        viewModel.getPreviewData().observe(this, (kewenData) -> {
            if (kewenData.status == Status.SUCCESS) {
                if (kewenData.code == 200) {
                    openPreview(kewenData.data.getId(), kewenData.data.getPreviewUrl());
                } else {
                    if (!TextUtils.isEmpty(kewenData.message)) {
                        UiUtils.showShortToast(KewenExamPaperCizuEditActivity.this, kewenData.message);
                    }
                }
            } else if (kewenData.status == Status.FAILED) {
                UiUtils.showShortToast(KewenExamPaperCizuEditActivity.this, R.string.network_disabled);
            }
        });
    }

    /**
     * Called once per loaded kewen. It copies the record onto the matching kewen and builds the
     * rows only after every kewen either has a non-empty list or is recorded in emptyKewenIds.
     */
    @Override
    public void showBookInfo(KewenDao.KewenRecord kewenRecord) {
        //update list
        for (int i = 0; i < kewenList.size(); i++) {
            Kewen kewen = kewenList.get(i);
            // Kewen are matched by id, and the loop stops at the first match.
            if (kewen.mKewenId != kewenRecord.kewenId) continue;
            kewen.mBookId = kewenRecord.bookId;
            kewen.mKewenName = kewenRecord.kewenName;
            kewen.mKewenNumber = kewenRecord.lessionText;
            kewen.mUnitName = kewenRecord.unitName;
            kewen.mUnitNumber = kewenRecord.unitNumber;
            kewen.mTypography = kewenRecord.type;
            kewen.mKewenListWrites = kewenRecord.writeList;
            kewen.mKewenListReads = kewenRecord.readList;
            kewen.mKewenListExpressions = kewenRecord.expressionList;
            kewen.mKewenListCizus = kewenRecord.cizuList;

            // A kewen whose four lists all came back null or empty would look the same as one
            // still waiting, so its id is remembered here to tell the two apart.
            if ((kewen.mKewenListWrites == null || kewen.mKewenListWrites.isEmpty())
                    && (kewen.mKewenListReads == null || kewen.mKewenListReads.isEmpty())
                    && (kewen.mKewenListExpressions == null || kewen.mKewenListExpressions.isEmpty())
                    && (kewen.mKewenListCizus == null || kewen.mKewenListCizus.isEmpty())) {
                emptyKewenIds.put(kewen.mKewenId, kewen.mKewenId);
            }

            break;
        }

        // stop while some kewen has not received its data yet
        boolean hasPending = false;
        // A kewen counts as pending when it is not in emptyKewenIds and all four of its lists are
        // null or empty. For example, with three kewen where answers for the first two have
        // arrived, the third is still pending and the method returns; the third answer then lets
        // the build go ahead.
        for (int i = 0; i < kewenList.size(); i++) {
            Kewen kewen = kewenList.get(i);
            if (emptyKewenIds.indexOfKey(kewen.mKewenId) >= 0) continue;
            if (kewen.mKewenListWrites != null && !kewen.mKewenListWrites.isEmpty()) continue;
            if (kewen.mKewenListReads != null && !kewen.mKewenListReads.isEmpty()) continue;
            if (kewen.mKewenListExpressions != null && !kewen.mKewenListExpressions.isEmpty()) continue;
            if (kewen.mKewenListCizus != null && !kewen.mKewenListCizus.isEmpty()) continue;
            hasPending = true;
            break;
        }

        if (hasPending) {
            return;
        }

        // The header row goes first; it has no kewen id and binds no data.
        rows.add(new ExamRow(0));

        for (int i = 0; i < kewenList.size(); i++) {
            Kewen kewen = kewenList.get(i);
            // Each kewen gets a title row followed by its word rows in the order writes, reads,
            // expressions, cizus. All of them carry the kewen id so that onClick can regroup them.
            ExamRow title = new ExamRow(kewen.mKewenId, kewen.mKewenName);
            rows.add(title);

            if (kewen.mKewenListWrites != null) {
                for (Dictation dictation : kewen.mKewenListWrites) {
                    ExamRow word = new ExamRow(kewen.mKewenId, dictation);
                    rows.add(word);
                }
            }

            if (kewen.mKewenListReads != null) {
                for (Dictation dictation : kewen.mKewenListReads) {
                    ExamRow word = new ExamRow(kewen.mKewenId, dictation);
                    rows.add(word);
                }
            }

            if (kewen.mKewenListExpressions != null) {
                for (Dictation dictation : kewen.mKewenListExpressions) {
                    ExamRow word = new ExamRow(kewen.mKewenId, dictation);
                    rows.add(word);
                }
            }

            if (kewen.mKewenListCizus != null) {
                for (Dictation dictation : kewen.mKewenListCizus) {
                    ExamRow word = new ExamRow(kewen.mKewenId, dictation);
                    rows.add(word);
                }
            }
        }

        // One full notify, since the whole list was appended in a single pass.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.kewenExamPaperBackButton)) {
            finish();
        } else if (v.equals(binding.buttonNext)) {
            ArrayList<ExamPaperCizuPreviewInfo> examPaperCizuPreviewInfos = new ArrayList<>();

            // LinkedHashMap keeps the kewen in the order their title rows appear, so the paper
            // lists them as the screen does. A repeated id keeps its first position but takes the
            // later title row.
            LinkedHashMap<Integer, ExamRow> kewenIdMap = new LinkedHashMap<>();
            for (ExamRow row : rows) {
                if (row.rowType == ExamRow.TYPE_TITLE) {
                    kewenIdMap.put(row.kewenId, row);
                }
            }

            //build data
            for (Map.Entry<Integer, ExamRow> entry : kewenIdMap.entrySet()) {
                Integer kewenId = entry.getKey();

                ExamPaperCizuPreviewInfo examPaperCizuPreviewInfo = new ExamPaperCizuPreviewInfo();
                examPaperCizuPreviewInfos.add(examPaperCizuPreviewInfo);
                examPaperCizuPreviewInfo.setTitle(entry.getValue().kewenTitle);
                examPaperCizuPreviewInfo.setAuthor("");

                ArrayList<ExamPaperCizuPreviewInfo.ExamPaperCizuListInfo> cizuList = new ArrayList<>();
                examPaperCizuPreviewInfo.setCizu(cizuList);
                for (ExamRow row : rows) {
                    // row.kewenId is an int and kewenId an Integer, so this compares by value
                    // after unboxing.
                    if (row.kewenId != kewenId) continue;
                    if (row.rowType != ExamRow.TYPE_WORD) continue;
                    // Only ticked word rows go into the paper; title rows are skipped even though
                    // they start checked.
                    if (!row.checked) continue;
                    Word wordInfo = row.dictation.mWordInfo;
                    String wordStr = wordInfo.mWord;
                    String pinyinStr = wordInfo.mWordPinyin;
                    // A word with more than one code point is split into one entry per character,
                    // pairing character i with the i-th space-separated pinyin: "春天" with "chūn
                    // tiān" gives 春/chūn and 天/tiān. A single character keeps its whole pinyin
                    // string in one entry.
                    if (AppUtils.getCodePointCount(wordStr) > 1) {//词语
                        ExamPaperCizuPreviewInfo.ExamPaperCizuListInfo examPaperCizuListInfo = new ExamPaperCizuPreviewInfo.ExamPaperCizuListInfo();
                        int wordLen = wordStr.length();
                        String[] partPys = pinyinStr.split(" ");
                        for (int i = 0; i < wordLen; i++) {
                            ExamPaperCizuPreviewInfo.ExamPaperCizuInfo examPaperCizuInfo = new ExamPaperCizuPreviewInfo.ExamPaperCizuInfo();
                            examPaperCizuInfo.setZi(String.valueOf(wordStr.charAt(i)));
                            examPaperCizuInfo.setPy(partPys[i]);
                            examPaperCizuListInfo.getWord().add(examPaperCizuInfo);
                        }
                        cizuList.add(examPaperCizuListInfo);
                    } else {//字
                        ExamPaperCizuPreviewInfo.ExamPaperCizuListInfo examPaperCizuListInfo = new ExamPaperCizuPreviewInfo.ExamPaperCizuListInfo();
                        ExamPaperCizuPreviewInfo.ExamPaperCizuInfo examPaperCizuInfo = new ExamPaperCizuPreviewInfo.ExamPaperCizuInfo();
                        examPaperCizuInfo.setZi(wordStr);
                        examPaperCizuInfo.setPy(pinyinStr);
                        examPaperCizuListInfo.getWord().add(examPaperCizuInfo);
                        cizuList.add(examPaperCizuListInfo);
                    }
                }
            }

            // The whole list is sent as one JSON array, and the answer comes back through the
            // observer set in initPresenterAndObserve.
            Gson gson = new Gson();
            String jsonParam = gson.toJson(examPaperCizuPreviewInfos);
            viewModel.loadPreview(title, jsonParam);
        }
    }

    private void openPreview(int id, String previewUrl) {
        Intent intent = new Intent(this, KewenExamPaperCizuPreviewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("url", previewUrl);
        startActivity(intent);
    }

    /**
     * Maps each row's rowType to one of three layouts: header, kewen title or word line.
     */
    private class ExamRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int typeTop = 0;
        private int typeTitle = 1;
        private int typeWord = 2;

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (rows.get(position).rowType == ExamRow.TYPE_HEADER) {
                return typeTop;
            } else if (rows.get(position).rowType == ExamRow.TYPE_TITLE) {
                return typeTitle;
            } else {
                // Any rowType other than header or title is drawn as a word line.
                return typeWord;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == typeTop) {
                View view = getLayoutInflater().inflate(R.layout.item_exam_paper_cizu_top, parent, false);
                return new KewenExamPaperCizuEditActivity.TopViewHolder(view);
            } else if (viewType == typeTitle) {
                View view = getLayoutInflater().inflate(R.layout.item_exam_paper_cizu_title, parent, false);
                return new KewenExamPaperCizuEditActivity.TitleViewHolder(view);
            } else {
                View view = getLayoutInflater().inflate(R.layout.item_exam_paper_cizu_word_line, parent, false);
                return new KewenExamPaperCizuEditActivity.WordViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ExamRow row = rows.get(position);
            int type = getItemViewType(position);
            if (type == typeTop) {
                // the top row has nothing to bind
            } else if (type == typeTitle) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.timeView.setTypeface(typefaceZi);
                // Title numbers come from rowIndex, which starts at 0 for the first title row
                // built, so the first kewen shows AppUtils.getChineseNumber(1) before its name.
                titleViewHolder.timeView.setText(AppUtils.getChineseNumber(row.rowIndex + 1) + row.kewenTitle);
            } else if (type == typeWord) {
                WordViewHolder wordViewHolder = (WordViewHolder) holder;
                wordViewHolder.wordView.setTypeface(typefaceZi);
                wordViewHolder.pinyinView.setTypeface(typefacePinyin);
                wordViewHolder.wordView.setText(row.dictation.mWordInfo.mWord);
                wordViewHolder.pinyinView.setText(row.dictation.mWordInfo.mWordPinyin);
                wordViewHolder.checkBox.setChecked(row.checked);
                // A new listener is set on every bind, so a recycled holder toggles the row it now
                // shows rather than the one it showed before.
                wordViewHolder.checkBox.setOnClickListener(new CheckClickListener(position));
            }
        }
    }

    /**
     * Holds the adapter position given at bind time and toggles the row at that position.
     */
    private class CheckClickListener implements View.OnClickListener {

        private int position;

        public CheckClickListener(int position) {
            this.position = position;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            ExamRow row = rows.get(position);
            // Flipping the flag is the only state change; the full notify rebinds the checkbox so
            // it shows the new value.
            row.checked = !row.checked;
            adapter.notifyDataSetChanged();
        }
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.timeView = (TextView) itemView.findViewById(R.id.history_item_time_text);
        }
    }

    private class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        TextView pinyinView;
        CheckBox checkBox;

        public WordViewHolder(View itemView) {
            super(itemView);
            this.wordView = (TextView) itemView.findViewById(R.id.text_cizu);
            this.pinyinView = (TextView) itemView.findViewById(R.id.text_pinyin);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.item_check);
        }
    }

    /**
     * Row model for the list; rowType picks the layout and which fields are set. Title rows fill
     * kewenTitle and rowIndex, word rows fill dictation, and the header fills neither.
     */
    public static class ExamRow {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_WORD = 2;

        /**
         * Shared by all instances, including those of later screens; only the title-row
         * constructor reads and advances it.
         */
        public static int rowCounter;
        public int rowType;
        public int kewenId;
        public Dictation dictation;
        public boolean checked;
        public String kewenTitle;
        public int rowIndex;

        public ExamRow(int type) {
            rowType = type;
        }

        public ExamRow(int kewenId, String title) {
            this.kewenId = kewenId;
            if (!TextUtils.isEmpty(title)) {
                kewenTitle = title;
            } else {
                // An empty string keeps the title from reading "null" when it is concatenated in
                // onBindViewHolder.
                kewenTitle = "";
            }
            rowType = TYPE_TITLE;
            checked = true;
            rowIndex = rowCounter;
            rowCounter++;
        }

        public ExamRow(int kewenId, Dictation dictation) {
            this.kewenId = kewenId;
            this.dictation = dictation;
            rowType = TYPE_WORD;
            // Words start ticked, so an untouched list sends every word.
            checked = true;
        }
    }
}
