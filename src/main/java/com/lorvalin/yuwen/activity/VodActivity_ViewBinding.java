/*
 * Binds VodActivity's view fields by looking up each id under a root view and assigning the result
 * directly to the activity, then clears them again on unbind. The one-argument constructor uses
 * the window's decor view as that root, while the two-argument one accepts any root that holds
 * these ids. Construction must come after the activity's layout is set, because every lookup is
 * required. unbind clears the target reference first, so a second call throws.
 */
package com.lorvalin.yuwen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.AutoAspectFrameLayout;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.widget.media.VodMediaController;

public class VodActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated call is
   * detected.
   */
  private VodActivity target;

  @UiThread
  public VodActivity_ViewBinding(VodActivity target) {
    // The decor view covers the whole window, so views anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodActivity_ViewBinding(VodActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException with the quoted field description if the id is
    // missing. The AsType variants also cast the view and fail with that description when it has
    // another class. The fields are assigned directly, so VodActivity cannot declare them private.
    target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mVideoTitleTextView = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitleTextView'", TextView.class);
    target.mBtnVideoSetting = Utils.findRequiredViewAsType(source, R.id.btn_video_setting, "field 'mBtnVideoSetting'", ImageView.class);
    target.mAspectFrameLayout = Utils.findRequiredViewAsType(source, R.id.video_framelayout, "field 'mAspectFrameLayout'", AutoAspectFrameLayout.class);
    target.mVideoFrameCover = Utils.findRequiredView(source, R.id.video_frame_cover, "field 'mVideoFrameCover'");
    target.mVideoBannerCover = Utils.findRequiredViewAsType(source, R.id.video_banner_cover, "field 'mVideoBannerCover'", ImageView.class);
    target.mVideoSettingAudioOnlyView = Utils.findRequiredViewAsType(source, R.id.video_setting_audio_only_view, "field 'mVideoSettingAudioOnlyView'", LinearLayout.class);
    target.mBtnAudioOnlyDisable = Utils.findRequiredViewAsType(source, R.id.btn_audio_only_disable, "field 'mBtnAudioOnlyDisable'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.video_controller, "field 'mMediaController'", VodMediaController.class);
    target.mBufferingTextView = Utils.findRequiredViewAsType(source, R.id.video_buffer_text, "field 'mBufferingTextView'", TextView.class);
    target.mVideoLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_view, "field 'mVideoLoadingView'", ProgressBar.class);
    target.mVideoFailView = Utils.findRequiredViewAsType(source, R.id.video_fail_view, "field 'mVideoFailView'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressBar.class);
    target.mFailView = Utils.findRequiredViewAsType(source, R.id.fail_view, "field 'mFailView'", TextView.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", RelativeLayout.class);
    target.mBtnReplay = Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'mBtnReplay'", TextView.class);
    target.mLessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'mLessonTitle'", TextView.class);
    target.mLessonChapterCount = Utils.findRequiredViewAsType(source, R.id.lesson_chapter_count, "field 'mLessonChapterCount'", TextView.class);
    target.mLessonChapterRecyclerView = Utils.findRequiredViewAsType(source, R.id.chapter_recyclerview, "field 'mLessonChapterRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the check above rejects any second
    // call.
    this.target = null;

    // Nulling each field releases the views along with their hierarchy while the activity object
    // lives on. After this, any use of them in VodActivity throws a NullPointerException.
    target.mBtnBack = null;
    target.mVideoTitleTextView = null;
    target.mBtnVideoSetting = null;
    target.mAspectFrameLayout = null;
    target.mVideoFrameCover = null;
    target.mVideoBannerCover = null;
    target.mVideoSettingAudioOnlyView = null;
    target.mBtnAudioOnlyDisable = null;
    target.mVideoView = null;
    target.mMediaController = null;
    target.mBufferingTextView = null;
    target.mVideoLoadingView = null;
    target.mVideoFailView = null;
    target.mLoadingView = null;
    target.mFailView = null;
    target.mTopBarLayout = null;
    target.mBtnReplay = null;
    target.mLessonTitle = null;
    target.mLessonChapterCount = null;
    target.mLessonChapterRecyclerView = null;
  }
}
