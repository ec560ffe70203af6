/*
 * Builds a two-level list in code: twelve grade groups, each with the same two term children,
 * labelled from the static GRADES and TERMS string tables. The caller should call setSelection and
 * setOnGradeSelectedListener before the view is created. onCreateView expands the selected grade,
 * and the adapter tags the one child that matches both selected values. A child click turns
 * positions into 1-based ids, reports them and dismisses.
 */
package com.lorvalin.yuwen.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ItemGradeSelectChildBinding;
import com.lorvalin.yuwen.databinding.ItemGradeSelectGroupBinding;

/**
 * Grade picker: the twelve grades as groups, each opening onto its two terms. The current pair is
 * expanded and marked; picking a term reports grade and term (both 1-based) and closes.
 */
public class GradeSelectDialog extends DialogFragment {
    /**
     * Index i holds the label for grade i+1, so group position p stands for grade p+1.
     */
    private static final int[] GRADES = {R.string.grade1, R.string.grade2, R.string.grade3,
            R.string.grade4, R.string.grade5, R.string.grade6, R.string.grade7, R.string.grade8,
            R.string.grade9, R.string.grade10, R.string.grade11, R.string.grade12};
    /**
     * The children shown under every group: child position 0 is term 1, position 1 is term 2.
     */
    private static final int[] TERMS = {R.string.term1, R.string.term2};

    /**
     * 1-based, and grade 1 term 1 unless setSelection is called. Both onCreateView and
     * getChildView read these, so they must be set before the dialog is shown.
     */
    private int selectedGrade = 1;
    private int selectedTerm = 1;
    private OnGradeSelectedListener listener;

    public GradeSelectDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    /**
     * There is no range check here. An out-of-range grade leaves every group collapsed, and no
     * child gets the tag.
     */
    public void setSelection(int grade, int term) {
        selectedGrade = grade;
        selectedTerm = term;
    }

    public void setOnGradeSelectedListener(OnGradeSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ExpandableListView listView = new ExpandableListView(inflater.getContext());
        listView.setGroupIndicator(null);
        listView.setAdapter(new GradeAdapter(inflater));
        // Returning true marks the click as handled. For example, group 2 child 1 is reported as
        // grade 3 term 2. dismiss runs even when no listener is set.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (listener != null) {
                listener.onGradeSelected(groupPosition + 1, childPosition + 1);
            }
            dismiss();
            return true;
        });
        // The guard keeps expandGroup away from a bad index. For example, grade 7 expands group 6
        // and selects it so it is scrolled into view.
        if (selectedGrade >= 1 && selectedGrade <= GRADES.length) {
            listView.expandGroup(selectedGrade - 1);
            listView.setSelectedGroup(selectedGrade - 1);
        }
        return listView;
    }

    /**
     * A fixed-shape adapter in which every group has the same two children and ids are plain
     * positions, so ids never change while the dialog is open.
     */
    private class GradeAdapter extends BaseExpandableListAdapter {
        private final LayoutInflater inflater;

        GradeAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getGroupCount() {
            return GRADES.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return TERMS.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return GRADES[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return TERMS[childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // convertView is ignored, so every group and child row is inflated fresh each time it
            // is requested.
            ItemGradeSelectGroupBinding binding = ItemGradeSelectGroupBinding.inflate(inflater, parent, false);
            binding.textGradeGroup.setText(GRADES[groupPosition]);
            return binding.getRoot();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ItemGradeSelectChildBinding binding = ItemGradeSelectChildBinding.inflate(inflater, parent, false);
            binding.textGradeChild.setText(TERMS[childPosition]);
            // A term is tagged only when both its grade and its term match. For example, selection
            // (3, 2) tags only group 2, child 1; all other rows stay INVISIBLE, which keeps their
            // layout width.
            boolean selected = groupPosition + 1 == selectedGrade && childPosition + 1 == selectedTerm;
            binding.tagImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            return binding.getRoot();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Both ids are 1-based: gradeId runs from 1 to 12 and termId from 1 to 2.
     */
    public interface OnGradeSelectedListener {
        void onGradeSelected(int gradeId, int termId);
    }
}
