/*
 * Shows the characters of one grade and term, grouped by unit, and lets the user pick some of them
 * for a dictation. onCreate takes grade and term from the intent when both extras are positive,
 * and otherwise from SharedPreferences. loadWordList then fetches the units into studentWordBeans,
 * which the outer GradeAdapter renders with one horizontal UnitAdapter per unit. Both adapters and
 * the select-all button read and change the shared selectedWords list, and every change redraws
 * through notifyDataSetChanged. The start button turns selectedWords into Dictation objects and
 * opens DictationActivity, but only after the login, VIP and voice checks pass.
 */
package com.lorvalin.yuwen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.StudentWordList;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.VoicePlayer;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.GradeSelectDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import vip.VipChecker;

public class StudentWordStrokeActivity extends UserAfkActivity implements View.OnClickListener {
    /**
     * Intent extras read in onCreate. They are used only if both are greater than zero, and in
     * that case they are also saved as the new default.
     */
    public static final String PARAM_STUDENT_GRADE = "param_student_grade";
    public static final String PARAM_STUDENT_TERM = "param_student_term";

    private ImageButton closeButton;
    private TextView selectAllButton;
    private ImageButton gradeSelectButton;

    private View loadingView;
    private View emptyView;

    private View startDictationView;

    private RecyclerView gradeRecyclerView;
    private GradeAdapter gradeAdapter;

    /**
     * Current grade and term. They change only in onCreate and in the grade dialog callback, and
     * loadWordList always runs with these values.
     */
    private int grade;
    private int term;
    /**
     * Title text built by buildGradeTitle and passed to DictationActivity as param_kewen_name.
     */
    private String kewenName;

    /**
     * Toggle state of the select-all button. Only that button and a grade change set it; per-unit
     * and single-character picks leave it as is.
     */
    private boolean allSelected;
    /**
     * Units returned by the server for the current grade and term, in display order. GradeAdapter
     * positions index straight into this list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<StudentWordList.StudentWordBean> studentWordBeans = new ArrayList<>();

    /**
     * Fallbacks used by loadSavedGrade and loadSavedTerm when nothing has been saved yet.
     */
    private final int defaultGrade = 1;
    private final int defaultTerm = 1;

    /**
     * Preference file and keys shared by the load and save helpers. Renaming them makes previously
     * saved choices unreachable.
     */
    private final String prefName = "grade_select_config";
    private final String keyGrade = "grade_select_grade";
    private final String keyTerm = "grade_select_term";

    /**
     * Characters the user has picked, in the order they were added, which becomes the dictation
     * order. Membership goes through List.contains and remove, so it depends on
     * StudentZiBean.equals. Every add is guarded by a contains check, so no entry appears twice.
     */
    private ArrayList<StudentWordList.StudentZiBean> selectedWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_word_stroke);
        initViews();

        // Both extras must be positive. If either is missing (it reads as 0), the saved selection
        // is used instead. The fallback of 1 in the next two reads never applies, because both
        // values are already known to be positive.
        if (getIntent().getIntExtra(PARAM_STUDENT_GRADE, 0) > 0 && getIntent().getIntExtra(PARAM_STUDENT_TERM, 0) > 0) {
            grade = getIntent().getIntExtra(PARAM_STUDENT_GRADE, 1);
            term = getIntent().getIntExtra(PARAM_STUDENT_TERM, 1);
            // Persisting the caller's choice means a later launch without extras reopens the same
            // grade and term.
            saveGradeSelection(this, grade, term);
        } else {
            grade = loadSavedGrade(this);
            term = loadSavedTerm(this);
        }
        // The title is built before the request, so kewenName is ready even if the list never
        // arrives.
        buildGradeTitle(grade, term);
        // Both the success and the error callback of loadWordList hide this view again.
        showLoadingView();
        loadWordList(grade, term);
    }

    /**
     * Returns the stored grade, or defaultGrade (1) when none has been saved.
     */
    public int loadSavedGrade(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getInt(keyGrade, defaultGrade);
    }

    public int loadSavedTerm(Context context) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getInt(keyTerm, defaultTerm);
    }

    /**
     * apply() writes to disk in the background, but the in-memory preferences are updated at once,
     * so an immediate load sees the new values.
     */
    public void saveGradeSelection(Context context, int grade, int term) {
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyGrade, grade);
        editor.putInt(keyTerm, term);
        editor.apply();
    }

    /**
     * Adds every character of every loaded unit after the ones already chosen, skipping those
     * already present so earlier picks keep their place at the front.
     */
    private void selectAllWords() {
        for (StudentWordList.StudentWordBean studentWordBean : studentWordBeans) {
            for (StudentWordList.StudentZiBean studentZiBean : studentWordBean.getWordList()) {
                if (!selectedWords.contains(studentZiBean)) {
                    selectedWords.add(studentZiBean);
                }
            }
        }
        gradeAdapter.notifyDataSetChanged();
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the whole selection, including picks made per unit or per character, and redraws so
     * every tick disappears.
     */
    private void clearSelectedWords() {
        selectedWords.clear();
        gradeAdapter.notifyDataSetChanged();
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    private void initViews() {
        closeButton = (ImageButton) findViewById(R.id.setting_close_button_id);
        closeButton.setOnClickListener(this);

        selectAllButton = (TextView) findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);

        gradeSelectButton = (ImageButton) findViewById(R.id.btn_grade_select);
        gradeSelectButton.setOnClickListener(this);

        startDictationView = findViewById(R.id.kewen_info_write_page_start_dictation);
        startDictationView.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        gradeRecyclerView = findViewById(R.id.grade_recyclerview);
        // The default layout params are overridden so that each unit row spans the full width and
        // wraps its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        gradeRecyclerView.setLayoutManager(layoutManager);//设置为垂直布局，这也是默认的
        gradeRecyclerView.setHasFixedSize(true);
        gradeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        gradeAdapter = new GradeAdapter();
        gradeRecyclerView.setAdapter(gradeAdapter);
    }

    /**
     * Requests the units for this grade and term. bindUntilEvent(DESTROY) disposes the
     * subscription when the activity is destroyed, so neither callback runs after that.
     */
    private void loadWordList(int grade, int term) {
        // Clears any earlier empty state before a reload. It is shown again only if a successful
        // response carries no units.
        emptyView.setVisibility(View.GONE);
        ApiService apiService = ApiClient.getInstance(this).getService(ApiService.class);
        apiService.getZiListWithPy(grade, term, 2)
                .compose(RxSchedulers.<ConvertBasicBean<StudentWordList>>ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<StudentWordList>>() {
                    @Override
                    public void accept(
                            ConvertBasicBean<StudentWordList> result) throws Exception {
                        hideLoadingView();
                        // Only status 200 replaces the list. Any other status leaves the previous
                        // units on screen and shows a toast only when the server sent a non-empty
                        // message.
                        if (result.getStatus() == 200) {
                            studentWordBeans.clear();
                            studentWordBeans.addAll(result.getData().getTexts());
                            gradeAdapter.notifyDataSetChanged();
                            if (studentWordBeans.isEmpty()) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else if (!TextUtils.isEmpty(result.getMessage())) {
                            UiUtils.showShortToast(StudentWordStrokeActivity.this,
                                    result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On a failed request the old list stays visible with no empty state, and
                        // only the toast tells the user what happened.
                        emptyView.setVisibility(View.GONE);
                        hideLoadingView();
                        UiUtils.showShortToast(StudentWordStrokeActivity.this,
                                R.string.network_disabled);
                    }
                });
    }

    /**
     * Maps grade 1–12 and term 1–2 to string resources and joins them into kewenName; for example,
     * grade 3 and term 2 give the grade3 text followed by the term2 text. Any value outside those
     * ranges falls back to grade1 or term1.
     */
    private void buildGradeTitle(int grade, int term) {
        int gradeRes = R.string.grade1;
        switch (grade) {
            case 1:
                gradeRes = R.string.grade1;
                break;
            case 2:
                gradeRes = R.string.grade2;
                break;
            case 3:
                gradeRes = R.string.grade3;
                break;
            case 4:
                gradeRes = R.string.grade4;
                break;
            case 5:
                gradeRes = R.string.grade5;
                break;
            case 6:
                gradeRes = R.string.grade6;
                break;
            case 7:
                gradeRes = R.string.grade7;
                break;
            case 8:
                gradeRes = R.string.grade8;
                break;
            case 9:
                gradeRes = R.string.grade9;
                break;
            case 10:
                gradeRes = R.string.grade10;
                break;
            case 11:
                gradeRes = R.string.grade11;
                break;
            case 12:
                gradeRes = R.string.grade12;
                break;
            default:
                break;
        }

        int termRes = R.string.term1;
        switch (term) {
            case 1:
                termRes = R.string.term1;
                break;
            case 2:
                termRes = R.string.term2;
                break;
            default:
                break;
        }
        kewenName = getString(gradeRes) + getString(termRes);
    }

    /**
     * Offered when a logged-in user without VIP taps start. OK dismisses the dialog first and then
     * opens MinePrivilegeListActivity.
     */
    private void showVipDialog() {
        final CommonAlertDialog actionDialog = new CommonAlertDialog(this);
        actionDialog.setTitleResId(R.string.function_game_require_vip);
        actionDialog.setOkTextResId(R.string.go_buy_vip);
        actionDialog.setCancelTextResId(R.string.cancel);
        actionDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                startActivity(new Intent(StudentWordStrokeActivity.this, MinePrivilegeListActivity.class));
            }
        });
        actionDialog.show();
    }

    /**
     * One handler serves the four views wired in initViews. View does not override equals, so the
     * comparisons here are by identity.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            finish();
        } else if (v.equals(selectAllButton)) {
            // The first press selects every loaded character and relabels the button as cancel.
            // The second press clears the whole selection, including picks made before the first
            // press.
            if (allSelected) {
                allSelected = false;
                selectAllButton.setText(R.string.select_all);
                clearSelectedWords();
            } else {
                allSelected = true;
                selectAllButton.setText(R.string.cancel);
                selectAllWords();
            }
        } else if (v.equals(gradeSelectButton)) {
            // The dialog opens on the current grade and term, and the callback reloads only when
            // at least one of them actually changed.
            GradeSelectDialog gradeSelectDialog = new GradeSelectDialog();
            gradeSelectDialog.setSelection(grade, term);
            gradeSelectDialog.setOnGradeSelectedListener(new GradeSelectDialog.OnGradeSelectedListener() {
                @Override
                public void onGradeSelected(int gradeId, int termId) {
                    if (gradeId != grade || termId != term) {
                        // Saving first makes the new choice the default for later launches. The
                        // selection and the select-all state are reset because the old characters
                        // belong to a different list.
                        saveGradeSelection(StudentWordStrokeActivity.this, gradeId, termId);
                        grade = gradeId;
                        term = termId;
                        buildGradeTitle(grade, term);
                        allSelected = false;
                        selectAllButton.setText(R.string.select_all);
                        clearSelectedWords();

                        showLoadingView();
                        loadWordList(grade, term);
                    }
                }
            });
            gradeSelectDialog.show(getSupportFragmentManager(), "grade_dialog");
        } else if (v.equals(startDictationView)) {
            // The event is reported before any check, so taps with nothing selected are counted
            // too.
            ErrorReporter.reportEvent(this, "student_word_stroke_start");
            if (selectedWords.isEmpty()) {
                UiUtils.showShortToast(StudentWordStrokeActivity.this, R.string.no_checked_dictation_content_toast_text);
                return;
            }

            // The checks run in order: login, then VIP, then voice readiness. Without login the
            // login screen opens, a non-VIP user gets the dialog, and a failed voice check ends
            // this method with nothing started.
            if (AccountSession.isLoggedIn()) {
                if (VipChecker.isVip()) {
                    if (VoicePlayer.checkVoiceReady(this)) {
                        Intent startDictationIntent = new Intent(this, DictationActivity.class);
                        startDictationIntent.putExtra("param_kewen_name", kewenName);

                        // Each selected character becomes a Dictation that holds only the
                        // character and its pinyin, kept in selection order.
                        List<Dictation> dictations = new ArrayList<>();
                        for (StudentWordList.StudentZiBean studentZiBean : selectedWords) {
                            Dictation dictation = new Dictation();
                            Word wordInfo = new Word();
                            wordInfo.mWord = studentZiBean.getZi();
                            wordInfo.mWordPinyin = studentZiBean.getPinyin();
                            dictation.mWordInfo = wordInfo;
                            dictations.add(dictation);
                        }
                        // The ArrayList cast makes this call resolve to the Serializable overload
                        // of putExtra.
                        startDictationIntent.putExtra("words", (ArrayList<Dictation>) dictations);

                        startDictationIntent.putExtra("grade_id", grade);
                        startDictationIntent.putExtra("Distinguish", true);
                        startDictationIntent.putExtra("new_words", false);
                        startActivity(startDictationIntent);
                    }
                } else {
                    showVipDialog();
                }
            } else {
                startActivity(new Intent(this, ThirdPartyLoginActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported each time the screen comes back to the foreground, not only on first launch.
        ErrorReporter.reportEvent(this, "student_word_stroke_resume");
    }

    /**
     * One row per unit, showing the unit name, a horizontal list of its characters, and controls
     * that select or clear the whole unit.
     */
    public class GradeAdapter extends RecyclerView.Adapter<UnitViewHolder> {

        @Override
        public void onBindViewHolder(final UnitViewHolder holder, int position) {
            final StudentWordList.StudentWordBean studentWordBean = studentWordBeans.get(position);

            UnitViewHolder.getUnitText(holder).setText(studentWordBean.getUnitName());
            // A new layout manager and a new UnitAdapter are attached on every bind, so a recycled
            // row never keeps the previous unit's characters.
            UnitViewHolder.getUnitRecyclerView(holder).setLayoutManager(
                    new LinearLayoutManager(StudentWordStrokeActivity.this, LinearLayoutManager.HORIZONTAL, false));
            UnitViewHolder.getUnitRecyclerView(holder).setHasFixedSize(true);
            UnitViewHolder.getUnitRecyclerView(holder).setAdapter(new UnitAdapter(studentWordBean.getWordList()));
            UnitViewHolder.getSelectView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads getAdapterPosition at click time instead of the captured
                    // bind position. Characters already chosen are skipped so none is listed
                    // twice.
                    for (StudentWordList.StudentZiBean studentZiBean : studentWordBeans.get(holder.getAdapterPosition()).getWordList()) {
                        if (!selectedWords.contains(studentZiBean)) {
                            selectedWords.add(studentZiBean);
                        }
                    }
                    // Redraws every row, which rebuilds each inner adapter so the ticks follow
                    // selectedWords.
                    notifyDataSetChanged();
                }
            });
            UnitViewHolder.getUnselectView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (StudentWordList.StudentZiBean studentZiBean : studentWordBeans.get(holder.getAdapterPosition()).getWordList()) {
                        // remove(Object) drops the matching entry and simply returns false for
                        // characters that were not selected.
                        selectedWords.remove(studentZiBean);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View historyItem = getLayoutInflater().
                    inflate(R.layout.item_student_word_unit, parent, false);
            return new UnitViewHolder(historyItem);
        }

        @Override
        public int getItemCount() {
            return studentWordBeans.size();
        }
    }

    /**
     * Caches the views of a unit row. The static getters give the enclosing adapter access to the
     * private fields.
     */
    private static class UnitViewHolder extends RecyclerView.ViewHolder {
        private TextView unitText;
        private RecyclerView unitRecyclerView;
        private TextView selectView;
        private TextView unselectView;

        public UnitViewHolder(View mItemView) {
            super(mItemView);
            unitText = mItemView.findViewById(R.id.text_unit);
            unitRecyclerView = mItemView.findViewById(R.id.unit_recyclerview);
            selectView = mItemView.findViewById(R.id.text_unit_select);
            unselectView = mItemView.findViewById(R.id.text_unit_unselect);
        }

        static RecyclerView getUnitRecyclerView(UnitViewHolder unitViewHolder) {
            return unitViewHolder.unitRecyclerView;
        }

        static TextView getUnitText(UnitViewHolder unitViewHolder) {
            return unitViewHolder.unitText;
        }

        static TextView getSelectView(
                UnitViewHolder unitViewHolder) {
            return unitViewHolder.selectView;
        }

        static TextView getUnselectView(
                UnitViewHolder unitViewHolder) {
            return unitViewHolder.unselectView;
        }

    }

    /**
     * Caches a character cell's text and tick views for UnitAdapter.
     */
    private static class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordText;
        private ImageView selectView;

        public WordViewHolder(View mItemView) {
            super(mItemView);
            wordText = mItemView.findViewById(R.id.text_word);
            selectView = mItemView.findViewById(R.id.text_select_view);
        }

        static ImageView getSelectView(
                WordViewHolder wordViewHolder) {
            return wordViewHolder.selectView;
        }

        static TextView getWordText(
                WordViewHolder wordViewHolder) {
            return wordViewHolder.wordText;
        }

    }

    /**
     * Shows one unit's characters and marks those in selectedWords. The constructor copies the
     * given list, so later changes to the unit's own list reach this adapter only on the next
     * outer bind.
     */
    public class UnitAdapter extends RecyclerView.Adapter<WordViewHolder> {

        private ArrayList<StudentWordList.StudentZiBean> words = new ArrayList<>();

        public UnitAdapter(List<StudentWordList.StudentZiBean> words) {
            this.words.addAll(words);
        }

        @Override
        public void onBindViewHolder(WordViewHolder holder, int position) {
            StudentWordList.StudentZiBean studentZiBean = words.get(position);
            WordViewHolder.getWordText(holder).setText(studentZiBean.getZi());
            // The bean is stored as the view's tag, so the click handler toggles whatever
            // character was bound most recently to this recycled view.
            WordViewHolder.getWordText(holder).setTag(studentZiBean);
            if (selectedWords.contains(studentZiBean)) {
                WordViewHolder.getSelectView(holder).setVisibility(View.VISIBLE);
            } else {
                WordViewHolder.getSelectView(holder).setVisibility(View.GONE);
            }
            WordViewHolder.getWordText(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudentWordList.StudentZiBean studentZiBean = (StudentWordList.StudentZiBean) v.getTag();
                    // Removes the character when it is present and otherwise appends it, so it
                    // never appears twice and newly picked characters go to the end of the
                    // dictation order.
                    if (selectedWords.contains(studentZiBean)) {
                        selectedWords.remove(studentZiBean);
                    } else {
                        selectedWords.add(studentZiBean);
                    }
                    // Only this unit's inner list is redrawn; the outer GradeAdapter is not
                    // notified.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View historyItem = getLayoutInflater().
                    inflate(R.layout.item_student_word, parent, false);
            return new WordViewHolder(historyItem);
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }
}
