/*
 * Shows a modal prompt with an image, a message and two buttons, "never" and "prepared", and
 * forwards the button taps to a listener. The image and message resource ids are set before show()
 * and applied when it runs. The dialog does not close on a touch outside, and neither button
 * closes it, so the caller has to call dismiss() from the listener.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;

public class ListenPrepareDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private OnPrepareActionListener listener;
    private Button neverButton;
    private Button preparedButton;
    private ImageView promptImageView;
    private TextView contentTextView;
    /**
     * Zero by default, which leaves the message text from the layout in place.
     */
    private int messageResId;
    private int imageResId;

    public ListenPrepareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.cmmon_dialog_style);
        // Combined with buttons that do not dismiss, this keeps the prompt open until the caller
        // reacts.
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_listen_prepare, null);
        dialog.setContentView(view);
        promptImageView = (ImageView) view.findViewById(R.id.prepare_img);
        contentTextView = (TextView) view.findViewById(R.id.content_text);
        neverButton = (Button) view.findViewById(R.id.btn_nevel);
        preparedButton = (Button) view.findViewById(R.id.btn_prepared);
        neverButton.setOnClickListener(this);
        preparedButton.setOnClickListener(this);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnPrepareActionListener listener) {
        this.listener = listener;
    }

    public void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void show() {
        try {
            // Any non-zero image id replaces the layout image, but the message is applied only for
            // a positive id. Zero leaves the layout's default in both cases.
            if (imageResId != 0) {
                promptImageView.setImageResource(imageResId);
            }
            if (messageResId > 0) {
                contentTextView.setText(messageResId);
            }
            // Calling show() while the dialog is already showing does not open it a second time.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored and the dialog stays open.
        if (listener == null) {
            return;
        }
        if (view.equals(preparedButton)) {
            listener.onPreparedClicked();
        } else if (view.equals(neverButton)) {
            listener.onNeverClicked();
        }
    }


    /**
     * Callbacks for the two buttons. Neither one closes the dialog on its own.
     */
    public interface OnPrepareActionListener {
        void onNeverClicked();

        void onPreparedClicked();
    }
}
