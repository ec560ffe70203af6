/*
 * Keeps one lazily created ImageHintOverlay per activity. showVolumeDialog creates it on the first
 * call and starts listening on every call. The update and dismiss methods forward to it only once
 * it exists, and onDestroy stops listening.
 */
package com.lorvalin.yuwen.activity;

import com.lorvalin.yuwen.utils.VolumeController;
import com.lorvalin.yuwen.view.ImageHintOverlay;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class BaseVolumeDialogActivity extends RxFragmentActivity {

    private ImageHintOverlay volumeDialog;

    protected void updateVolumeDialog(boolean isChanged) {
        if (volumeDialog != null) {
            volumeDialog.showHintIfNeeded(isChanged);
        }
    }

    protected void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.removeHintView();
        }
    }

    protected boolean isVolumeDialogEnabled() {
        return false;
    }

    protected void showVolumeDialog() {
        if (volumeDialog == null) {

            // Each volume change re-reads isVolumeDialogEnabled, which returns false here, so a
            // subclass must override it for the hint to be enabled.
            volumeDialog = new ImageHintOverlay(this, new VolumeController.Listener() {
                @Override
                public void onVolumeChanged(int percent) {
                    volumeDialog.setHintEnabled(isVolumeDialogEnabled());
                }
            });
        }
        volumeDialog.startListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (volumeDialog != null) {
            volumeDialog.stopListening();
        }
    }
}
