/*
 * Shows a dialog pinned to the bottom of the screen that collects a contact phone number, typed
 * twice. It also collects a recipient name and address when the lesson's provideMethods contain 2,
 * and a grade when they contain 3. onViewCreated reveals the matching rows and prefills them from
 * LessonContactPrefs. The confirm button checks the fields in order, writes them back to prefs,
 * passes the phone and a text summary to OnConfirmListener, and dismisses. setLessonInfo has to be
 * called before the view is created, because onViewCreated and the confirm handler both read
 * lessonInfo.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.FragmentLessonUserInfoBinding;
import com.lorvalin.yuwen.net.bean.LessonInfo;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.StudentGradeDialog;

import java.util.List;

import prefs.LessonContactPrefs;

public class LessonUserInfoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Created in onCreateView; every method that touches a view depends on it being set.
     */
    private FragmentLessonUserInfoBinding binding;

    private LessonInfo lessonInfo;
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm(String phoneNum, String otherInfo);
    }

    /**
     * Writes the grade text into the class field through binding, so it only works once
     * onCreateView has run.
     */
    public void setGrade(String grade) {
        binding.editClass.setText(grade);
    }

    public void setLessonInfo(LessonInfo lessonInfo) {
        this.lessonInfo = lessonInfo;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.editClass)) {
            // Tapping the class field opens a grade picker that is handed this dialog, instead of
            // taking typed input for the grade.
            StudentGradeDialog dialog = new StudentGradeDialog(getActivity());
            dialog.setUserInfoDialog(this);
            dialog.show();
        } else if (v.equals(binding.btnStart)) {
            String phoneFirst = binding.editLastPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phoneFirst)) {
                UiUtils.showShortToast(getActivity(), R.string.lesson_partner_phone_empty);
                return ;
            }
            // Only the length is checked, so an entry of 11 or more characters passes whatever
            // those characters are.
            if (phoneFirst.length()<11) {
                Toast.makeText(getActivity(), R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
                return ;
            }
            String phone = binding.editCheckPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                UiUtils.showShortToast(getActivity(), R.string.lesson_partner_phone_confirm_empty);
                return ;
            }
            if (!phoneFirst.equals(phone)) {
                UiUtils.showShortToast(getActivity(), R.string.lesson_partner_second_phone_error);
                return ;
            }
            // The phone is saved as soon as both entries match, so it stays stored even if a later
            // address or grade check stops the confirm.
            LessonContactPrefs.savePhone(getActivity(), phone);

            List<Integer> provideMethods = lessonInfo.getProvideMethods();
            boolean needAddress = false;
            boolean needUserClass = false;
            StringBuilder sb = new StringBuilder();
            // Codes 2 and 3 set the two flags and other codes are ignored. A repeated code changes
            // nothing, and a null list leaves both flags false.
            if (provideMethods != null) {
                for (Integer item : provideMethods) {
                    if (item == 2) {
                        needAddress = true;
                    }
                    if (item == 3) {
                        needUserClass = true;
                    }
                }
            }
            if (needAddress) {
                String recvName = binding.editUserRecvName.getText().toString();
                if (TextUtils.isEmpty(recvName)) {
                    UiUtils.showShortToast(getActivity(), R.string.lesson_partner_recv_name_empty);
                    return ;
                }
                // The name is stored before the address is checked, so a missing address still
                // leaves the new name saved.
                LessonContactPrefs.saveRecvName(getActivity(), recvName);

                String recvAddress = binding.editUserRecvAddress.getText().toString();
                if (TextUtils.isEmpty(recvAddress)) {
                    UiUtils.showShortToast(getActivity(), R.string.lesson_partner_recv_address_empty);
                    return ;
                }
                LessonContactPrefs.saveRecvAddress(getActivity(), recvAddress);
                // With codes 2 and 3, name N, address R and grade G, the summary reads "收货人:N
                // \n地址:R 年级:G". With only code 3 it is " 年级:G", and with neither code it is empty.
                sb.append("收货人:").append(recvName).append(" ").append("\n").append("地址:").append(recvAddress);
            }

            if (needUserClass) {
                String userClass = binding.editClass.getText().toString();
                if (TextUtils.isEmpty(userClass)) {
                    UiUtils.showShortToast(getActivity(), R.string.lesson_partner_user_class_empty);
                    return ;
                }
                // Unlike the phone, name and address, the grade is not written to
                // LessonContactPrefs.
                sb.append(" ").append("年级:").append(userClass);
            }

            // The confirmation entry is passed here, and at this point it equals the first entry.
            if (confirmListener != null) {
                confirmListener.onConfirm(phone, sb.toString());
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.pay_config_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A back press or a touch outside closes the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLessonUserInfoBinding.inflate(inflater, container, false);
        // The confirm button and the class field both route to onClick, which tells them apart by
        // comparing views.
        binding.btnStart.setOnClickListener(this);
        binding.editClass.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Places the window at the bottom edge, stretched to full width and as tall as its
            // content.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without lessonInfo, the name, price and optional rows keep their layout defaults and
        // nothing is prefilled.
        if (lessonInfo != null) {
            binding.lessonNameText.setText(lessonInfo.getName());
            String priceOf =  String.format(getString(R.string.learn_material_price_of), AppUtils.formatPercent(lessonInfo.getDiscountFee()));
            binding.lessonPriceText.setText(priceOf);

            String phone = LessonContactPrefs.getPhone(getActivity());
            if (!TextUtils.isEmpty(phone)) {
                // Only the first phone field is prefilled; the confirmation field stays empty, so
                // the number has to be typed again each time.
                binding.editLastPhoneNumber.setText(phone);
            }

            List<Integer> provideMethods = lessonInfo.getProvideMethods();
            if (provideMethods != null) {
                for (Integer item : provideMethods) {
                    // Code 2 shows the contact description, name and address rows and fills them
                    // from saved values, while code 3 shows the grade row. Rows whose code is
                    // absent keep their layout visibility.
                    if (item == 2) {
                        binding.userContactDescLine.setVisibility(View.VISIBLE);
                        binding.userRecvNameLine.setVisibility(View.VISIBLE);
                        binding.userRecvAddressLine.setVisibility(View.VISIBLE);

                        String recvName = LessonContactPrefs.getRecvName(getActivity());
                        if (!TextUtils.isEmpty(recvName)) {
                            binding.editUserRecvName.setText(recvName);
                        }

                        String recvAddress = LessonContactPrefs.getRecvAddress(getActivity());
                        if (!TextUtils.isEmpty(recvAddress)) {
                            binding.editUserRecvAddress.setText(recvAddress);
                        }
                    }
                    if (item == 3) {
                        binding.userClassLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
