/*
 * Shows the words saved for one book as an expandable list, and lets the user pick lessons for
 * dictation, open a word's details or remove a word. Unit and lesson headers are the groups, and
 * each lesson's words are its children. Data comes through SyncManager: onResume and several sync
 * callbacks call requestSync, and the listener's onOpsReceived sorts the returned items before
 * buildGroups rebuilds the shared GroupData and the flat allWords list. groups and childLists are
 * parallel lists indexed by group position, and every child view is tagged with its position in
 * allWords so that clicks can map back to a word. The review button enters edit mode, where check
 * boxes add or remove whole lessons' words in selectedWords, which the dictation button hands to
 * DictationActivity.
 */
package com.lorvalin.yuwen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.sync.data.SyncFolder;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.user.sync.DictationItem;
import com.lorvalin.yuwen.user.sync.DictationWord;
import com.lorvalin.yuwen.user.sync.SyncHelper;
import com.lorvalin.yuwen.user.sync.SyncPrefs;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.VoicePlayer;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import vip.VipChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FavoritesActivity extends UserAfkActivity implements View.OnClickListener{

    /**
     * Intent extra holding the book whose saved words are shown; onCreate treats zero or a
     * negative value as invalid and finishes.
     */
    public static final String EXTRA_BOOK_ID = "param_book_id";

    /**
     * Click handler for a lesson row's check box; childIndex is the lesson's group position, which
     * indexes both groups and childLists.
     */
    private class ChildCheckListener implements View.OnClickListener {
        private int childIndex;
        /**
         * Snapshot of the box state when the row was bound; it is flipped after every click so
         * repeated clicks on the same bound view alternate between check and uncheck.
         */
        private boolean checked;

        public ChildCheckListener(int index, boolean checked) {
            childIndex = index;
            this.checked = checked;
        }

        @Override
        public void onClick(View v) {
            ArrayList<Row> mRows = groupData.groups;
            Row r = mRows.get(childIndex);
            // Checking a lesson: mark it, then tick the unit box only if every other lesson of the
            // same unit is already checked, and add this lesson's words to the selection.
            if (!checked) {
                r.childChecked = true;

                boolean allChildChecked = true;
                for (Row row : mRows) {
                    if (row.type == Row.TYPE_KEWEN) {
                        // Lessons are matched to their unit by unit name, so two units with the
                        // same name would be treated as one here.
                        if (row.unitName.equals(r.unitName)
                                && !row.lessonName.equals(r.lessonName)) {
                            if (!row.childChecked) {
                                allChildChecked = false;
                                break;
                            }
                        }
                    }
                }

                if (allChildChecked) {
                    for (Row row : mRows) {
                        if (row.unitName.equals(r.unitName)) {
                            row.checked = true;
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                addToSelected(groupData.childLists.get(childIndex));
            } else {
                r.childChecked = false;
                for (Row row : mRows) {
                    if (row.unitName.equals(r.unitName)) {
                        row.checked = false;
                    }
                }
                adapter.notifyDataSetChanged();

                removeFromSelected(groupData.childLists.get(childIndex));
            }
            checked = !checked;
        }

    }

    /**
     * Click handler for a unit row's check box; it applies the unit's new state to every row
     * sharing that unit name.
     */
    private class GroupCheckListener implements View.OnClickListener {
        private int groupIndex;
        private boolean checked;

        public GroupCheckListener(int index, boolean checked) {
            groupIndex = index;
            this.checked = checked;
        }

        @Override
        public void onClick(View v) {
            Row row = groupData.groups.get(groupIndex);

            int size = groupData.groups.size();
            // Walks all rows rather than a range because unit membership is only known by name.
            // For each lesson row it sets both flags and adds or removes that lesson's words,
            // while the unit row itself only gets checked set.
            for (int i = 0; i < size; ++i) {
                if (groupData.groups.get(i).unitName.equals(row.unitName)) {
                    if (groupData.groups.get(i).type == Row.TYPE_KEWEN) {
                        groupData.groups.get(i).checked = !checked;
                        groupData.groups.get(i).childChecked = !checked;
                    } else {
                        groupData.groups.get(i).checked = !checked;
                    }

                    if (groupData.groups.get(i).type == Row.TYPE_KEWEN
                            && !checked) {
                        addToSelected(groupData.childLists.get(i));
                    } else if (groupData.groups.get(i).type == Row.TYPE_KEWEN
                            && checked) {
                        removeFromSelected(groupData.childLists.get(i));
                    }
                }
            }

            adapter.notifyDataSetChanged();
        };
    }

    /**
     * Cached child views of a lesson header. Its presence as a view tag is also how buildKewenView
     * tells a recycled lesson view from a recycled unit view.
     */
    private class ViewHolder {
        TextView numberView;
        TextView nameView;
        TextView hanziCountView;
        TextView ciyuCountView;
        ImageView imageView;
        CheckBox checkBox;
    }

    /**
     * Exposes GroupData to the ExpandableListView: unit and lesson rows are the groups, and
     * childLists.get(g) holds the words under group g, which is empty for unit rows.
     */
    private class FavoritesAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupData.childLists.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {

            View view = convertView;

            if (convertView == null) {// 没有可重用的视图
                view = inflater.inflate(R.layout.favorite_listview_child_item, null);
            }

            // Each child row shows one word as columns of pinyin above its character, rebuilt from
            // scratch on every bind because recycled views keep the previous word's columns.
            LinearLayout lastLayout = (LinearLayout) view
                    .findViewById(R.id.expression_listview_item_content);
            LinearLayout ll = null;
            ImageView line = (ImageView) view
                    .findViewById(R.id.expression_listview_item_cut_line);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line
                    .getLayoutParams();
            // The divider under the last child of a group runs full width; the other dividers are
            // indented by the item margin.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(
                        resources
                                .getDimensionPixelSize(R.dimen.kewen_sheng_zici_item_margin),
                        0, 0, 0);
            }
            line.setLayoutParams(lp);

            lastLayout.removeAllViews();
            Word w = groupData.childLists.get(groupPosition).get(childPosition).mWordInfo;
            String pinyin = w.mWordPinyin;
            String hanzi = w.mWord;

            // Pinyin is stored as one segment per character separated by "%", so a two-character
            // word has two segments. Inside a segment "#" is shown as a comma.
            String[] pinyinA = pinyin.split("%");
            char[] hanziA = hanzi.toCharArray();

            int count = pinyinA.length;// 拼音的个数就是一个生字的个数
            // A mismatch only triggers a debug assertion; the loop still runs once per pinyin
            // segment and skips the character view once the characters run out.
            if(count != hanziA.length){
                DebugAssert.failWithMessage(hanzi + " pinyin is error!");
            }

            float pinyinSize = resources
                    .getDimension(R.dimen.expression_listview_item_hanzi_pinyin_size);
            float hanziSize = resources
                    .getDimension(R.dimen.expression_listview_item_hanzi_size);
            int textColor = resources.getColor(R.color.app_main_text_color);
            int wid = resources
                    .getDimensionPixelSize(R.dimen.expression_listview_item_hanzi_width);

            for (int i = 0; i < count; ++i) {
                ll = new LinearLayout(FavoritesActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setOrientation(LinearLayout.VERTICAL);

                ll.setLayoutParams(params);
                TextView pinyinTextView = new TextView(FavoritesActivity.this);
                pinyinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinyinSize);
                pinyinTextView.setTextColor(textColor);
                pinyinTextView.setGravity(Gravity.CENTER_HORIZONTAL
                        | Gravity.CENTER_VERTICAL);
                pinyinTextView.setSingleLine(true);
                pinyinTextView.setText(pinyinA[i].replaceAll("#", ","));
                pinyinTextView.setWidth(wid);
                pinyinTextView.setTypeface(pinyinTypeface);
                ll.addView(pinyinTextView);
                if (i < hanziA.length) {
                    TextView hanziTextView = new TextView(FavoritesActivity.this);
                    hanziTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hanziSize);
                    hanziTextView.setTextColor(textColor);
                    hanziTextView.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL);
                    hanziTextView.setTypeface(hanziTypeface);
                    hanziTextView.setText("" + hanziA[i]);
                    hanziTextView.setWidth(wid);
    
                    ll.addView(hanziTextView);
                }
                lastLayout.addView(ll);
            }

            // Turns the (group, child) pair into a flat index into allWords. This works because
            // buildGroups appends words to allWords in the same order it fills the child lists.
            // Example: groups unit(0 children), lesson A(3), unit(0), lesson B(2); child 1 of
            // group 3 gives 0+3+0+1 = 4.
            int position = 0;
            for (int i = 0; i < groupPosition; ++i) {
                position += groupData.childLists.get(i).size();
            }
            view.setTag(position + childPosition);

            // The long-click listener reads this tag to find the word to delete, and the click
            // listener uses it to open the detail screen at that index.
            view.setOnLongClickListener(new ItemLongClickListener());
            view.setOnClickListener(new ChildItemClickListener());
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupData.childLists.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData.groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupData.groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            // A row type other than unit or lesson leaves convertView unchanged as the result.
            View view = convertView;

            Row row = groupData.groups.get(groupPosition);
            final int type = row.type;
            if (type == Row.TYPE_UNIT) {
                view = buildUnitView(groupPosition, convertView, row);
            } else if (type == Row.TYPE_KEWEN) {
                view = buildKewenView(groupPosition, isExpanded, convertView, row);
            }

            return view;
        }

        /**
         * Reuses the recycled view only when its id shows it came from the unit layout. Otherwise
         * a fresh unit header is inflated, because the list recycles unit and lesson headers
         * together.
         */
        private View buildUnitView(int groupPosition, View view, Row row) {
            if (view == null
                    || view.getId() != R.id.favorite_listview_group_view_unit_name_line) {
                view = inflater
                        .inflate(R.layout.favorite_listview_group_unit_name_view, null);
            }
            TextView tv = (TextView) view
                    .findViewById(R.id.favorite_listview_group_view_unit_name_text);

            CheckBox cb = (CheckBox) view
                    .findViewById(R.id.favorite_listview_group_view_unit_name_check);
            // 编辑模式下显示复选框
            if (editMode) {
                cb.setVisibility(View.VISIBLE);
                cb.setOnClickListener(new GroupCheckListener(groupPosition,
                        groupData.groups.get(groupPosition).checked));
                if (row.checked) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            } else {
                cb.setVisibility(View.GONE);
            }
            
            tv.setTypeface(hanziTypeface);
            tv.setText(row.unitName);

            return view;
        }

        private View buildKewenView(int groupPosition, boolean isExpanded,
                View convertView, Row row) {
            ViewHolder holder;
            View view = convertView;

            // 没有可重用的课文视图（回收的可能是单元视图）
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                view = inflater.inflate(
                        R.layout.favorite_listview_group_kewen_name_view, null);
                holder.numberView = (TextView) view
                        .findViewById(R.id.favorite_listview_group_kewen_number);
                holder.nameView = (TextView) view
                        .findViewById(R.id.favorite_listview_group_kewen_name_view_kewen_name);
                holder.hanziCountView = (TextView) view
                        .findViewById(R.id.favorite_listview_group_kewen_name_view_hanzi_count);
                holder.ciyuCountView = (TextView) view
                        .findViewById(R.id.favorite_listview_group_kewen_name_view_ciyu_count);
                holder.imageView = (ImageView) view
                        .findViewById(R.id.favorite_listview_group_kewen_name_view_image);
                holder.checkBox = (CheckBox) view
                        .findViewById(R.id.favorite_listview_group_kewen_name_view_check);
    
                holder.numberView.setTypeface(hanziTypeface);
                holder.nameView.setTypeface(hanziTypeface);
                holder.hanziCountView.setTypeface(hanziTypeface);
                holder.ciyuCountView.setTypeface(hanziTypeface);
                
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (editMode) {
                holder.imageView.setVisibility(View.GONE);

                holder.checkBox.setVisibility(View.VISIBLE);
                // The listener gets a snapshot of childChecked at bind time; notifyDataSetChanged
                // rebinds rows, so the snapshot is refreshed after each check change.
                holder.checkBox.setOnClickListener(new ChildCheckListener(
                        groupPosition, row.childChecked));
                if (row.childChecked) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }
            // The lesson number is shown only when it parses as an integer. Values such as an
            // empty string or non-numeric labels show a blank number instead.
            try {
                Integer.parseInt(row.lessonNumber);
                holder.numberView.setText(row.lessonNumber);
            } catch (Exception e) {
                holder.numberView.setText("");
            }
            holder.nameView.setText(row.lessonName);
            // The count labels are format strings from resources, filled with the per-lesson
            // totals counted in buildGroups.
            String s = resources.getString(R.string.hanzi_count);

            s = String.format(
                    s, row.hanziCount);
            holder.hanziCountView.setText(s);
            s = resources.getString(R.string.ciyu_count);
            s = String.format(
                    s, row.ciyuCount);
            holder.ciyuCountView.setText(s);

            // The arrow image is selected while the group is collapsed and unselected when
            // expanded, so the drawable's selected state draws the collapsed look.
            if (isExpanded) {
                holder.imageView.setSelected(false);
            } else {
                holder.imageView.setSelected(true);
            }
            
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * One header row of the list, either a unit title or a lesson with its word counts. checked
     * mirrors the unit box and childChecked the lesson box.
     */
    public static class Row{

        public static final int TYPE_UNIT = 1;
        public static final int TYPE_KEWEN = 2;

        public Row(){
            
        }


        
        public Row(int type, String unitname){
            this.type = type;
            this.unitName = unitname;
        }

        public Row(int type, int lessonId, String lessonName, String lessonNumber, String unitName, int unitId){
            this.type = type;
            this.lessonId = lessonId;
            this.lessonName = lessonName;
            this.lessonNumber = lessonNumber;
            this.unitName = unitName;
            this.groupId = unitId;
        }
        public int type;// TYPE_KEWEN或TYPE_UNIT
        public int lessonId;
        public String lessonName;
        public String lessonNumber;
        public String unitName;
        /**
         * Holds the unit number from the data, not a list position.
         */
        public int groupId;
        public int ciyuCount;
        public int hanziCount;
        public boolean checked;
        public boolean childChecked;
    }

    /**
     * Parallel lists: groups.get(i) is the header and childLists.get(i) its words, and buildGroups
     * keeps both the same length by adding an empty list for each unit row.
     */
    public static class GroupData {
        public ArrayList<Row> groups = new ArrayList<Row>();
        public ArrayList<ArrayList<Dictation>> childLists = new ArrayList<ArrayList<Dictation>>();
    }

    private View emptyView;

    private ExpandableListView listView;

    private TextView reviewButton;

    private FavoritesAdapter adapter;

    private TextView dictationButton;

    private LayoutInflater inflater;

    private GroupData groupData;

    private ImageButton titleButton;

    private Resources resources;

    /**
     * Tracks only the expansion of the last group, toggled in GroupClickListener.
     */
    private boolean allExpanded;

    private boolean editMode;

    /**
     * allWords holds every loaded word in list order; selectedWords holds the words of the lessons
     * ticked for dictation, and onResume resets it.
     */
    private ArrayList<Dictation> allWords;
    private ArrayList<Dictation> selectedWords;

    private Typeface hanziTypeface;

    private Typeface pinyinTypeface;

    /**
     * Request ids for the sync callbacks: SYNC_ID tags list fetches and ADD_SYNC_ID tags
     * single-word removals, so the listener can tell their replies apart.
     */
    private static final int BASE_ID = FavoritesActivity.class.hashCode();
    private static final int SYNC_ID = BASE_ID;
    private static final int ADD_SYNC_ID = SYNC_ID + 1;
    private DictationItem syncKey;
    private DictationWord.WordOrderComparator syncComparator;
    private ImageView syncButton;
    private ImageView syncingIcon;

    private SyncListener syncListener = null;
    private int bookId;

    /**
     * Null or empty lists are ignored. Words are appended without any duplicate check.
     */
    private void addToSelected(ArrayList<Dictation> addWords){
        if(addWords == null || addWords.size() <= 0){
            return;
        }
        selectedWords.addAll(addWords);
    }

    /**
     * Rebuilds groups, childLists and allWords from items sorted by syncComparator, so the words
     * of one unit and lesson must sit together. A new unit name starts a unit row plus a lesson
     * row, a new lesson name within the unit starts a lesson row, and otherwise the word joins the
     * last lesson. Example: (U1,L1,type 4), (U1,L1,type 2), (U1,L2,type 4), (U2,L3,type 1) gives
     * rows U1, L1(1 hanzi, 1 ciyu), L2(1 hanzi), U2, L3(1 ciyu) and childLists [], [w0,w1], [w2],
     * [], [w3].
     */
    private void buildGroups(ArrayList<SyncFolder> results) {
        allWords.clear();
        ArrayList<Row> mRows = groupData.groups;
        if (mRows != null) {
            mRows.clear();
        }
        ArrayList<ArrayList<Dictation>> children = groupData.childLists;
        if (children != null) {
            children.clear();
        }

        final int len = results.size();
        String strUnit = "";
        String strLesson = "";
        for (int i = 0; i < len; ++i) {
            // Each item is cast to DictationWord, so the folder is expected to hold only that
            // type.
            DictationWord data = (DictationWord) results.get(i);
            Dictation w = new Dictation(data.toRecord());
            allWords.add(w);

            if (!strUnit.equals(data.unitName)) { // 不同单元
                strUnit = data.unitName;
                Row unitRow = new Row();
                unitRow.type = Row.TYPE_UNIT;
                unitRow.unitName = data.unitName;
                groupData.groups.add(unitRow);

                // Empty child list for the unit row keeps childLists aligned with groups.
                groupData.childLists.add(new ArrayList<Dictation>());

                Row lessonRow = new Row();
                groupData.groups.add(lessonRow);

                lessonRow.type = Row.TYPE_KEWEN;
                lessonRow.lessonId = data.kindId;
                strLesson = data.kindName;
                lessonRow.lessonName = strLesson;
                lessonRow.lessonNumber = data.kindNo;
                lessonRow.unitName = data.unitName;
                lessonRow.groupId = data.unitNo;
                // Type 4 counts as a single character (hanzi); types 1, 2 and 3 count as words
                // (ciyu); any other type is listed but not counted.
                if (data.type == 4) {
                    lessonRow.hanziCount++;
                } else if (data.type == 2 || data.type == 1 || data.type == 3) {
                    lessonRow.ciyuCount++;
                }

                ArrayList<Dictation> child = new ArrayList<Dictation>();
                groupData.childLists.add(child);
                child.add(w);
            } else {
                if (!strLesson.equals(data.kindName)) {// 同一单元中的另一篇课文
                    Row lessonRow = new Row();
                    groupData.groups.add(lessonRow);

                    lessonRow.type = Row.TYPE_KEWEN;
                    lessonRow.lessonId = data.kindId;
                    strLesson = data.kindName;
                    lessonRow.lessonName = strLesson;
                    lessonRow.lessonNumber = data.kindNo;
                    lessonRow.unitName = data.unitName;
                    lessonRow.groupId = data.unitNo;
                    if (data.type == 4) {
                        lessonRow.hanziCount++;
                    } else if (data.type == 2 || data.type == 1
                            || data.type == 3) {
                        lessonRow.ciyuCount++;
                    }

                    ArrayList<Dictation> child = new ArrayList<Dictation>();
                    groupData.childLists.add(child);
                    child.add(w);
                } else {// 这种情况是一条课文
                    // The current lesson is always the last row added, so its counts and its child
                    // list are updated at that index.
                    Row row = groupData.groups
                            .get(groupData.groups.size() - 1);
                    if (data.type == 4) {
                        row.hanziCount++;
                    } else if (data.type == 2 || data.type == 1
                            || data.type == 3) {
                        row.ciyuCount++;
                    }
                    groupData.childLists.get(groupData.groups.size() - 1).add(w);
                }
            }
        }
    }

    private void registerSyncListener() {
        // One listener drives the whole screen: a state change or a successful folder update
        // refetches the list, and a fetch reply rebuilds it.
        syncListener = new SyncListenerAdapter() {
            @Override
            public void onStateChanged(int state) {
                requestSync();
            }

            @Override
            public void onOpsReceived(int requestId, int err,
                    HashMap<String, ArrayList<SyncFolder>> opDataMap) {
                // Only successful replies to this screen's fetch id are used; the items are read
                // under the folder name of syncKey.
                if (requestId == SYNC_ID && err == 0) {
                    ArrayList values = opDataMap
                            .get(syncKey.getName());
                    if (values != null) {
                        Collections.sort(values, syncComparator);
                        buildGroups(values);
                        // The returned list and map are cleared once the groups have been rebuilt,
                        // so nothing else should keep using them after this callback.
                        values.clear();
                        adapter.notifyDataSetChanged();
                        // With no data the review and dictation buttons are hidden and edit mode
                        // is left, leaving only the empty view.
                        if (groupData.childLists.size() == 0
                                || groupData.groups.size() == 0) {
                            reviewButton.setVisibility(View.GONE);
                            dictationButton.setVisibility(View.GONE);
                            editMode = false;
                        }
                    }
                    opDataMap.clear();
                }
            }

            @Override
            public void onFolderUpdated(int requestId, int errCode) {
                // Called after a sync started by the sync button; the spinner stops whatever the
                // result. Success refetches the list, and format errors get a separate message.
                setSyncing(false);
                if(errCode == 0){
                    requestSync();
                    Toast.makeText(FavoritesActivity.this, R.string.sync_sync_success, Toast.LENGTH_SHORT).show();
                } else if (SyncPrefs.isFormatError(errCode)) {
                    Toast.makeText(FavoritesActivity.this, R.string.sync_data_format_not_support, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(FavoritesActivity.this, "sync error code: " + errCode, Toast.LENGTH_SHORT).show();
                }
            };

            @Override
			public void onCancelled(int requestId, int errCode) {
				// A successful callback for a removal request refetches the list so the deleted
				// word disappears.
				if(requestId == ADD_SYNC_ID && errCode == 0){
					requestSync();
				}
			}
        };
        SyncManager.getInstance(this).addListener(syncListener);
    }

    /**
     * Asks for all items in this book's folder. The reply arrives asynchronously in onOpsReceived
     * with SYNC_ID.
     */
    private void requestSync(){
        SyncManager.getInstance(this).postGetItemListByFolder(SYNC_ID, syncKey);
    }

    /**
     * Removes one matching element per word, so a word added twice by overlapping lesson and unit
     * checks stays once in the selection.
     */
    private void removeFromSelected(ArrayList<Dictation> removeWords){
        if(removeWords == null || removeWords.size() <= 0){
            return;
        }
        for(Dictation w : removeWords){
            selectedWords.remove(w);
        }
    }

    /**
     * Swaps the sync button for the spinning icon and starts or stops its animation. A drawable
     * that is not an AnimationDrawable is ignored, so the visibility change still happens.
     */
    private void setSyncing(boolean syncing) {
        if (syncing) {
            syncButton.setVisibility(View.GONE);
            syncingIcon.setVisibility(View.VISIBLE);
            try {
                AnimationDrawable ad = (AnimationDrawable) syncingIcon.getDrawable();
                ad.start();
            } catch (Exception e) {

            }
        } else {
            syncButton.setVisibility(View.VISIBLE);
            syncingIcon.setVisibility(View.GONE);
            try {
                AnimationDrawable ad = (AnimationDrawable) syncingIcon.getDrawable();
                ad.stop();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back leaves edit mode instead of closing the screen; selectedWords keeps
        // its contents until the next onResume.
        if (editMode) {
            editMode = false;
            adapter.notifyDataSetChanged();
            reviewButton.setVisibility(View.VISIBLE);
            dictationButton.setVisibility(View.GONE);
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleButton)) {
            finish();
        } else if (v.equals(reviewButton)) {
            // Entering edit mode collapses every group so only the headers with check boxes show,
            // and the dictation button takes the review button's place.
            editMode = true;
            int size = groupData.groups.size();
            for (int i = 0; i < size; ++i) {
                listView.collapseGroup(i);
            }
            reviewButton.setVisibility(View.GONE);
            dictationButton.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else if (v.equals(dictationButton)) {
            // Dictation requires login, a non-empty selection, VIP status and ready voice data,
            // checked in that order. The event is reported whenever the user is logged in, whether
            // or not dictation started.
            if (!AccountSession.isLoggedIn()) {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                startActivity(intent);
                return;
            }
            if (selectedWords.size() > 0) {
                if(VipChecker.isVip()){
                    if (VoicePlayer.checkVoiceReady(this)) {
                        Intent intent = new Intent(this, DictationActivity.class);
                        intent.putExtra("words", selectedWords);
                        startActivity(intent);
                    }
                }else{
                    UiUtils.showShortToast(this, R.string.function_dictation_require_vip);
                }
            } else {
                Toast.makeText(this, R.string.no_checked_dictation_content_toast_text, Toast.LENGTH_SHORT).show();
            }
            ErrorReporter.onEvent(this, "review_dictate_click");
        } else if(v.equals(syncButton)){
            if(!NetworkUtils.isNetworkConnected(this)){
                Toast.makeText(this, R.string.without_network_toast_text,Toast.LENGTH_SHORT).show();
                return;
            }
            // A local account cannot sync, so the user is sent to login instead. Otherwise the
            // spinner is shown and a sync of all folder types starts with a fresh timestamp id,
            // and its result returns through onFolderUpdated.
            if(SyncManager.getInstance(this).isLocalAccount()){
                //跳转到登录界面
                Intent intent = new Intent(FavoritesActivity.this, PhoneLoginActivity.class);
                startActivity(intent);
                Toast.makeText(FavoritesActivity.this, R.string.sync_need_login, Toast.LENGTH_SHORT).show();
            }else{
                syncButton.setVisibility(View.GONE);
                syncingIcon.setVisibility(View.VISIBLE);
                try {
                    AnimationDrawable ad = (AnimationDrawable) syncingIcon.getDrawable();
                    ad.start();
                } catch (Exception e) {
                    //ignore
                }
                SyncHelper.getInstance(this).doSync(FileUtils.generateTimestampId(), SyncPrefs.FOLDER_TYPES, "click_fav");
            }
        } else if (v.equals(emptyView)){
            // Tapping the empty view finishes with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Opens the detail screen at the child's flat allWords index stored in the view tag, passing
     * the whole list so the user can page through it.
     */
    private class ChildClickListener implements ExpandableListView.OnChildClickListener{
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                int groupPosition, int childPosition, long id) {
            int index = (Integer) v.getTag();
            Intent i = new Intent(FavoritesActivity.this,
                    DetailSlidingActivity.class);
            i.putParcelableArrayListExtra("list", allWords);
            i.putExtra("index", index);
            i.putExtra("param_is_dictation", true);
            startActivity(i);
            return true;
        }
    }

    /**
     * Only the last group is handled here, and it toggles its own expansion then scrolls to the
     * end so the newly shown children are visible. Any other group returns false, leaving
     * expansion to the list's default handling.
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener{
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                int groupPosition, long id) {
            if (groupPosition != groupData.groups.size() - 1) {
                return false;
            }
            if (allExpanded) {
                allExpanded = false;
                listView.collapseGroup(groupPosition);
            } else {
                allExpanded = true;
                listView.expandGroup(groupPosition);
            }
            int pos = listView.getAdapter().getCount();
            listView.setSelectedGroup(pos);
            return true;
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favorites);
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
        // finish() does not return from onCreate, so the remaining setup still runs with the
        // invalid book id.
        if(bookId <= 0){
            DebugAssert.failWithMessage(" mBook == " + bookId);
            finish();
        }
        resources = getResources();
        titleButton = (ImageButton) findViewById(R.id.button_title);
        listView = (ExpandableListView) findViewById(R.id.favorites_listview_id);

        reviewButton = (TextView) findViewById(R.id.favorites_start_review);
        dictationButton = (TextView) findViewById(R.id.favorites_start_dictation);
        syncButton = (ImageView) findViewById(R.id.fav_sync);
        syncingIcon = (ImageView) findViewById(R.id.fav_syncing);
        syncButton.setOnClickListener(this);

        listView.setOnChildClickListener(new ChildClickListener());
        listView.setOnGroupClickListener(new GroupClickListener());

        // The inflated watermark view is not attached to the layout.
        getLayoutInflater().inflate(
                R.layout.watermark, null);
        
        emptyView = findViewById(R.id.favorites_listview_emptyview);
        emptyView.setOnClickListener(this);
        listView.setEmptyView(emptyView);

        titleButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        dictationButton.setOnClickListener(this);

        // The adapter is created before inflater, the lists and groupData are set, and this only
        // works because binding reads them later, once data arrives.
        adapter = new FavoritesAdapter();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allWords = new ArrayList<Dictation>();
        selectedWords = new ArrayList<Dictation>();
        groupData = new GroupData();

        listView.setAdapter(adapter);

        hanziTypeface = FontUtils.getTypeface(this, 1);
        pinyinTypeface = FontUtils.getTypeface(this, 2);

        // The sync folder is keyed by the book id as a string, and the comparator sorts fetched
        // words into the unit and lesson order that buildGroups needs.
        syncKey = new DictationItem(bookId + "");
        syncComparator = new DictationWord.WordOrderComparator(true);
        registerSyncListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so sync callbacks stop reaching this finished
        // activity, then empties the list data.
        SyncManager.getInstance(this).removeListener(syncListener);
        ArrayList<Row> mRows = groupData.groups;
        if (mRows != null) {
            mRows.clear();
        }
        ArrayList<ArrayList<Dictation>> children = groupData.childLists;
        if (children != null) {
            children.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selection is reset on every resume while edit-mode check flags in the rows stay as
        // they were.
        selectedWords.clear();
        // When app initialization fails both sync controls are hidden; otherwise the spinner
        // reflects whether a sync is already running. The list is fetched again in either case.
        if(!AppUtils.ensureInitialized(this)){
            syncButton.setVisibility(View.GONE);
            syncingIcon.setVisibility(View.GONE);
        }else{
            setSyncing(SyncManager.getInstance(this).isBusy());
        }
        requestSync();
    }

    /**
     * Click handler set directly on child views; it opens the same detail screen as
     * ChildClickListener, using the flat index in the view tag.
     */
    private class ChildItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            Intent i = new Intent(FavoritesActivity.this,
                    DetailSlidingActivity.class);
            i.putParcelableArrayListExtra("list", allWords);
            i.putExtra("index", index);
            i.putExtra("param_is_dictation", true);
            startActivity(i);
        }
    }

    /**
     * Long-pressing a child asks for confirmation and then posts removal of that word from this
     * book's folder. The refresh follows through the sync listener, not here.
     */
    private class ItemLongClickListener implements View.OnLongClickListener{
        private Dictation word;

        /**
         * The removal is identified by the word's text and the folder name. A word without word
         * info is skipped.
         */
        private void removeWordFromSync(){
            final Word w = word.mWordInfo;
            if(w == null){
                return;
            }
            String word = w.mWord;
            DictationWord operation = new DictationWord(word, syncKey.getName());
            SyncManager.getInstance(FavoritesActivity.this).postRemoveItem(ADD_SYNC_ID, operation);
        }

        @Override
        public boolean onLongClick(View v) {
            // The word is looked up through the flat index tag, so allWords must still match the
            // list as currently drawn.
            int index = (Integer) v.getTag();
            word = allWords.get(index);
            final CommonAlertDialog dialog = new CommonAlertDialog(FavoritesActivity.this);
            dialog.setTitleResId(R.string.delete_favorites_item_longclick);
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    removeWordFromSync();
                }
            });
            dialog.show();
            // Returning false reports the long click as not consumed.
            return false;
        }
    }
}
