/*
 * Displays one lesson of a book on the main screen: its number, name, unit and whether it was
 * studied. Taps on the view open the catalog, lesson detail or poem list screens. bindKewen must
 * run before any tap, since it sets the book, lesson, index and filtered lesson list that the
 * click handler puts into intents. Long pinyin-only names are split into two lines by
 * wrapKewenName and insertLineBreak, while other long names get a line break after the fourth
 * character. A one-time catalog prompt is cleared through SettingTable when it or the header is
 * tapped, and listeners hear of that dismissal and of a task posted at creation.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.BookCatalogActivity;
import com.lorvalin.yuwen.activity.KewenInfoActivity;
import com.lorvalin.yuwen.activity.KewenPoemListActivity;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainContentView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private BookDao.Book bookInfo;
    private Kewen kewen;
    private ArrayList<Kewen> kewenList;
    private int kewenIndex;
    private LinearLayout headerView;
    private RelativeLayout centerLine;
    private TextView unitText;
    private TextView kewenText;
    private TextView kewenNameText;
    private TextView studyResultText;
    private TextView startStudyButton;
    private TextView catalogPromptText;
    private OnItemButtonClickListener onItemButtonClickListener;
    private OnShowCompleteListener onShowCompleteListener;

    public MainContentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MainContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Records each non-letter position that has a pinyin letter somewhere after it, then breaks
     * the line at one of them: two gaps break at the first, three or four at the second. For "shān
     * shàng de huǒ" the gaps are at 4, 10 and 13, so it breaks at 10, giving "shān shàng" over "de
     * huǒ".
     */
    private String wrapKewenName(String kewenName) {
        String pinyinSave = kewenName;
        int totalCount = kewenName.length();
        int pos = 0;
        int nextPos = 0;

        List<Integer> listCount = new LinkedList<Integer>();
        while (pos < totalCount) {
            String substringModel = kewenName.substring(pos, pos + 1);
            if (!isPinyinLetter(substringModel)) {
                // 查找下一个拼音字母集的起始位置
                nextPos = pos + 1;
                // The look-ahead only confirms that a later letter exists, so separators at the
                // end of the name are never recorded.
                while (nextPos < totalCount) {
                    String substringNext = kewenName.substring(nextPos, nextPos + 1);
                    if (isPinyinLetter(substringNext)) {
                        listCount.add(pos);
                        break;
                    } else {
                        nextPos++;
                    }
                }
            }
            pos++;
        }

        if (listCount.size() == 2) {
            // 插入换行
            pinyinSave = insertLineBreak(pinyinSave, listCount, 0);
        } else if (listCount.size() == 3 || listCount.size() == 4) {
            // 插入换行
            pinyinSave = insertLineBreak(pinyinSave, listCount, 1);
        } else {
            // Any other count is reported, and the name is returned unchanged.
            DebugAssert.failWithMessage(" listCount.size():" + listCount.size());
        }

        return pinyinSave;
    }

    /**
     * Keeps the text before the chosen separator, adds a newline, then skips any further
     * separators and appends the rest from the first letter found; the search stops before the
     * last character.
     */
    private String insertLineBreak(String kewenName, List<Integer> listCount, int model) {
        int totalCount = kewenName.length();
        String pinyinSave = kewenName.substring(0, listCount.get(model)) + "\n";
        int pos = listCount.get(model) + 1;
        while (pos < totalCount - 1) {
            String substringModel = kewenName.substring(pos, pos + 1);
            if (isPinyinLetter(substringModel)) {
                pinyinSave += kewenName.substring(pos, totalCount);
                break;
            }
            pos++;
        }
        return pinyinSave;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_content_view, this, true);
        headerView = (LinearLayout)findViewById(R.id.main_center_header_view);
        centerLine = (RelativeLayout)findViewById(R.id.main_content_center_line);
        unitText = (TextView)findViewById(R.id.main_content_unit);
        kewenText = (TextView)findViewById(R.id.main_content_kewen);
        kewenNameText = (TextView)findViewById(R.id.main_content_kewen_name);
        studyResultText = (TextView)findViewById(R.id.main_content_study_result);
        startStudyButton = (TextView)findViewById(R.id.main_content_view_start_study);
        catalogPromptText = (TextView)findViewById(R.id.main_content_catalog_prompt_text);

        // Sizes the center area as a square 60% of the screen width; a width of 1080 gives 648.
        int rectHeight = AppUtils.getScreenWidth(context) * 60 / 100;
        LayoutParams lp = (LayoutParams)centerLine.getLayoutParams();
        lp.width = rectHeight;
        lp.height = rectHeight;
        centerLine.setLayoutParams(lp);

        headerView.setOnClickListener(this);
        startStudyButton.setOnClickListener(this);
        centerLine.setOnClickListener(this);
        catalogPromptText.setOnClickListener(this);
        // Posting queues the callback to run later on the view's thread, so a listener set right
        // after construction is already in place when it fires.
        centerLine.post(new Runnable() {
            @Override
            public void run() {
                if (onShowCompleteListener != null) {
                    onShowCompleteListener.onShowComplete();
                }
            }
        });
        findViewById(R.id.poemBtn).setOnClickListener(this);
    }

    /**
     * Tests whether a one-character string is a pinyin letter, tone marks included; the list holds
     * lowercase letters only.
     */
    private static boolean isPinyinLetter(String kewenName) {
        // 拼音字母（含声调）
        String letters = "aāáǎàoōóǒòeēěèéiīíǐìuūúǔùüǖǘǚǜbpmḿfdtlnńňǹgkhjqxzcsryw";
        return letters.contains(kewenName);
    }

    /**
     * True when every character other than the ideographic space, the ASCII space and U+FEFF is a
     * pinyin letter; any other character makes the name count as not pinyin.
     */
    private boolean isPinyinOnly(String kewenName) {
        char[] ch = kewenName.toCharArray();
        for (char c : ch) {
            if (String.valueOf(c).compareTo("\u3000") == 0 || String.valueOf(c).compareTo(" ") == 0 || String.valueOf(c).compareTo("\ufeff") == 0)  {
                continue;
            }
            if (!"aāáǎàoōóǒòeēěèéiīíǐìuūúǔùüǖǘǚǜbpmḿfdtlnńňǹgkhjqxzcsryw".contains(String.valueOf(c))) {
                return false;
            }
        }

        return true;
    }

    /**
     * The index must be valid in bookInfo.catalog, and the entry there must be non-null, since its
     * fields are read straight away.
     */
    public void bindKewen(int index, BookDao.Book bookInfo) {
        if (SettingTable.isMainUnitPrompt(context)) {
            catalogPromptText.setVisibility(View.VISIBLE);
        } else {
            catalogPromptText.setVisibility(View.GONE);
        }
        kewenIndex = index;
        kewen = bookInfo.catalog.get(index);
        this.bookInfo = bookInfo;

        String text;
        try {
            // Numeric labels are formatted with kewen_number_format; any label that fails to
            // parse, such as a text title, is shown as is.
            Integer.parseInt(kewen.mKewenNumber);
            text = String.format(getResources().getString(R.string.kewen_number_format), kewen.mKewenNumber);
        } catch (Exception e) {
            text = kewen.mKewenNumber;
        }
        kewenText.setText(text);

        int nameLen = kewen.mKewenName.length();
        if (isPinyinOnly(kewen.mKewenName)) {
            // Pinyin names longer than 8 characters go through wrapKewenName; shorter ones are
            // shown unchanged.
            if (nameLen > 8) {
                // 只有拼音且超过8个字符时，自动换行
                String kewenNameSave = wrapKewenName(kewen.mKewenName);
                kewenNameText.setText(kewenNameSave);
            } else {
                kewenNameText.setText(kewen.mKewenName);
            }
        } else {
            StringBuilder kewenNameSpan = new StringBuilder(kewen.mKewenName);
            // Other names over 6 characters break after the fourth character: a 7-character name
            // shows 4 characters, then 3 on the next line.
            if (nameLen > 6) {
                kewenNameSpan.insert(4, "\n");
            }
            kewenNameText.setText(kewenNameSpan);
        }

        unitText.setText(kewen.mUnitName);

        // A positive study time marks the lesson as studied; otherwise the label is cleared and
        // removed from the layout.
        if (kewen.mStudyTime > 0) {
            studyResultText.setText(R.string.already_study);
            studyResultText.setVisibility(View.VISIBLE);
        } else {
            studyResultText.setText("");
            studyResultText.setVisibility(View.GONE);
        }

        // Rebuilt on each bind as the catalog without null entries; this is the list the catalog
        // and lesson screens receive.
        kewenList = new ArrayList<Kewen>();
        for(Kewen kw : this.bookInfo.catalog) {
            if (kw != null) {
                kewenList.add(kw);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(headerView)) {
            Intent intent = new Intent(context, BookCatalogActivity.class);
            intent.putParcelableArrayListExtra("book_catalog", kewenList);
            intent.putExtra("book_name", AppUtils.getBookFullName(context, bookInfo));
            intent.putExtra("kewen_info", kewen);
            intent.putExtra("param_press_id", bookInfo.pressId);
            intent.putExtra("param_grade_id", bookInfo.gradeId);
            context.startActivity(intent);

            // Opening the catalog also dismisses the prompt permanently, the same as tapping the
            // prompt itself.
            if (catalogPromptText.getVisibility() == View.VISIBLE) {
                SettingTable.setMainUnitPrompt(context, false);
                catalogPromptText.setVisibility(View.GONE);
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemButtonClick();
                }
            }
            ErrorReporter.reportEvent(context, "main_list_click");
        } else if (v.equals(startStudyButton) || v.equals(centerLine)) {
            Intent intent = new Intent(context, KewenInfoActivity.class);
            intent.putExtra("param_grade_id", bookInfo.gradeId);
            intent.putExtra("param_press_id", bookInfo.pressId);
            intent.putParcelableArrayListExtra("kewen_list", kewenList);
            // The detail screen receives the whole list plus the current index.
            intent.putExtra("kewen_list_index", kewenIndex);
            context.startActivity(intent);
            if (v.equals(startStudyButton)) {
                ErrorReporter.reportEvent(context, "main_start_click");
            } else if (v.equals(centerLine)) {
                ErrorReporter.reportEvent(context, "main_kewen_name_click");
            }
        } else if (v.equals(catalogPromptText)) {
            // Clearing the stored setting keeps the prompt hidden on later binds; the listener is
            // then told.
            SettingTable.setMainUnitPrompt(context, false);
            catalogPromptText.setVisibility(View.GONE);
            if (onItemButtonClickListener != null) {
                onItemButtonClickListener.onItemButtonClick();
            }
        } else if (v.getId() == R.id.poemBtn) {
            Intent intent = new Intent(context, KewenPoemListActivity.class);
            context.startActivity(intent);
        }
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        onItemButtonClickListener = listener;
    }

    public interface OnItemButtonClickListener {
        public void onItemButtonClick();
    }

    public void setOnShowCompleteListener(OnShowCompleteListener listener) {
        onShowCompleteListener = listener;
    }

    public interface OnShowCompleteListener {
        public void onShowComplete();
    }
}
