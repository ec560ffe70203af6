/*
 * Pages through the "kewen_list" extra in a ViewPager, starting at "kewen_list_index", and asks
 * AsyncDbDispatcher to fill the entries from the book database. Until that REQUEST_KEWEN_LIST
 * reply sets loaded, onKewenShown only updates the title. After that, a shown kewen without text
 * is fetched from the server; otherwise it is stamped with the current time, saved as history and,
 * on the listening path, played. The detail and translation buttons start further database
 * requests, and all their replies come back through onResult, told apart by tag.
 */
package com.lorvalin.yuwen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.KewenInfoBinding;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.ExplainDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.db.book.NoteDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.media.PoemPlayController;
import com.lorvalin.yuwen.net.bean.KewenInfoResp;
import com.lorvalin.yuwen.net.request.KewenInfoRequest;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.utils.ApiUtils;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.KewenExplainView;
import com.lorvalin.yuwen.view.KewenTextView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课文详情: swipes through the passed kewen list, showing each text from the book database, its
 * explanations (detail button) and notes (translation button). On the listening path
 * (param_from 1) the kewen's read-aloud audio is played, or its download offered when there is none.
 */
public class KewenInfoActivity extends UserAfkActivity implements View.OnClickListener, WorkerBase.ResultListener {

    /**
     * Tags onResult uses to tell apart the replies of requests made with this activity as
     * listener, so each value must stay distinct.
     */
    private static final int REQUEST_KEWEN_LIST = 11010;
    private static final int REQUEST_EXPLAINS = 11011;
    private static final int REQUEST_NOTES = 11012;
    private static final int REQUEST_NOTE_AUTHOR = 11013;

    private KewenInfoBinding binding;
    private ArrayList<Kewen> kewenList;
    private int gradeId;
    private int pressId;
    private int from;
    private KewenPagerAdapter adapter;
    /**
     * Note rows from the REQUEST_NOTES reply. They are held until the REQUEST_NOTE_AUTHOR reply
     * arrives, so both can appear in one dialog.
     */
    private List<NoteDao.NoteRecord> notes;
    /**
     * Set only when audio has been queued. onDestroy releases the player only when this is
     * non-null.
     */
    private PlayItem playItem;
    /**
     * False until the REQUEST_KEWEN_LIST reply arrives. Before then, entries may still lack text,
     * so onKewenShown must not fetch, save or play them.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = KewenInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        kewenList = intent.getParcelableArrayListExtra("kewen_list");
        // Without entries there is nothing to page through, and getCurrentKewen would have no item
        // to return.
        if (kewenList == null || kewenList.isEmpty()) {
            finish();
            return;
        }
        gradeId = intent.getIntExtra("param_grade_id", 0);
        pressId = intent.getIntExtra("param_press_id", 0);
        from = intent.getIntExtra("param_from", 0);
        // Callers that already show a list, such as the history screen, pass false here to hide
        // the catalog button.
        if (!intent.getBooleanExtra("param_catalog_show", true)) {
            binding.catalogButton.setVisibility(View.GONE);
        }
        binding.titleBackButton.setOnClickListener(this);
        binding.catalogButton.setOnClickListener(this);
        binding.detailInfoButton.setOnClickListener(this);
        binding.translationButton.setOnClickListener(this);

        adapter = new KewenPagerAdapter();
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every swipe and on any setCurrentItem that changes the page, so each
                // newly shown kewen is titled and, once loaded, saved and possibly played.
                onKewenShown();
            }
        });
        int index = intent.getIntExtra("kewen_list_index", 0);
        // An index past the end falls back to the first page: for example, index 5 with 3 entries
        // opens entry 0. Any page change this triggers only sets the title, because loaded is
        // still false.
        binding.viewPager.setCurrentItem(index < kewenList.size() ? index : 0, false);
        binding.titleText.setText(getCurrentKewen().mKewenName);

        // The flags choose which fields the database fills for each entry of kewenList. onResult
        // does not read the reply for this tag; it redraws the pages from kewenList.
        long flags = KewenDao.FLAG_ID | KewenDao.FLAG_TEXT | KewenDao.FLAG_WRITE | KewenDao.FLAG_READ
                | KewenDao.FLAG_EXPRESSIONS | KewenDao.FLAG_CIZU | KewenDao.FLAG_TYPE | KewenDao.FLAG_BOOK_ID
                | KewenDao.FLAG_NAME | KewenDao.FLAG_UNIT | KewenDao.FLAG_UNIT_NUMBER | KewenDao.FLAG_LESSION;
        AsyncDbDispatcher.getInstance().requestKewenList(REQUEST_KEWEN_LIST, this, kewenList, flags, this);
    }

    /**
     * The pager's current item is an index into kewenList, which holds exactly one page per entry.
     */
    private Kewen getCurrentKewen() {
        return kewenList.get(binding.viewPager.getCurrentItem());
    }

    /**
     * A kewen missing from the local book database is fetched from the server.
     */
    private void loadFromServer(final Kewen kewen) {
        // The request url is the kewen path with the kewen's id added as the text id parameter.
        String url = StringUtil.appendParam(ApiUtils.BASE_URL + ApiUtils.GET_KEWEN_PATH,
                ApiUtils.PARAM_TEXT_ID, String.valueOf(kewen.mKewenId));
        new KewenInfoRequest(url, new Response.Listener<KewenInfoResp>() {
            @Override
            public void onResponse(KewenInfoResp response) {
                // The server copy keeps the unit number and unit name of the local entry it
                // replaces.
                Kewen loaded = response.getData().toKewen(kewen.mUnitNumber, kewen.mUnitName);
                // A reply without text is dropped. Putting it in the list would send onKewenShown
                // straight back here for another request.
                if (TextUtils.isEmpty(loaded.mKewenText)) {
                    return;
                }
                // indexOf finds the entry by equals. If it is no longer in the list, for example
                // because an earlier reply already replaced it, the result is discarded.
                int index = kewenList.indexOf(kewen);
                if (index >= 0) {
                    kewenList.set(index, loaded);
                    adapter.notifyDataSetChanged();
                    // This acts on whichever page is current, which may not be the one just
                    // loaded. If they match, the now complete kewen is saved and possibly played.
                    onKewenShown();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(KewenInfoActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Called whenever the shown kewen changes: updates the title, records the reading history and,
     * on the listening path, plays the kewen.
     */
    private void onKewenShown() {
        Kewen kewen = getCurrentKewen();
        binding.titleText.setText(kewen.mKewenName);
        // Before the database reply, an empty text only means "not filled yet", and treating it as
        // missing would start needless server requests.
        if (!loaded) {
            return;
        }
        // An empty text after loading means the book database had no text for this kewen. Saving
        // and playing wait until the server copy arrives and calls back here.
        if (TextUtils.isEmpty(kewen.mKewenText)) {
            loadFromServer(kewen);
            return;
        }
        // This stamp is the study time the history screen later shows for the kewen.
        kewen.mStudyTime = System.currentTimeMillis();
        // Nothing is done with the save result, so the callback is empty.
        AsyncDictDatabase.getInstance(this).saveKewen(0, this, kewen, new AsyncResultDispatcher.Callback() {
            @Override
            public void onResult(int code, Object obj) {
            }
        });
        if (from == 1) {
            playKewen(kewen);
        }
    }

    private void playKewen(Kewen kewen) {
        // A downloaded read-aloud file (voice/<bookId>_<kewenId>) wins over the server url.
        File file = new File(AppState.getRootPath() + "voice/" + kewen.mBookId + "_" + kewen.mKewenId);
        String path = file.exists() ? file.getAbsolutePath() : kewen.mVoiceUrl;
        if (TextUtils.isEmpty(path)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitleResId(R.string.kewen_voice_not_downloaded_prompt);
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(KewenInfoActivity.this, VoiceDownloadActivity.class));
                }
            });
            dialog.show();
            return;
        }
        // Each shown kewen queues a new PlayItem. The field keeps only the latest one, which tells
        // onDestroy that playback was started.
        playItem = new PlayItem(kewen.mKewenId, kewen.mKewenName, "", path);
        PoemPlayController.getInstance(this).queue(playItem);
    }

    @Override
    public void onResult(int tag, Object result) {
        // The kewen list reply sets loaded and rebuilds every page, since getItemPosition returns
        // POSITION_NONE. It then handles the current kewen, which was skipped while loaded was
        // false.
        if (tag == REQUEST_KEWEN_LIST) {
            loaded = true;
            adapter.notifyDataSetChanged();
            onKewenShown();
        } else if (tag == REQUEST_EXPLAINS) {
            showExplains((List<ExplainDao.ExplainRecord>) result);
        } else if (tag == REQUEST_NOTES) {
            // The notes reply only stores its rows. A second request for the same kewen id
            // follows, and its single record is appended after them.
            notes = (List<NoteDao.NoteRecord>) result;
            AsyncDbDispatcher.getInstance().requestSectionInfo(REQUEST_NOTE_AUTHOR,
                    getCurrentKewen().mKewenId, NoteDao.FLAG_ALL, this);
        } else if (tag == REQUEST_NOTE_AUTHOR) {
            showNotes((NoteDao.NoteRecord) result);
        }
    }

    private void showExplains(final List<ExplainDao.ExplainRecord> explains) {
        // A null or empty reply shows the empty-result toast instead of a dialog.
        if (explains == null || explains.isEmpty()) {
            Toast.makeText(this, R.string.trans_query_result_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Titles are copied in list order, so the chosen index "which" picks the matching record
        // for the second dialog.
        String[] titles = new String[explains.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = explains.get(i).title;
        }
        new AlertDialog.Builder(this).setTitle(getCurrentKewen().mKewenName)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KewenExplainView explainView = new KewenExplainView(KewenInfoActivity.this);
                        explainView.setKewenExplainInfo(explains.get(which));
                        new AlertDialog.Builder(KewenInfoActivity.this).setTitle(explains.get(which).title)
                                .setView(explainView).show();
                    }
                }).show();
    }

    private void showNotes(NoteDao.NoteRecord authorNote) {
        StringBuilder builder = new StringBuilder();
        // Each note becomes a "word：content" line. Two notes plus an author record give two lines,
        // then a blank line, then the author's word and content.
        if (notes != null) {
            for (NoteDao.NoteRecord note : notes) {
                builder.append(note.word).append("：").append(note.content).append("\n");
            }
        }
        // A null author record, or one with id 0, is left out. If the notes are also null or
        // empty, the builder stays empty and only a toast appears.
        if (authorNote != null && authorNote.id != 0) {
            builder.append("\n").append(authorNote.word).append("：").append(authorNote.content);
        }
        if (builder.length() == 0) {
            Toast.makeText(this, R.string.trans_query_result_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle(getCurrentKewen().mKewenName)
                .setMessage(builder.toString()).show();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.titleBackButton)) {
            finish();
        } else if (v.equals(binding.catalogButton)) {
            // The catalog screen receives the full list, the current kewen and its book id. It
            // also gets the same from, press and grade values this screen received.
            Kewen kewen = getCurrentKewen();
            Intent intent = new Intent(this, BookCatalogActivity.class);
            intent.putParcelableArrayListExtra("book_catalog", kewenList);
            intent.putExtra("kewen_info", kewen);
            intent.putExtra("book_Id", kewen.mBookId);
            intent.putExtra("param_from", from);
            intent.putExtra("param_press_id", pressId);
            intent.putExtra("param_grade_id", gradeId);
            startActivity(intent);
        } else if (v.equals(binding.detailInfoButton)) {
            // The reply for REQUEST_EXPLAINS is handed to showExplains by onResult.
            AsyncDbDispatcher.getInstance().requestCount(REQUEST_EXPLAINS, this,
                    getCurrentKewen().mKewenId, ExplainDao.FLAG_ALL, this);
        } else if (v.equals(binding.translationButton)) {
            // Notes take two steps: this REQUEST_NOTES request, then the REQUEST_NOTE_AUTHOR
            // request that onResult starts.
            AsyncDbDispatcher.getInstance().requestTopItems(REQUEST_NOTES,
                    getCurrentKewen().mKewenId, NoteDao.FLAG_ALL, this);
        }
    }

    @Override
    protected void onDestroy() {
        // The shared PoemPlayController is released only if this screen queued something to play.
        if (playItem != null) {
            PoemPlayController.getInstance(this).release();
        }
        super.onDestroy();
    }

    private class KewenPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return kewenList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after the texts load.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            KewenTextView textView = new KewenTextView(KewenInfoActivity.this, null);
            Kewen kewen = kewenList.get(position);
            // Entries the database has not filled yet become empty pages. They are rebuilt on the
            // next notifyDataSetChanged, because every page reports POSITION_NONE.
            if (kewen.mKewenText != null && kewen.mKewenName != null) {
                textView.setkewenInfo(kewen);
            }
            container.addView(textView);
            return textView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((KewenTextView) object).dismissWordPopup();
            // Any open word popup of the page is dismissed before its view leaves the pager.
            container.removeView((View) object);
        }
    }
}
