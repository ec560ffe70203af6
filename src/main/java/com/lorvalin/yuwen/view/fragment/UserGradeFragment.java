/*
 * Shows a full-screen dialog in which the user picks a school type and, for three of the types, a
 * grade from a wheel. Each school or grade pick is written to the session's UserInfoDetail first
 * and then sent to the server as a single-key request through updateUserInfo. Picking either of
 * the two types without grades, confirming a grade, or pressing finish once a major is stored
 * notifies the host activity through OnGradeSelectedListener. gradeList holds string resource ids;
 * the school buttons refill it and GradeWheelAdapter turns the ids into text for the wheel.
 * onCreateView stores resources before initViews wires up the buttons, and both onClick and the
 * adapter depend on that field.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.UpdateUserInfoResp;
import com.lorvalin.yuwen.net.request.UpdateUserInfoRequest;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.ListDataSource;
import com.lorvalin.yuwen.view.WheelView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserGradeFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity to learn that the school and grade step is done. onClick
     * calls it after the big or other school button, after OK on the wheel, and after finish once
     * a major exists.
     */
    public interface OnGradeSelectedListener {
        void onGradeSelected();
    }

    /**
     * Parameter names that updateUserInfo sends to the server, one per request.
     */
    private final String majorKey = "major";
    private final String minorKey = "minor";

    private TextView skipButton;
    private TextView smallSchoolButton;
    private TextView meddleSchoolButton;
    private TextView highSchoolButton;
    private TextView bigSchoolButton;
    private TextView otherSchoolButton;
    private TextView cancelButton;
    private TextView okButton;
    private TextView finishButton;

    private RelativeLayout gradeListLayout;
    private WheelView wheelView;

    private Resources resources;

    private GradeWheelAdapter gradeAdapter;
    /**
     * Holds string resource ids, not text. The school buttons clear and refill it, and
     * GradeWheelAdapter resolves each id through resources.
     */
    private List<Integer> gradeList;

    /**
     * Stays null when the host context does not implement the interface, which is why every call
     * to it is guarded.
     */
    private OnGradeSelectedListener listener;

    private void initViews(View view) {
        skipButton = view.findViewById(R.id.login_skip);
        // This checks the fragment's own cancelable flag, which is a different flag from the
        // Dialog.setCancelable(false) call in onCreateDialog.
        if (isCancelable()) {
            skipButton.setVisibility(View.VISIBLE);
        }
        smallSchoolButton = view.findViewById(R.id.school_small_button);
        meddleSchoolButton = view.findViewById(R.id.school_meddle_button);
        highSchoolButton = view.findViewById(R.id.school_high_button);
        bigSchoolButton = view.findViewById((R.id.school_big_button));
        otherSchoolButton = view.findViewById(R.id.school_other_button);
        cancelButton = view.findViewById(R.id.login_selete_grade_cantel_button);
        okButton = view.findViewById(R.id.login_selete_grade_ok_button);
        finishButton = view.findViewById(R.id.btn_finish_school_type);
        gradeListLayout = view.findViewById(R.id.login_grade_list_line);
        wheelView = view.findViewById(R.id.whell_view);

        skipButton.setOnClickListener(this);
        smallSchoolButton.setOnClickListener(this);
        meddleSchoolButton.setOnClickListener(this);
        highSchoolButton.setOnClickListener(this);
        bigSchoolButton.setOnClickListener(this);
        otherSchoolButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // Created once per view and then reused; the school buttons only clear and refill it, so
        // the adapter always sees the current contents.
        gradeList = new LinkedList<>();
        gradeAdapter = new GradeWheelAdapter();

        // A pixel size taken from a dimension resource and written straight into the wheel's
        // public field.
        wheelView.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_16sp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGradeSelectedListener) {
            listener = (OnGradeSelectedListener) context;
        }
    }

    /**
     * Buttons are matched by identity in a single chain. The small, middle and high school buttons
     * store and send the major, then open the wheel with six, three and three grade entries
     * respectively, reset to the first entry. For those types the grade is stored only when OK is
     * pressed. The big and other school buttons send the major and notify the listener at once,
     * with no grade.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(skipButton)) {
            dismiss();
        } else if (view.equals(smallSchoolButton)) {
            String major = resources.getString(R.string.small_school);
            UserInfoDetail userInfoDetail = AccountSession.getUserInfo();
            userInfoDetail.setMajor(major);
            gradeListLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            gradeList.clear();
            gradeList.add(R.string.grade1);
            gradeList.add(R.string.grade2);
            gradeList.add(R.string.grade3);
            gradeList.add(R.string.grade4);
            gradeList.add(R.string.grade5);
            gradeList.add(R.string.grade6);
            // The adapter is set after the list is refilled, because it reads gradeList directly
            // rather than a copy.
            wheelView.setAdapter(gradeAdapter);
            wheelView.setCurrentItem(0);
            // The major is sent as soon as the school is tapped, before any grade is chosen.
            updateUserInfo(majorKey, userInfoDetail.getMajor());
        } else if (view.equals(meddleSchoolButton)) {
            String major = resources.getString(R.string.meddle_school);
            UserInfoDetail userInfoDetail = AccountSession.getUserInfo();
            userInfoDetail.setMajor(major);
            gradeListLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            gradeList.clear();
            gradeList.add(R.string.grade1);
            gradeList.add(R.string.grade2);
            gradeList.add(R.string.grade3);
            wheelView.setAdapter(gradeAdapter);
            wheelView.setCurrentItem(0);
            updateUserInfo(majorKey, userInfoDetail.getMajor());
        } else if (view.equals(highSchoolButton)) {
            String major = resources.getString(R.string.high_school);
            UserInfoDetail userInfoDetail = AccountSession.getUserInfo();
            userInfoDetail.setMajor(major);
            gradeListLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.VISIBLE);
            gradeList.clear();
            gradeList.add(R.string.grade1);
            gradeList.add(R.string.grade2);
            gradeList.add(R.string.grade3);
            wheelView.setAdapter(gradeAdapter);
            wheelView.setCurrentItem(0);
            updateUserInfo(majorKey, userInfoDetail.getMajor());
        } else if (view.equals(bigSchoolButton)) {
            String major = resources.getString(R.string.big_school);
            UserInfoDetail userInfoDetail = AccountSession.getUserInfo();
            userInfoDetail.setMajor(major);
            updateUserInfo(majorKey, userInfoDetail.getMajor());
            if (listener != null) {
                listener.onGradeSelected();
            }
        } else if (view.equals(otherSchoolButton)) {
            String major = resources.getString(R.string.other_school);
            UserInfoDetail userInfoDetail = AccountSession.getUserInfo();
            userInfoDetail.setMajor(major);
            updateUserInfo(majorKey, userInfoDetail.getMajor());
            if (listener != null) {
                listener.onGradeSelected();
            }
        } else if (view.equals(cancelButton)) {
            // This only hides the wheel; the major stored and sent when the school button was
            // tapped stays in place.
            gradeListLayout.setVisibility(View.GONE);
        } else if (view.equals(okButton)) {
            gradeListLayout.setVisibility(View.GONE);
            // Example: after the small school button the list holds six ids; with the wheel on
            // item 2, the text of R.string.grade3 becomes the minor.
            String minor = resources.getString(gradeList.get(wheelView.getCurrentItem()));
            UserInfoDetail userInfoDetail = AccountSession.getUserInfo();
            userInfoDetail.setMinor(minor);
            updateUserInfo(minorKey, userInfoDetail.getMinor());

            if (listener != null) {
                listener.onGradeSelected();
            }
        } else if (view.equals(finishButton)) {
            // TextUtils.isEmpty treats both null and an empty major as missing, so finishing needs
            // a school pick first. A cancelled grade wheel still counts, because its major was
            // already stored.
            if (TextUtils.isEmpty(AccountSession.getUserInfo().getMajor())) {
                UiUtils.showShortToast(getActivity(), R.string.perfect_info_prompt);
            } else {
                if (listener != null) {
                    listener.onGradeSelected();
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back press or outside touch at the Dialog level.
     * requestWindowFeature is called before any content is set, as Android requires.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_grade, container, false);

        // Stored before initViews, because onClick and GradeWheelAdapter both read this field
        // rather than calling getResources().
        resources = getResources();

        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, once the dialog window exists, to the screen dimensions reported by
        // AppUtils; a null window keeps the style's size.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(AppUtils.getScreenWidth(getActivity()), AppUtils.getScreenHeight(getActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sends one key per request. The session copy is already updated; when the request fails or
     * the reply status is not 200, the user is told so with a toast.
     */
    private void updateUserInfo(String key, String value) {
        // Captured when the call is made, so both async callbacks show their toasts with this
        // activity reference.
        final Context context = getActivity();
        Map<String, String> params = new HashMap<>();
        params.put(key, value);

        UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest(
                "https://app.example/info/set_user_info.do",
                params,
                new Response.Listener<UpdateUserInfoResp>() {
                    @Override
                    public void onResponse(UpdateUserInfoResp updateUserInfoResp) {
                        Log.d("kkyuwen", "updateUserInfo onResponse: " + updateUserInfoResp.getStatus());
                        // Only a reply status of exactly 200 counts as success. Any other value
                        // shows the network error toast, but the session copy is not reverted.
                        if (updateUserInfoResp.getStatus() != 200) {
                            UiUtils.showShortToast(context, R.string.common_network_error);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UiUtils.showShortToast(context, R.string.common_network_error);
                    }
                });
        // Volley runs the request asynchronously, so either listener fires after this method has
        // returned.
        VolleyQueue.initRequestQueue(context).add(updateUserInfoRequest);
    }

    /**
     * Feeds the wheel from gradeList, resolving each resource id to text only when asked. getItem
     * returns null for any index outside 0 to count minus 1.
     */
    public class GradeWheelAdapter implements ListDataSource {
        @Override
        public int getCount() {
            return gradeList.size();
        }

        @Override
        public String getItem(int index) {
            if (index >= 0 && index < getCount()) {
                return resources.getString(gradeList.get(index));
            }
            return null;
        }

        // Length of the longest grade label.
        @Override
        public int getHeaderCount() {
            int maxLen = 0;
            int currentLen = 0;
            // Example: labels of lengths 3, 3 and 4 give 4, and an empty list gives 0.
            for (int i : gradeList) {
                currentLen = resources.getString(i).length();
                if (currentLen > maxLen) {
                    maxLen = currentLen;
                }
            }
            return maxLen;
        }
    }
}
