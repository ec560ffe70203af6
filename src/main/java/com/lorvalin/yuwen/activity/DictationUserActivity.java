/*
 * Builds a custom dictation from phrases the user picks or types for one book and lesson. On start
 * it fetches the user's saved phrase list, puts it in the input box when that box is empty, then
 * asks the local database to expand the passed-in characters into dictations, whose candidate
 * phrases appear in a two-column grid for whichever character row is first visible. Tapping a
 * phrase toggles it in dictationWordMap and adds it to or removes it from the input text. Starting
 * needs login and VIP; unchanged fetched text is turned into dictations locally, other input is
 * validated, uploaded and refetched first. Database results return through onResult, and tag 3023
 * hands the saved dictations to DictationActivity.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.net.bean.UserDictationCizuBean;
import com.lorvalin.yuwen.net.request.CommonPostRequest;
import com.lorvalin.yuwen.net.request.UserDictationCizuRequest;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ChineseCharUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.ItemEventListener;
import com.lorvalin.yuwen.view.LoadingView;
import com.lorvalin.yuwen.view.TianZiView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import vip.VipChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click handler for the back, fold, unfold and start buttons, and as the
 * ResultListener for the two AsyncCikuDatabase calls, told apart by tags 3017 and 3023.
 */
public class DictationUserActivity extends UserAfkActivity implements View.OnClickListener, WorkerBase.ResultListener {
    /**
     * WORDS_KEY carries the characters sent to filterDictations; the other three keys only feed
     * knownWords through collectKnownWords.
     */
    public static final String WORDS_KEY = "words";
    public static final String READS_KEY = "reads";
    public static final String WRITES_KEY = "writes";
    public static final String NEW_WORDS_KEY = "newwords";

    private final String userCizuAddPath = "api/userCizu/add";
    private final String userCizuGetPath = "api/userCizu/get";

    private Button backButton;
    private EditText inputEdit;

    private View unfoldButton;
    private View foldButton;

    private LinearLayout systemDictationLayout;

    private RecyclerView wordRecyclerView;
    private LinearLayoutManager wordLayoutManager;

    private RecyclerView cizuRecyclerView;
    private CizuAdapter cizuAdapter;
    private View startButton;
    private LoadingView loadingView;
    private WordAdapter wordAdapter;

    private SettingTable.DictationConfig dictationStore;

    // 系统听写的生字，由上一页传入
    private ArrayList<Dictation> words;
    // 将 word 分成词语后可选择的词语
    private ArrayList<Dictation> dictations;
    // 用户点选的 Dic->Word
    private HashMap<Dictation, List<Word>> dictationWordMap = new HashMap<>();
    // 是否有分类
    private boolean distinguish;
    // 本次听写的生字新词
    private boolean newWords;
    // 书
    private int bookId;
    // 课
    private int textId;
    // 课名称
    private String kewenName;
    /**
     * Registered in onCreate and unregistered in onDestroy; a login broadcast reruns
     * loadCizuAndWords so the list reflects the newly logged-in user.
     */
    private LoginSuccessReceiver loginReceiver;

    /**
     * Single characters from the read, write and new-word lists, used by buildDictationsFromList
     * to choose which character of a fetched phrase becomes the dictation's headword.
     */
    private List<String> knownWords = new ArrayList<>();

    // 用户词语表
    private List<UserDictationCizuBean.Cizu> cizus;
    // 展示所有词语
    private String cizuText;
    // 当前输入框文本
    private String inputText = "";

    /**
     * Pixel values computed in initViews and read by the two item decorations as bottom spacing.
     */
    private int wordPadding;
    private int cizuPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictation_user);

        // Views and adapters must exist before the network and database callbacks below can touch
        // them.
        initViews();
        registerLoginReceiver();

        // bookId and textId default to 0 when the extras are missing, and that 0 is what goes into
        // the request parameters.
        words = getIntent().getParcelableArrayListExtra(WORDS_KEY);
        distinguish = getIntent().getBooleanExtra("Distinguish", true);
        newWords = getIntent().getBooleanExtra("new_words", false);
        bookId = getIntent().getIntExtra("param_book_id", 0);
        textId = getIntent().getIntExtra("param_kewen_id", 0);
        kewenName = getIntent().getStringExtra("param_kewen_name");

        // Runs before any fetch is started, so knownWords is filled by the time
        // buildDictationsFromList reads it.
        collectKnownWords();

        dictationStore = SettingTable.getDictationConfig(this);
        // Shown here and hidden by either callback of loadCizuAndWords.
        loadingView.setVisibility(View.VISIBLE);
        loadCizuAndWords();
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("param_login_success_getuserinfo");
        loginReceiver = new LoginSuccessReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    /**
     * 收集读、写、生字新词中的所有生字
     */
    private void collectKnownWords() {
        // The set merges Dictation objects that are equal across the three lists, so a character
        // listed as both read and write is added once, as far as Dictation equality allows.
        Set<Dictation> set = new HashSet<>();
        ArrayList<Dictation> reads = getIntent().getParcelableArrayListExtra(READS_KEY);
        ArrayList<Dictation> writes = getIntent().getParcelableArrayListExtra(WRITES_KEY);
        ArrayList<Dictation> newWordList = getIntent().getParcelableArrayListExtra(NEW_WORDS_KEY);
        if (reads != null) {
            set.addAll(reads);
        }
        if (writes != null) {
            set.addAll(writes);
        }
        if (newWordList != null) {
            set.addAll(newWordList);
        }
        for (Dictation dictation : set) {
            knownWords.add(dictation.mWordInfo.mWord);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    /**
     * Gives each dictation an empty selection list; toggleSelection and isWordSelectedInternal
     * rely on the key existing. A later 3017 result replaces the list of any equal key with a new
     * empty one.
     */
    private void initSelectionMap()  {
        for (Dictation dictation : dictations) {
            ArrayList<Word> list = new ArrayList<>();
            dictationWordMap.put(dictation, list);
        }
    }

    /**
     * Empties every list but keeps the keys, so later toggles still find their dictation.
     */
    private void clearSelections() {
        for (Map.Entry<Dictation, List<Word>> entry : dictationWordMap.entrySet()) {
            List<Word> list = entry.getValue();
            list.clear();
        }
    }

    /**
     * 0 -> key not exist
     * 1 -> select
     * 2 -> unselect
     */
    private int toggleSelection(Dictation dr, Word word) {
        // Returns 0 when the dictation has no list yet; otherwise the first tap on a phrase adds
        // it and returns 1, and a second tap removes it and returns 2.
        List<Word> list = dictationWordMap.get(dr);
        if (list == null)
            return 0;
        if (list.contains(word)) {
            list.remove(word);
            return 2;
        } else {
            list.add(word);
            return 1;
        }
    }

    @Override
    public void onResult(int tag, Object data) {
        // Tag 3017 is the filtered character list from requestDictationWords; an empty or null
        // result closes the screen because there is nothing to choose from.
        if (tag == 3017) {
            dictations = (ArrayList<Dictation>) data;
            if (dictations == null || dictations.size() == 0) {
                finish();
                return;
            }
            // The word list is refreshed, the selection map built, and the first character's
            // phrases shown, in that order, so the grid has a dictation before any tap can arrive.
            wordAdapter.notifyDataSetChanged();
            initSelectionMap();
            showDictationAt(0);
        } else if (tag == 3023) {
            ArrayList<Dictation> dictations = (ArrayList<Dictation>) data;
            startDictationActivity(dictations);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(unfoldButton)) {
            unfoldButton.setVisibility(View.GONE);
            systemDictationLayout.setVisibility(View.VISIBLE);
        } else if (view.equals(foldButton)) {
            unfoldButton.setVisibility(View.VISIBLE);
            systemDictationLayout.setVisibility(View.GONE);
        } else if (view.equals(startButton)) {
            // Without a session the login screen opens; the login broadcast later reloads this
            // screen through LoginSuccessReceiver.
            if (!AccountSession.isLoggedIn()) {
                startActivity(new Intent(this, ThirdPartyLoginActivity.class));
                return;
            }
            // The floating player is paused before the VIP check, so it stops even when the VIP
            // dialog is shown instead.
            PlayFloatManager.getInstance(this).pausePlayer();
            if (VipChecker.isVip()) {
                startDictation();
            } else {
                showVipDialog();
            }
        }
    }

    /**
     * Shows the phrase array of one Dictation at a time; selection state is not stored here but
     * looked up in dictationWordMap on every bind.
     */
    private class CizuAdapter extends RecyclerView.Adapter<CizuViewHolder> {
        private ItemEventListener listener;

        private Dictation dictation;
        private Word[] cizuWords;
        public CizuAdapter(ItemEventListener listener) {
            this.listener = listener;
        }

        /**
         * Hands the dictation, tapped word and position to cizuItemListener.onValueChanged, which
         * does the toggling.
         */
        private void onItemClick(View view, int position) {
            Word word = cizuWords[position];
            listener.onValueChanged(dictation, word, position);
        }

        public Word[] getWords() {
            return cizuWords;
        }

        public Dictation getDictation() {
            return dictation;
        }

        @NonNull
        @Override
        public CizuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_sys_dictation_cizu, parent, false);
            CizuViewHolder holder = new CizuViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CizuViewHolder holder, final int position) {
            holder.textView.setText(cizuWords[position].mWord);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current adapter position is used instead of the captured
                    // position, so a click still maps to the right phrase after the data changes.
                    onItemClick(view, holder.getAdapterPosition());
                }
            });

            // A selected phrase gets the stroked background, any other the plain one; both depend
            // only on dictationWordMap, so notifyDataSetChanged is enough to repaint them.
            if (isWordSelectedInternal(dictation, cizuWords[position])) {
                holder.layout.setBackgroundResource(R.drawable.shape_circle_bg_solide_f7f8f8_stroke_8);
            } else {
                holder.layout.setBackgroundResource(R.drawable.shape_circle_bg_solide_f7f8f8_8);
            }
        }

        public void setData(Dictation dictation, Word[] words) {
            this.dictation = dictation;
            cizuWords = words;
        }

        @Override
        public int getItemCount() {
            // Before the first setData the grid reports no items.
            return cizuWords != null ? cizuWords.length : 0;
        }
    }

    /**
     * Returns false for a dictation with no entry, for example before initSelectionMap has run.
     */
    private boolean isWordSelectedInternal(Dictation dictation, Word word) {
        List<Word> list = dictationWordMap.get(dictation);
        if (list != null)
            return list.contains(word);
        return false;
    }

    private class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView pinyinView;
        private TianZiView wordView;
        public WordViewHolder(@NonNull View view) {
            super(view);
            pinyinView = view.findViewById(R.id.text_pinyin);
            wordView = view.findViewById(R.id.text_word);
        }
    }

    private class CizuViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout layout;
        private TextView textView;

        public CizuViewHolder(@NonNull View view) {
            super(view);
            layout = view.findViewById(R.id.text_ciyu_layout);
            textView = view.findViewById(R.id.text_ciyu);
        }
    }

    /**
     * One row per dictation, showing its pinyin and drawing its character in a TianZiView; it
     * reads the activity's dictations field directly.
     */
    private class WordAdapter extends RecyclerView.Adapter<WordViewHolder> {
        private ItemEventListener listener;

        public WordAdapter(ItemEventListener listener) {
            this.listener = listener;
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_sys_dictation_word, parent, false);
            return new WordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WordViewHolder holder, final int position) {
            Dictation dictation = dictations.get(position);
            holder.pinyinView.setText(dictation.mWordInfo.mWordPinyin);
            holder.wordView.setHanziText(dictation.mWordInfo.mWord);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row clicks go to wordItemListener, whose handlers take no action; the
                    // phrases shown follow scrolling through showDictationAt instead.
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // 听写数据返回前列表为空
            return dictations != null ? dictations.size() : 0;
        }
    }

    private ItemEventListener wordItemListener = new ItemEventListener() {
        @Override
        public void onValueChanged(Object object1, Object object2, int position) {

        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * On a phrase tap it toggles the selection, repaints the grid, then adds the phrase to the
     * input for a result of 1 or removes it for 2; a result of 0 changes no text.
     */
    private ItemEventListener cizuItemListener = new ItemEventListener() {
        @Override
        public void onValueChanged(Object dictation, Object word, int position) {
            if (dictation instanceof Dictation) {
                Dictation dr = (Dictation) dictation;
                Word curWord = (Word) word;
                int ret = toggleSelection(dr, curWord);
                cizuAdapter.notifyDataSetChanged();
                if (ret == 1) {
                    insertWordIntoEdit(curWord.mWord);
                } else if (ret == 2) {
                    removeCizuFromInput(curWord.mWord);
                }
            }
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Uses substring matching, so a phrase already present inside the text, even as part of a
     * longer one, is not appended again. setText also triggers the TextWatcher, which keeps
     * inputText in step in the empty-input branch.
     */
    private void insertWordIntoEdit(String data) {
        if (TextUtils.isEmpty(inputText)) {
            inputEdit.setText(data);
            inputEdit.setSelection(data.length());
        } else if (!inputText.contains(data)) {
            inputText += " " + data;
            inputEdit.setText(inputText);
            inputEdit.setSelection(inputText.length());
        }
    }

    /**
     * String.replace drops every occurrence and trim only cleans the ends, so removing the middle
     * phrase from "春天 花朵 大地" leaves "春天  大地"; splitWords later skips the empty token between the
     * two spaces.
     */
    private void removeCizuFromInput(String cizu) {
        if (TextUtils.isEmpty(inputText)) {
            return;
        }

        if (inputText.contains(cizu)) {
            inputText = inputText.replace(cizu, "").trim();
            inputEdit.setText(inputText);
            inputEdit.setSelection(inputText.length());
        }
    }

    /**
     * 展示 index 位置生字对应的词语
     */
    private void showDictationAt(int index) {
        // The grid is reset only when the dictation changes, so repeated scroll callbacks on the
        // same row keep its position. On the first call the current dictation is null, equals
        // returns false, and the data is set.
        Dictation currentDictation = cizuAdapter.getDictation();
        Dictation newDictation = dictations.get(index);
        if (!newDictation.equals(currentDictation)) {
            cizuRecyclerView.scrollToPosition(0);
            cizuAdapter.setData(newDictation, dictations.get(index).mArrayCizus);
            cizuAdapter.notifyDataSetChanged();
        }
    }

    private class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("param_login_success_getuserinfo".equals(action)) {
                // The whole load repeats, and the input is refilled only if it is still empty.
                loadCizuAndWords();
            }
        }
    }

    private void requestDictationWords(ArrayList<Dictation> requestDictations) {
        // The book id comes from AppState rather than from the bookId extra; the result comes back
        // to onResult with tag 3017.
        AsyncCikuDatabase.getInstance().filterDictations(3017,
                requestDictations, 4,
                AppState.getCurrentBook(this).id, distinguish,
                26L, this);
    }

    /**
     * from_user_input tells DictationActivity to use words_user_input; finish removes this screen,
     * so going back skips it.
     */
    private void startDictationActivity(ArrayList<Dictation> dictations) {
        Intent intent = new Intent(this, DictationActivity.class);
        intent.putExtra("param_kewen_name", kewenName);
        intent.putExtra("Distinguish", distinguish);
        intent.putExtra("new_words", newWords);
        intent.putExtra("from_user_input", true);
        intent.putExtra("words_user_input", dictations);
        startActivity(intent);
        finish();
    }

    /**
     * 从用户输入到的词语开始听写
     * 1. 提交用户输入的词语
     * 2. 等待后台返回所有词语包含单个字，每个字节有对应的词语与读音
     * 3. 开始单词识别，听写
     */
    private void startDictation() {
        // An empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(inputText)) {
            UiUtils.showShortToast(this, R.string.dictation_expression_incorrect_empty);
            return;
        }
        /**
         * 输入框内容如果是网络返回，不必再次提交，只做分词分拣，开始听写，否则需提交用户选择组装词语
         */
        if (inputText.equals(cizuText) && cizus != null && !cizus.isEmpty()) {
            ArrayList<Dictation> requestDictations = buildDictationsFromList(cizus);
            AsyncCikuDatabase.getInstance().saveDictations(3023,
                    requestDictations, this);
        } else {
            submitInput(inputText);
        }
    }

    /**
     * Turns each fetched phrase that has '#'-delimited pinyin into a Dictation with one headword
     * and a single-phrase array. Phrases with empty pinyin or no '#' are skipped. Unit and lesson
     * fields are copied from the first passed-in character, while mBookId comes from the bookId
     * extra.
     */
    private ArrayList<Dictation> buildDictationsFromList(List<UserDictationCizuBean.Cizu> cizuList) {
        ArrayList<Dictation> requestDictations = new ArrayList<>();
        for (UserDictationCizuBean.Cizu cizu : cizuList) {
            if (TextUtils.isEmpty(cizu.getPinyin())) {
                continue;
            }

            Dictation dictation = new Dictation();
            Word template = words.get(0).mWordInfo;
            Word word = new Word();
            word.mBookId = bookId;
            word.mUnitNumber = template.mUnitNumber;
            word.mUnitName = template.mUnitName;
            word.mKewenId = template.mKewenId;
            word.mKewenName = template.mKewenName;
            word.mKewenNumber = template.mKewenNumber;
            word.mKewenStudyTime = template.mKewenStudyTime;
            String pinyins = cizu.getPinyin();
            // 不带读音的忽略
            if (pinyins.contains("#")) {
                // 去除头尾 # 号
                pinyins = pinyins.substring(1, pinyins.length() - 1);
                pinyins = pinyins.replace('#', '%');
                String[] pinyinArray = pinyins.split("%");
                /**
                 * 找出第一个匹配生字的读音，逻辑最大可能匹配上
                 */
                for (int i = 0; i < cizu.getCizu().length(); i++) {
                    char c = cizu.getCizu().charAt(i);
                    // The first phrase character found in knownWords becomes the headword; for a
                    // two-character phrase whose second character is known, i is 1 and the
                    // headword takes pinyinArray[1].
                    if (knownWords.contains(Character.toString(c))) {
                        word.mWord = Character.toString(c);
                        word.mWordPinyin = pinyinArray[i];
                        break;
                    }
                }
                // When no character is known, the first character and first syllable are used
                // instead.
                if (TextUtils.isEmpty(word.mWord)) {
                    word.mWord = Character.toString(cizu.getCizu().charAt(0));
                    word.mWordPinyin = pinyinArray[0];
                }
                dictation.mWordInfo = word;

                /**
                 * 词语包含读音的，用选择到的 Word 组成唯一的词语
                 */
                Word[] ciyu = new Word[1];
                ciyu[0] = new Word();
                ciyu[0].mBookId = bookId;
                ciyu[0].mUnitNumber = template.mUnitNumber;
                ciyu[0].mUnitName = template.mUnitName;
                ciyu[0].mKewenId = template.mKewenId;
                ciyu[0].mKewenName = template.mKewenName;
                ciyu[0].mKewenNumber = template.mKewenNumber;
                ciyu[0].mKewenStudyTime = template.mKewenStudyTime;
                ciyu[0].mWord = cizu.getCizu();
                ciyu[0].mWordPinyin = pinyins;
                dictation.mArrayCizus = ciyu;

                requestDictations.add(dictation);
            }
        }
        return requestDictations;
    }


    /**
     * Checks run in this order: letters, then non-Chinese tokens, then single-character tokens,
     * then no tokens, then network. Only input that passes all of them shows the loader and is
     * uploaded.
     */
    private void submitInput(String text) {
        if (AppUtils.containsLetter(text)) {
            UiUtils.showLongToast(this, R.string.dictation_expression_incorrect_eng);
            return;
        }
        /**
         * 分离词语，如包含非中文，或者单个字（目前词语至少 2 个字），弹出警告
         */
        text = text.replaceAll(";|；|!|！|,|，|\\.|。|\\?|？", " ");
        text = text.replaceAll("\\、", " ");
        text = text.replaceAll("[\\t\\n\\r]", " ");

        List<String> cizuArray = splitWords(text);
        if (containsNonChinese(cizuArray)) {
            UiUtils.showLongToast(this, R.string.dictation_expression_incorrect_non_chinese);
            return;
        }
        if (hasSingleCharWord(cizuArray)) {
            UiUtils.showLongToast(this, R.string.dictation_expression_incorrect_single);
            return;
        }
        if (cizuArray.isEmpty()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            UiUtils.showShortToast(this, R.string.network_disabled);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        submitCizuWords(cizuArray);
    }

    /**
     * 拉取用户词语表，生成带读音的听写后开始听写
     */
    private void fetchUserCizuList() {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("textId", String.valueOf(textId));

        UserDictationCizuRequest cizuRequest = new UserDictationCizuRequest("https://api.dictation.example/api/userCizu/get", params, new Response.Listener<UserDictationCizuBean>() {
            @Override
            public void onResponse(UserDictationCizuBean response) {
                loadingView.setVisibility(View.GONE);
                if (response.getStatus() == 200) {
                    List<UserDictationCizuBean.Cizu> cizuList = response.getData().getCizus();
                    if (cizuList != null && !cizuList.isEmpty()) {
                        ArrayList<Dictation> requestDictations = buildDictationsFromList(cizuList);
                        AsyncCikuDatabase.getInstance().saveDictations(3023, requestDictations, DictationUserActivity.this);
                    }
                } else {
                    UiUtils.showShortToast(DictationUserActivity.this, getString(R.string.dictation_prepare_load_user_dictation_fail)
                            + " code(" + response.getStatus() + ")");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView.setVisibility(View.GONE);
                UiUtils.showShortToast(DictationUserActivity.this, R.string.network_disabled);
            }
        });
        cizuRequest.execute();
    }

    /**
     * 获取用户个人词语表填入输入框，然后请求系统听写的词语
     */
    private void loadCizuAndWords() {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("textId", String.valueOf(textId));

        UserDictationCizuRequest cizuRequest = new UserDictationCizuRequest("https://api.dictation.example/api/userCizu/get", params, new Response.Listener<UserDictationCizuBean>() {
            @Override
            public void onResponse(UserDictationCizuBean response) {
                loadingView.setVisibility(View.GONE);
                if (response.getStatus() == 200) {
                    List<UserDictationCizuBean.Cizu> cizuList = response.getData().getCizus();

                    if (cizuList != null && !cizuList.isEmpty()) {
                        // cizuText is the exact text placed in an empty field, phrases joined by single
                        // spaces, and startDictation compares the input against it.
                        cizus = cizuList;
                        StringBuilder sb = new StringBuilder();
                        for (UserDictationCizuBean.Cizu cizu : cizuList) {
                            sb.append(cizu.getCizu()).append(' ');
                        }
                        cizuText = sb.toString().trim();
                    } else {
                        // A 200 reply with no phrases empties cizuText. cizus keeps its earlier
                        // value, but cizuText no longer matches, so startDictation takes the
                        // submit path.
                        cizuText = "";
                    }

                    // The field is filled only when empty, so text the user typed before a login
                    // reload is kept.
                    if (TextUtils.isEmpty(inputText)) {
                        inputEdit.setText(cizuText);
                        inputEdit.setSelection(cizuText.length());
                    }
                }

                requestDictationWords(words);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView.setVisibility(View.GONE);
                requestDictationWords(words);
            }
        });
        cizuRequest.execute();
    }

    /**
     * 提交用户输入的词语，成功后重新拉取用户词语表
     */
    private void submitCizuWords(List<String> cizuArray) {
        if (cizuArray == null || cizuArray.isEmpty()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("textId", String.valueOf(textId));
        Gson gson = new Gson();
        params.put("data", gson.toJson(cizuArray));
        CommonPostRequest addRequest = new CommonPostRequest("https://api.dictation.example/api/userCizu/add", params,
                new Response.Listener<BasicResp>() {
            @Override
            public void onResponse(BasicResp response) {
                if (response.getStatus() == 200) {
                    fetchUserCizuList();
                } else {
                    loadingView.setVisibility(View.GONE);
                    UiUtils.showShortToast(DictationUserActivity.this, R.string.dictation_prepare_save_user_dictation_fail);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView.setVisibility(View.GONE);
                UiUtils.showShortToast(DictationUserActivity.this, R.string.network_disabled);
            }
        });
        addRequest.execute();
    }

    /**
     * True as soon as any one token contains a non-Chinese character.
     */
    private boolean containsNonChinese(List<String> list) {
        for (String s : list) {
            if (ChineseCharUtils.containsNonChinese(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on single spaces, so runs of spaces give empty tokens, which are dropped: "春天  大地"
     * becomes ["春天", "大地"].
     */
    private List<String> splitWords(String text) {
        List<String> list = new ArrayList<>();
        String[] words = text.split(" ");
        for (String s : words) {
            s = s.trim();
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            list.add(s);
        }
        return list;
    }

    /**
     * Length counts UTF-16 units, so any one-character token is rejected, since phrases need at
     * least two characters.
     */
    private boolean hasSingleCharWord(List<String> list) {
        for (String s : list) {
            if (s.length() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The OK button opens the privilege list and dismisses the dialog; the cancel button uses
     * CommonAlertDialog's own handling.
     */
    private void showVipDialog() {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.function_game_require_vip);
        dialog.setOkTextResId(R.string.go_buy_vip);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DictationUserActivity.this, MinePrivilegeListActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initViews() {
        // Paddings are computed first because the item decorations added below read them on each
        // layout.
        wordPadding = AppUtils.dpToPx(this, 30.0f);
        cizuPadding = AppUtils.dpToPx(this, 10.0f);

        backButton = findViewById(R.id.dictation_title_back_button);
        backButton.setOnClickListener(this);

        inputEdit = findViewById(R.id.edit_user_dictation);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps inputText equal to the field. Clearing the field also clears every
                // selection, so a later tap adds its phrase back as the first entry.
                if (editable.length() > 0) {
                    inputText = editable.toString();
                } else {
                    inputText = "";
                    clearSelections();
                    // 通知所有item改变，无关紧要，只是单纯设置不同背景
                    if (cizuAdapter != null) {
                        cizuAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        unfoldButton = findViewById(R.id.btn_system_dictation_unfold);
        foldButton = findViewById(R.id.btn_system_dictation_fold);
        unfoldButton.setOnClickListener(this);
        foldButton.setOnClickListener(this);

        systemDictationLayout = findViewById(R.id.system_dictation_layout);

        wordRecyclerView = findViewById(R.id.word_recyclerview);
        wordLayoutManager = new LinearLayoutManager(this);
        wordRecyclerView.setLayoutManager(wordLayoutManager);
        wordRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = wordPadding;
            }
        });
        // Both the idle state and each scroll step show the phrases of the first visible row; the
        // index is -1 when no row is visible, and that case is skipped.
        wordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (lm != null) {
                        int index = lm.findFirstVisibleItemPosition();
                        if (index >= 0) {
                            showDictationAt(index);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    int index = lm.findFirstVisibleItemPosition();
                    if (index >= 0) {
                        showDictationAt(index);
                    }
                }
            }
        });
        wordAdapter = new WordAdapter(wordItemListener);
        wordRecyclerView.setAdapter(wordAdapter);

        cizuRecyclerView = findViewById(R.id.ciyu_recyclerview);
        GridLayoutManager lm = new GridLayoutManager(this, 2);
        // Phrases of four or more characters take both columns, so a four-character idiom fills
        // its own row while two-character phrases pair up. cizuAdapter is assigned below, before
        // the grid lays out any item.
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                boolean span2 = cizuAdapter.getWords()[i].mWord.length() >= 4;
                return span2 ? 2 : 1;
            }
        });
        cizuRecyclerView.setLayoutManager(lm);
        cizuRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = cizuPadding;
            }
        });

        cizuAdapter = new CizuAdapter(cizuItemListener);
        cizuRecyclerView.setAdapter(cizuAdapter);

        startButton = findViewById(R.id.btn_start_dictation);
        startButton.setOnClickListener(this);

        loadingView = findViewById(R.id.requesting_image);
    }
}
