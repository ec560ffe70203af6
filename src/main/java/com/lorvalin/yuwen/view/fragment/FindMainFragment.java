/*
 * Hosts two child fragments in one container and swaps between them, starting on
 * FoundContentFragment. showTab creates each child lazily, keeps it in a field for reuse and
 * replaces the container's content with it. FindContentFragment is given the listener, so its
 * actions can switch tabs, and a back key press also returns to the found view.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvalin.yuwen.R;

public class FindMainFragment extends Fragment implements View.OnKeyListener {
    private static final String TAG = "FindMainFragment";

    private static final String TAG_MAIN = "tag_main";
    private static final String TAG_PLAZA = "tag_plaza";
    private static final String TAG_NEWS = "tag_news";
    private FragmentManager fragmentManager;
    /**
     * showTab acts only on the values 1 and 2: TAB_FOUND picks the found fragment, and TAB_PLAZA's
     * value 2 picks the find fragment.
     */
    private static final int TAB_FOUND = 1;
    private static final int TAB_NEWS = 2;
    private static final int TAB_PLAZA = 2;

    /**
     * Action ids passed to the listener: ACTION_MAIN goes to the found tab, while ACTION_FIND and
     * ACTION_NEWS both go to the find tab.
     */
    public static final int ACTION_MAIN = 100;
    public static final int ACTION_FIND = 101;
    public static final int ACTION_NEWS = 102;

    private FoundContentFragment foundFragment;
    private FindContentFragment findFragment;

    private RelativeLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_find_main, null);
        this.container = mRootView.findViewById(R.id.find_main_fragment_container);
        // Transactions run on this fragment's child manager, which owns the container's fragments.
        fragmentManager = getChildFragmentManager();
        // Relies on fragmentManager and container being set just above, so it has to stay after
        // them.
        showTab(TAB_FOUND);
        return mRootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false leaves the back event unconsumed, so other handlers still receive it
            // after the tab switch.
            showTab(TAB_FOUND);
        }

        return false;
    }

    public interface OnTabChangeListener {
        void onTabSelected(int actionId);
    }

    private OnTabChangeListener listener = new OnTabChangeListener() {
        @Override
        public void onTabSelected(int actionId) {
            switch (actionId) {
                case ACTION_MAIN:
                    showTab(TAB_FOUND);
                    break;
                case ACTION_FIND:
                case ACTION_NEWS:
                    showTab(TAB_PLAZA);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * replace removes whichever child is in the container. The cached instance is reused, so its
     * fields survive a swap while its view is rebuilt.
     */
    private void showTab(int tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (tab) {
            case TAB_FOUND:
                if (foundFragment == null) {
                    foundFragment = new FoundContentFragment();
                }
                transaction.replace(this.container.getId(), foundFragment, TAG_MAIN);
                break;
            case TAB_PLAZA:
                if (findFragment == null) {
                    findFragment = new FindContentFragment();
                    // The listener is attached only once, when the find fragment is first created.
                    findFragment.setOnTabChangeListener(listener);
                }
                transaction.replace(this.container.getId(), findFragment, TAG_PLAZA);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw after state is saved, but such a swap may be lost
        // on restore. An unknown tab commits an empty transaction.
        transaction.commitAllowingStateLoss();
    }

    public void refreshFound(){
        // Does nothing until onCreateView has created the found fragment.
        if(foundFragment!=null){
            foundFragment.refresh();
        }
    }
}
