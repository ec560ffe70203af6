/*
 * Runs a timed listening dictation: words and their phrases become a flat list of pinyin slots,
 * each syllable's clip plays on a background looper thread, and the screen shows only pinyin while
 * playing and the characters too while paused. Words come either straight from the intent (user
 * input) or from an async filter whose result arrives in onResult; both paths build the steps,
 * reset to STOP and then show the first-use prompt or start. Playback is a ping-pong of
 * MSG_PLAY_STEP: the UI thread sends a slot to VoicePlaybackThread, which plays it, waits its
 * interval and posts back, and MainHandler advances currentIndex to the next non-null slot.
 * mainState, clickedBeforeState and resumeAfterSwitch decide what pause, continue, previous/next,
 * settings and back do, while the thread's touchTime discards play requests sent before the last
 * touch() or after a pause. Saved settings rebuild the steps at once when stopped, after
 * confirmation while running, or later from the result button.
 */
package com.lorvalin.yuwen.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncCikuDatabase;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.voice.VoiceDatabase;
import com.lorvalin.yuwen.db.voice.VoiceQuery;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.FontUtils;
import com.lorvalin.yuwen.utils.ScreenKeepAwake;
import com.lorvalin.yuwen.utils.StringScrambler;
import com.lorvalin.yuwen.view.TianZiView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.DictationSettingDialog;
import com.lorvalin.yuwen.view.dialog.ResultDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vip.VipChecker;

/**
 * Acts as the click listener for every button registered in onCreate and as the
 * WorkerBase.ResultListener that receives the filtered word list tagged 3017 in onResult.
 */
public class DictationActivity extends UserAfkActivity implements OnClickListener, WorkerBase.ResultListener {

    /**
     * Bundle key for the time a play request was sent; the voice thread compares it with touchTime
     * and drops requests older than the latest touch() or sent while touchTime is zero.
     */
    private static final String TIME_KEY = "time";

    /**
     * Used in both directions: sent to the voice thread it plays one slot, sent back to
     * MainHandler it means that slot's clip and wait are done and the next slot may start.
     */
    private static final int MSG_PLAY_STEP = 1;

    /**
     * Makes the voice thread play the start prompt sound; startDictation sends it, and MainHandler
     * receives MSG_PREFIX_DONE when the sound ends.
     */
    private static final int MSG_STOP = 2;

    /**
     * Posted by the voice thread once the start prompt has finished playing.
     */
    private static final int MSG_PREFIX_DONE = 3;

    /**
     * Makes the voice thread play the end sound; sent when no non-null slot is left to play.
     */
    private static final int MSG_END = 4;

    /**
     * Posted right after the end sound starts; MainHandler then shows the finished screen.
     */
    private static final int MSG_SUFFIX_DONE = 5;

    private static final int MODE_FIRST = 1;

    private static final int MODE_SECOND = 2;

    private static final int MODE_THIRD = 3;

    private static final int MODE_FOURTH = 4;

    private static final int MODE_FIFTH = 5;

    private static final float LAYOUT_SCALE_LARGE = 1.2f;

    private static final float LAYOUT_SCALE_MEDIUM = 0.8f;

    private static final float LAYOUT_SCALE_SMALL = 0.9f;

    /**
     * Milliseconds; the lowest wait calcStepDelay returns, and the wait after the word's own
     * syllables when dictationType is 1.
     */
    private static final int MIN_FIRST_INTERVAL = 2000;

    /**
     * Milliseconds of wait after every syllable except the last one of a word or phrase.
     */
    private static final int DEFAULT_INTERVAL = 400;

    /**
     * States of the screen kept in mainState; PREFIX refers to the start prompt sound, and
     * PAUSE_PREFIX_COMPLETE means that prompt ended while paused, so no step has played yet.
     */
    private static final int MAIN_STATE_DEFAULT = 0;

    private static final int MAIN_STATE_STOP = 1;

    private static final int MAIN_STATE_PLAYING_PREFIX = 2;

    private static final int MAIN_STATE_PLAY_PREFIX_COMPLETE = 3;

    private static final int MAIN_STATE_PLAYING = 4;

    private static final int MAIN_STATE_PAUSE = 5;

    private static final int MAIN_STATE_END = 6;

    private static final int MAIN_STATE_PLAYING_SUFFIX = 7;

    private static final int MAIN_STATE_PLAY_SUFFIX_COMPLETE = 8;

    private static final int MAIN_STATE_PAUSE_PREFIX_COMPLETE = 9;

    private static final String TAG = "DictationActivity";

    /**
     * Intent extras read in onCreate: without EXTRA_FROM_USER_INPUT the EXTRA_WORDS list must be
     * non-empty, with it the EXTRA_WORDS_USER_INPUT list must be, otherwise the activity finishes
     * at once.
     */
    public static final String EXTRA_WORDS = "words";

    public static final String EXTRA_NEW_WORDS = "new_words";

    public static final String EXTRA_GRADE_ID = "grade_id";

    public static final String EXTRA_DISTINGUISH = "Distinguish";

    public static final String EXTRA_FROM_USER_INPUT = "from_user_input";

    public static final String EXTRA_WORDS_USER_INPUT = "words_user_input";

    /**
     * Subdirectory of the app cache directory where each clip is written before MediaPlayer opens
     * it.
     */
    private static final String VOICE_DIR = "/voice/";

    /**
     * EXTRA_VOICE_NAME and EXTRA_INTERVAL are keys inside the play message's Bundle, not intent
     * extras.
     */
    private static final String EXTRA_VOICE_NAME = "voice_name";

    private static final String EXTRA_INTERVAL = "Interval";

    /**
     * Gates every append to debugLog; when false the log stays empty and onStop has nothing to
     * report.
     */
    private static boolean DEBUG_ENABLED = DebugAssert.isDebuggable();

    private Button backButton;

    private TextView startText;

    private TextView pauseText;

    private TextView continueText;

    private TextView kewenNameText;

    private LinearLayout centerLine;

    private LinearLayout wordLine;

    private ImageView pinyinCutLine;

    private LinearLayout expressionLine;

    private ProgressBar stepBar;

    private TextView lengthText;

    private TextView settingButton;

    private TextView showResultText;

    private ImageView lastButton;

    private ImageView nextButton;

    private View endPrompt;

    private RelativeLayout firstPromptLayout;

    /**
     * Side in pixels of the square dictation area, five sixths of the screen width; e.g. a 1080 px
     * screen gives 900. All pinyin and character sizes are derived from it.
     */
    private int contentSize;

    /**
     * Built in blocks of 8 slots per repetition, 4 for the word's syllables and 4 for the
     * phrase's, with null filling unused slots; in the server build one item with all its
     * repetitions spans stepsPerGroup() slots, which previous/next rely on.
     */
    private List<DictationStep> steps; // 所有需要播放的数组列表

    private ArrayList<Dictation> words;  // 传入的生字词数据
    /**
     * Its Dictation objects get their pinyin rewritten in place when newWords is set.
     */
    private ArrayList<Dictation> serverWords; // 筛选后的生字词数据
    /**
     * Handler on the UI thread's looper; the voice thread posts its reports here, so mainState and
     * the views are changed from MainHandler rather than from the voice thread.
     */
    private Handler mainHandler;

    /**
     * findStepFrom moves it forward to the first non-null slot, so after a redraw it points at the
     * step on screen.
     */
    private int currentIndex; //当前播放到的steps数组索引

    /**
     * Number of items counted while building; each DictationStep carries its 1-based item number
     * in stepIndex, and the progress bar and previous/next visibility compare against this.
     */
    private int totalSteps;

    private String progressFormat;

    /**
     * Current MAIN_STATE_* value; showCurrentStep and updateButtons read it to choose what is
     * drawn.
     */
    private int mainState;

    /**
     * Set while onClick runs; a click arriving before it is cleared is ignored.
     */
    private boolean clickBusy;

    /**
     * mainState captured when pause, settings or back was pressed; continue, settings cancel and
     * exit cancel combine it with the current mainState to decide how to resume.
     */
    private int clickedBeforeState;

    /**
     * Holds the ResultDialog opened from the result button; while it shows, rebuilt steps wait in
     * STOP, and onResume resyncs it.
     */
    private ResultDialog settingsDialog;

    private Typeface hanziTypeface;

    private Typeface pinyinTypeface;

    /**
     * True while a back press is handled so a second press does not open another exit dialog; the
     * exit dialog's buttons and cancel clear it.
     */
    private boolean backPending;

    /**
     * Set at the start of onDestroy so a filter result arriving afterwards is ignored in onResult.
     */
    private boolean destroyed;

    private ScreenKeepAwake screenTimer;

    /**
     * Chooses the word source: true uses userInputWords and buildUserInputSteps, false sends words
     * through the async filter and builds from serverWords.
     */
    private boolean fromUserInput;
    private ArrayList<Dictation> userInputWords;

    /**
     * Repeat count, expressions per word, per-stroke interval and type; replaced by the settings
     * dialog when the user saves.
     */
    private SettingTable.DictationConfig settings;

    /**
     * When set, pinyin stored with spaces between syllables is rewritten to use %, the separator
     * every split here expects.
     */
    private boolean newWords;

    private boolean distinguish;

    /**
     * Set by onStop when it paused a running dictation, so onRestart resumes it.
     */
    private boolean resumeOnRestart;

    /**
     * True when saved settings have not yet been applied to the steps; the result button applies
     * them by rebuilding.
     */
    private boolean needsReload;

    /**
     * Set when previous/next moved while paused; the next continue then plays the new current step
     * from its start instead of calling resumePlay, which would advance past it.
     */
    private boolean resumeAfterSwitch;
    private VoicePlaybackThread voiceThread;
    /**
     * Shared player created in onCreate and used by the voice thread for the prompts and every
     * clip.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Grade passed to the filter; taken from EXTRA_GRADE_ID, or the current book's grade when that
     * extra is missing or not positive.
     */
    private int gradeId;
    /**
     * Text trace of clicks and state changes; any entry containing the marker 错误 makes onStop
     * report the whole log.
     */
    private String debugLog = "";

    @Override
    protected boolean isVolumeDialogEnabled() {
        return false;
    }

    /**
     * Adds a half-block of four null slots with nothing to play; findStepFrom skips them, but they
     * keep the block size fixed for stepsPerGroup().
     */
    private void addEmptySteps() {
        int j = 0;
        while (j < 4) {
            steps.add(null);
            j++;
        }
    }

    /**
     * Adds a half-block of four slots, one DictationStep per pinyin syllable and null for the
     * rest. Only the last syllable waits stepSleepTime, earlier ones wait DEFAULT_INTERVAL; e.g.
     * shu%ben with 6000 gives shu(400), ben(6000), null, null. A reading with more than four
     * syllables keeps the first four, each with 400.
     */
    private void addStepGroup(int stepIndex, String[] zi, int stepSleepTime, Word zuci, Word word) {
        for (int i = 0; i < 4; i++) {
            if (i < zi.length) {
                DictationStep dictationStep = null;
                if (i == zi.length - 1) {
                    dictationStep = new DictationStep(stepIndex, zi[i], stepSleepTime, zuci, word);
                } else {
                    dictationStep = new DictationStep(stepIndex, zi[i], DEFAULT_INTERVAL, zuci, word);
                }
                steps.add(dictationStep);
            } else {
                steps.add(null);
            }

        }
    }

    /**
     * Rebuilds steps and totalSteps from serverWords: per word, per expression position up to
     * dictationExpressionCount and per repetition it appends 8 slots. E.g. repeat 2, expression
     * count 2, type 1, one word shu with the single phrase shu%ben: position 0 gives
     * [shu,-,-,-][shu,ben,-,-] twice, position 1 gives 16 nulls; 32 slots, totalSteps 1,
     * stepsPerGroup 16.
     */
    private void buildServerSteps() {
        steps.clear();
        totalSteps = 0;
        Iterator<Dictation> dictationIterator = serverWords.iterator();
        while (dictationIterator.hasNext()) {
            Dictation dictation = dictationIterator.next();

            // Rewrites in place; on a later rebuild no spaces are left, so running it again
            // changes nothing.
            if (newWords) {
                dictation.mWordInfo.mWordPinyin = dictation.mWordInfo.mWordPinyin.replace(" ", "%");
            }
            Word zi = dictation.mWordInfo;
            if (zi == null) {
                continue;
            }
            int expressionIndex = 0;
            while (expressionIndex < settings.dictationExpressionCount) {
                int repeateIndex = 0;
                while (repeateIndex < settings.dictationRepeatNumber) {
                    Word phrase = null;
                    // No phrase at this position: position 0 falls back to reading the word itself
                    // plus an empty half-block, later positions become two empty half-blocks so
                    // each repetition still takes 8 slots.
                    if (dictation.mArrayCizus == null || dictation.mArrayCizus.length <= expressionIndex) {
                        if (expressionIndex == 0) {
                            // totalSteps grows only on the first repetition, so every repetition
                            // of an item shares its stepIndex.
                            if (repeateIndex == 0) {
                                totalSteps++;
                            }
                            // Only the last repetition waits calcStepDelay; earlier ones wait the
                            // fixed stepInterval, so the total pause over all repetitions is about
                            // dictationInterval per stroke.
                            if (repeateIndex == settings.dictationRepeatNumber - 1) {
                                addStepGroup(totalSteps, dictation.mWordInfo.mWordPinyin.split("%"), calcStepDelay(dictation.mWordInfo, settings.dictationRepeatNumber),
                                        zi, phrase);
                            } else {
                                addStepGroup(totalSteps, dictation.mWordInfo.mWordPinyin.split("%"), stepInterval(dictation.mWordInfo),
                                        zi, phrase);
                            }
                            addEmptySteps();
                        } else {
                            addEmptySteps();
                            addEmptySteps();
                        }
                    } else {
                        phrase = dictation.mArrayCizus[expressionIndex];
                        if (repeateIndex == 0) {
                            totalSteps++;
                        }

                        // 类型为1时先读生字本身
                        if (settings.dictationType == 1) {
                            String[] split = zi.mWordPinyin.split("%");
                            addStepGroup(totalSteps, split, MIN_FIRST_INTERVAL, zi, phrase);
                        } else {
                            // Other types leave the word's half-block empty so the phrase still
                            // lands in the second half of the block.
                            addEmptySteps();
                        }

                        // The final repetition waits by the phrase's stroke count; earlier ones
                        // use stepInterval, a fixed 6000 ms.
                        if (repeateIndex == (settings.dictationRepeatNumber - 1)) {
                            addStepGroup(totalSteps, phrase.mWordPinyin.split("%"), calcStepDelay(phrase, settings.dictationRepeatNumber), zi, phrase);
                        } else {
                            addStepGroup(totalSteps, phrase.mWordPinyin.split("%"), stepInterval(dictation.mWordInfo), zi, phrase);
                        }
                    }
                    repeateIndex++;

                }

                expressionIndex++;

            }
        }

    }

    // 暂停
    private void pausePlayback() {
        // requestStop zeroes touchTime, so a play request still queued on the voice thread is
        // dropped, and flags a clip's wait loop to return without posting MSG_PLAY_STEP;
        // MainHandler also ignores that message in PAUSE.
        mainState = MAIN_STATE_PAUSE;
        getVoiceThread().requestStop();
    }

    /**
     * Plays the first non-null slot at or after mainIndex; findStepFrom updates currentIndex
     * first, so the index in the message and on screen is that slot. With none left it sends
     * MSG_END. The voice thread plays it only if touch() or resumePlay ran since the last pause or
     * stop request.
     */
    private void playStep(int mainIndex) {
        DictationStep step = findStepFrom(mainIndex);
        if (step != null) {
            sendPlayStepMessage(step);
            this.showCurrentStep();
        } else {
            this.sendEndMessage();
        }
    }

    /**
     * Packs the syllable, its wait and the current time; that time must not be older than the
     * thread's touchTime, so touch() has to come first after any pause() or requestStop().
     */
    private void sendPlayStepMessage(DictationStep step) {
        Message msg = new Message();
        msg.what = MSG_PLAY_STEP;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VOICE_NAME, step.voiceName);
        bundle.putInt(EXTRA_INTERVAL, step.interval);
        bundle.putLong(TIME_KEY, System.currentTimeMillis());
        bundle.putInt("index", this.currentIndex);
        msg.setData(bundle);
        getVoiceThread().handler.sendMessage(msg);
    }

    /**
     * Asks the voice thread to play the start prompt; unlike play requests it is not checked
     * against touchTime.
     */
    private void sendStopMessage() {
        Message msg = new Message();
        msg.what = MSG_STOP;
        getVoiceThread().handler.sendMessage(msg);
    }

    /**
     * Asks for the end sound, after which the thread posts MSG_SUFFIX_DONE and the finished screen
     * is shown.
     */
    private void sendEndMessage() {
        Message msg = new Message();
        msg.what = MSG_END;
        getVoiceThread().handler.sendMessage(msg);
    }

    /**
     * Shown instead of starting when the user is not VIP; the confirm button opens
     * MinePrivilegeListActivity.
     */
    private void showVipDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.function_game_require_vip);
        dialog.setOkTextResId(R.string.go_buy_vip);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DictationActivity.this, MinePrivilegeListActivity.class);
                DictationActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Enters PLAYING_PREFIX and plays the start prompt; step playback begins only when MainHandler
     * receives MSG_PREFIX_DONE. touch() runs here so play requests sent afterwards pass the time
     * check.
     */
    private void startDictation() {
        mainState = MAIN_STATE_PLAYING_PREFIX;
        getVoiceThread().touch();
        sendStopMessage();
        showCurrentStep();
        updateVolumeDialog(true);
    }

    /**
     * Used when leaving from the exit dialog: pause() zeroes touchTime and ends the wait of a clip
     * in progress, so no further steps are requested.
     */
    private void stopPlayback() {
        getVoiceThread().pause();
        mainState = MAIN_STATE_STOP;
    }

    /**
     * Shows only the controls valid in mainState: start in STOP, pause during the prompt or
     * playback, continue while paused, none at the end. Previous hides on the first item and next
     * on the last; INVISIBLE keeps their space so the remaining buttons do not move. step may be
     * null only for states that do not read it, as showFinished does with END.
     */
    private void updateButtons(DictationStep step) {
        switch (mainState) {
            case MAIN_STATE_STOP:
                startText.setVisibility(View.VISIBLE);
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.GONE);
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                break;
            case MAIN_STATE_PLAYING_PREFIX:
            case MAIN_STATE_PLAY_PREFIX_COMPLETE:
                startText.setVisibility(View.GONE);
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.VISIBLE);
                if (step.stepIndex == 1) {
                    lastButton.setVisibility(View.INVISIBLE);
                } else {
                    lastButton.setVisibility(View.VISIBLE);
                }
                if (step.stepIndex == totalSteps) {
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case MAIN_STATE_PLAYING:
                startText.setVisibility(View.GONE);
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.VISIBLE);
                if (step.stepIndex == 1) {
                    lastButton.setVisibility(View.INVISIBLE);
                } else {
                    lastButton.setVisibility(View.VISIBLE);
                }
                if (step.stepIndex == totalSteps) {
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case MAIN_STATE_PAUSE:
            case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                startText.setVisibility(View.GONE);
                continueText.setVisibility(View.VISIBLE);
                pauseText.setVisibility(View.GONE);
                // 第一步时隐藏上一个按钮
                if (step.stepIndex == 1) {
                    lastButton.setVisibility(View.INVISIBLE);
                } else {
                    lastButton.setVisibility(View.VISIBLE);
                }
                // 最后一步时隐藏下一个按钮
                if (step.stepIndex == totalSteps) {
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
                break;
            case MAIN_STATE_END:
                startText.setVisibility(View.GONE);
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.GONE);
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                break;
            case MAIN_STATE_PLAY_SUFFIX_COMPLETE:
                startText.setVisibility(View.GONE);
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.GONE);
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the slot at currentIndex, or the next non-null one: while paused the characters are
     * shown with their pinyin, otherwise only the pinyin, so pausing reveals the written form.
     * Nothing is drawn when currentIndex is out of range or no step remains.
     */
    private void showCurrentStep() {
        DictationStep step;
        if (currentIndex >= 0 && currentIndex < steps.size()) {
            step = findStepFrom(currentIndex);
            if (step != null) {
                updateProgress(step.stepIndex);
                switch (mainState) {
                    case MAIN_STATE_PLAYING:
                        showWordStep(step);
                        break;
                    case MAIN_STATE_PAUSE:
                    case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                        showExpressionStep(step);
                        break;
                    default:
                        showWordStep(step);
                        break;
                }

                updateButtons(step);
            }
        }

    }

    /**
     * Paused view: draws the phrase line at scale 0.8 and the word line at 0.9 with pinyin over
     * each character, and makes both lines open the detail page. A word or phrase whose syllable
     * count differs from its character count fails DebugAssert and the method returns without
     * drawing the rest.
     */
    private void showExpressionStep(DictationStep step) {
        if (step == null || !step.isValid() || step.stepIndex > totalSteps) {
            return;
        }
        pinyinCutLine.setVisibility(View.GONE);
        String[] zuciPinyins;
        float zuciTextSize;
        String[] ziPinyins;

        // Without a phrase the phrase line is hidden and loses its click handler and enabled
        // state.
        if (step.phrase == null) {
            expressionLine.setVisibility(View.GONE);
            expressionLine.setOnClickListener(null);
            expressionLine.setEnabled(false);

        } else {
            expressionLine.setVisibility(View.VISIBLE);
            // 点击跳转到详情页
            expressionLine.setOnClickListener(new WordDetailClickListener(step.phrase));
            expressionLine.setEnabled(true);
        }

        int ziLength = step.word.mWord.length();
        ziPinyins = step.word.mWordPinyin.split("%"); // 字的拼音个数和汉字的长度不等，则此条记录可能不完全
        if (ziLength != ziPinyins.length) {
            DebugAssert.failWithMessage(step.word.mWord + " pinyin length is not hanzi length");
            return;
        }

        // 点击跳转到详情页
        wordLine.setOnClickListener(new WordDetailClickListener(step.word));
        // Re-enabled here because showWordStep disables the line while playing.
        wordLine.setEnabled(true);

        if (step.phrase != null) {
            int zuLength = step.phrase.mWord.length();
            zuciPinyins = step.phrase.mWordPinyin.split("%"); // 字的拼音个数和汉字的长度不等，则此条记录可能不完全
            if (zuLength != zuciPinyins.length) {
                DebugAssert.failWithMessage(step.phrase.mWord + " pinyin length is not hanzi length");
                return;
            }

            // 文字字号的计算
            float wordMaxHight = getResources().getDimension(R.dimen.dictation_word_hanzi_max_length) * LAYOUT_SCALE_MEDIUM;
            // The phrase's character box is sized from the word's length, then shrunk by 0.8, and
            // its text takes 83% of that box, capped by the dimension limit.
            float wordBoxHight = calcWordSize(expressionLine, step.word.mWord, wordMaxHight);
            int zuciHight = (int) (wordBoxHight * LAYOUT_SCALE_MEDIUM);
            float zuciMaxHeight = getResources().getDimension(R.dimen.dictation_word_hanzi_text_max_size) * LAYOUT_SCALE_MEDIUM;
            zuciTextSize = calcTextSize(zuciHight, zuciMaxHeight);
            LinearLayout.LayoutParams zuParams = new LinearLayout.LayoutParams(zuciHight, zuciHight);
            zuParams.setMargins(0, 0, 0, 0);

            // 拼音字号的计算
            float pinyinMaxWidth = contentSize * LAYOUT_SCALE_MEDIUM * LAYOUT_SCALE_SMALL;
            float pinyinTextMaxSize = getResources().getDimension(R.dimen.dictation_word_pinyin_text_max_size) * LAYOUT_SCALE_MEDIUM;
            float pinyinTextSize = calcPinyinTextSize(zuciPinyins, pinyinMaxWidth, pinyinTextMaxSize);
            // 拼音的padding值的计算
            int paddingLeftAndRight = calcWordPadding(expressionLine, zuciPinyins, zuciHight, pinyinMaxWidth, pinyinTextSize);
            // 词的底部padding的值
            int paddingBottom = calcExpressionBottomPadding(false, zuLength, paddingLeftAndRight);
            // Equal left and right padding centre the syllables in a line fixed to pinyinMaxWidth;
            // e.g. contentSize 900 gives a 648 px phrase line.
            expressionLine.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, paddingBottom);
            LinearLayout.LayoutParams expressionLineParams = new LinearLayout.LayoutParams((int) pinyinMaxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            expressionLine.setLayoutParams(expressionLineParams);

            // Each child is a column of a pinyin TextView (index 0) over a character TextView
            // (index 1); columns missing for a longer phrase are skipped.
            for (int i = 0; i < zuLength; i++) {
                expressionLine.setVisibility(View.VISIBLE);
                LinearLayout wordPinyinLinearLayout = (LinearLayout) expressionLine.getChildAt(i);
                if (wordPinyinLinearLayout != null) {
                    wordPinyinLinearLayout.setVisibility(View.VISIBLE);
                    // 拼音
                    TextView pinyinText = (TextView) wordPinyinLinearLayout.getChildAt(0);
                    pinyinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinyinTextSize);
                    pinyinText.setText(zuciPinyins[i]);
                    pinyinText.setVisibility(View.VISIBLE);
                    pinyinText.setSingleLine();
                    pinyinText.setTypeface(pinyinTypeface);

                    // 词语
                    TextView zuciText = (TextView) wordPinyinLinearLayout.getChildAt(1);
                    zuciText.setTextSize(TypedValue.COMPLEX_UNIT_PX, zuciTextSize);
                    zuciText.setLayoutParams(zuParams);
                    zuciText.setPadding(0, 0, 0, 0);
                    zuciText.setTypeface(hanziTypeface);
                    zuciText.setText(step.phrase.mWord.subSequence(i, i + 1));
                    zuciText.setVisibility(View.VISIBLE);
                }
            }
            clearExpressionViews(expressionLine, zuLength);   // 清空多余的子视图
        }

        // 文字的计算
        float wordMaxHight = getResources().getDimension(R.dimen.dictation_word_hanzi_max_length) * LAYOUT_SCALE_SMALL;
        // Same sizing for the word line with 0.9 scales; e.g. contentSize 900 gives a 729 px line.
        float wordBoxHight = calcWordSize(wordLine, step.word.mWord, wordMaxHight);
        int zuciHight = (int) (wordBoxHight * LAYOUT_SCALE_SMALL);
        float zuciMaxHeight = getResources().getDimension(R.dimen.dictation_word_hanzi_text_max_size) * LAYOUT_SCALE_SMALL;
        zuciTextSize = calcTextSize(zuciHight, zuciMaxHeight);
        LinearLayout.LayoutParams zuParams = new LinearLayout.LayoutParams(zuciHight, zuciHight);
        zuParams.setMargins(0, 0, 0, -(-(int) (zuciMaxHeight / 3f / 4f)));

        // 拼音的计算
        float pinyinMaxWidth = contentSize * LAYOUT_SCALE_SMALL * LAYOUT_SCALE_SMALL;
        float pinyinTextMaxSize = getResources().getDimension(R.dimen.dictation_word_pinyin_text_max_size) * LAYOUT_SCALE_SMALL;
        float pinyinTextSize = calcPinyinTextSize(ziPinyins, pinyinMaxWidth, pinyinTextMaxSize);
        //拼音的padding值计算
        int paddingLeftAndRight = calcWordPadding(wordLine, ziPinyins, zuciHight, pinyinMaxWidth, pinyinTextSize);
        // 词的底部padding的值;
        int paddingBottom = calcExpressionBottomPadding(true, ziLength, paddingLeftAndRight);
        // calcExpressionBottomPadding returns 0 when passed true, so in this view only the phrase
        // line gets bottom padding.
        wordLine.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, paddingBottom);
        LinearLayout.LayoutParams wordLineParams = new LinearLayout.LayoutParams((int) pinyinMaxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        wordLine.setLayoutParams(wordLineParams);

        // 显示属性
        for (int i = 0; i < ziLength; i++) {
            wordLine.setVisibility(View.VISIBLE);
            LinearLayout wordPinyinLinearLayout = (LinearLayout) wordLine.getChildAt(i);
            if (wordPinyinLinearLayout != null) {
                wordPinyinLinearLayout.setVisibility(View.VISIBLE);
                //设置拼音的各属性
                TextView pinyinTV = (TextView) wordPinyinLinearLayout.getChildAt(0);
                pinyinTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinyinTextSize);
                pinyinTV.setText(ziPinyins[i]);
                pinyinTV.setVisibility(View.VISIBLE);
                pinyinTV.setSingleLine();
                pinyinTV.setTypeface(pinyinTypeface);
                //设置生字的各属性
                TianZiView wordTV = (TianZiView) wordPinyinLinearLayout.getChildAt(1);
                // TianZiView takes an int size, so the fractional part of the computed text size
                // is dropped.
                wordTV.setTextSize((int) zuciTextSize);
                wordTV.setHanziText(step.word.mWord.subSequence(i, i + 1));
                wordTV.setVisibility(View.VISIBLE);
            }
        }
        clearWordViews(ziLength); // 清空多余的子视图
    }

    /**
     * Playing view: shows only the pinyin of the word and, if present, the phrase, hides every
     * character and disables clicks. The cut line between the two lines is shown only when there
     * is a phrase.
     */
    private void showWordStep(DictationStep step) {
        if (step == null || !step.isValid() || step.stepIndex > totalSteps) {
            return;
        }
        String[] zuciPinyins;

        if (step.phrase == null) {
            expressionLine.setVisibility(View.GONE);
            pinyinCutLine.setVisibility(View.GONE);
            expressionLine.setOnClickListener(null);

        } else {
            expressionLine.setVisibility(View.VISIBLE);
            pinyinCutLine.setVisibility(View.VISIBLE);
            expressionLine.setOnClickListener(null);
        }

        int ziLength = step.word.mWord.length(); // 生字的长度
        String[] ziPinyins = step.word.mWordPinyin.split("%"); // 字的拼音个数和汉字的长度不等，则此条记录可能不完全
        if (ziLength != ziPinyins.length) {
            DebugAssert.failWithMessage(step.word.mWord + " pinyin length is not hanzi length");
            return;
        }

        expressionLine.setEnabled(false);
        wordLine.setEnabled(false);

        if (step.phrase != null) {
            int zuLength = step.phrase.mWord.length();
            zuciPinyins = step.phrase.mWordPinyin.split("%"); // 字的拼音个数和汉字的长度不等，则此条记录可能不完全
            if (zuLength != zuciPinyins.length) {
                DebugAssert.failWithMessage(step.phrase.mWord + " pinyin length is not hanzi length");
                return;
            }

            // 拼音字号计算
            float pinyinMaxWidth = contentSize * LAYOUT_SCALE_MEDIUM * LAYOUT_SCALE_SMALL;
            float pinyinTextMaxSize = getResources().getDimension(R.dimen.dictation_word_pinyin_text_max_size) * LAYOUT_SCALE_MEDIUM;
            float pinyinTextSize = calcPinyinTextSize(zuciPinyins, pinyinMaxWidth, pinyinTextMaxSize);
            // 拼音的padding值计算
            int paddingLeftAndRight = calcPinyinPadding(expressionLine, zuciPinyins, pinyinMaxWidth, pinyinTextSize);
            // 词的底部padding的值
            int paddingBottom = calcBottomPadding(zuLength, paddingLeftAndRight);
            // calcPinyinPadding is used here instead of calcWordPadding because no character boxes
            // are shown; calcBottomPadding adds length-dependent space below.
            expressionLine.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, paddingBottom);
            LinearLayout.LayoutParams expressionLineParams = new LinearLayout.LayoutParams((int) pinyinMaxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            expressionLine.setLayoutParams(expressionLineParams);

            // 显示属性
            for (int i = 0; i < zuLength; i++) {
                expressionLine.setVisibility(View.VISIBLE);
                LinearLayout wordPinyinLinearLayout = (LinearLayout) expressionLine.getChildAt(i);
                wordPinyinLinearLayout.setVisibility(View.VISIBLE);
                //设置拼音的各属性
                TextView pinyinTV = (TextView) wordPinyinLinearLayout.getChildAt(0);
                pinyinTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinyinTextSize);
                pinyinTV.setText(zuciPinyins[i]);
                pinyinTV.setVisibility(View.VISIBLE);
                pinyinTV.setSingleLine();
                pinyinTV.setTypeface(pinyinTypeface);

                //设置生字的各属性
                TextView wordTV = (TextView) wordPinyinLinearLayout.getChildAt(1);
                // The phrase's characters stay hidden until the user pauses.
                wordTV.setVisibility(View.GONE);
            }
            clearExpressionViews(expressionLine, zuLength); // 清空多余的子视图
        }

        // 拼音字号的计算
        float ziPinyinMaxWidth = contentSize * LAYOUT_SCALE_SMALL * LAYOUT_SCALE_SMALL;
        float ziPinyinTextMaxSize = getResources().getDimension(R.dimen.dictation_word_pinyin_text_max_size) * LAYOUT_SCALE_SMALL;
        float ziPinyinTextSize = calcPinyinTextSize(ziPinyins, ziPinyinMaxWidth, ziPinyinTextMaxSize);
        // 拼音的padding的计算
        int paddingLeftAndRight = calcPinyinPadding(wordLine, ziPinyins, ziPinyinMaxWidth, ziPinyinTextSize);
        // 词的底部padding的值
        int paddingBottom = calcBottomPadding(ziLength, paddingLeftAndRight);
        wordLine.setPadding(paddingLeftAndRight, 0, paddingLeftAndRight, paddingBottom);
        LinearLayout.LayoutParams wordLineParams = new LinearLayout.LayoutParams((int) ziPinyinMaxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        wordLine.setLayoutParams(wordLineParams);

        // 显示属性
        for (int i = 0; i < ziLength; i++) {
            wordLine.setVisibility(View.VISIBLE);
            LinearLayout wordPinyinLinearLayout = (LinearLayout) wordLine.getChildAt(i);
            // A word longer than the prepared columns stops drawing here, before the extra columns
            // are cleared.
            if (wordPinyinLinearLayout == null) {
                return;
            }
            wordPinyinLinearLayout.setVisibility(View.VISIBLE);
            //设置拼音的各属性
            TextView pinyinTV = (TextView) wordPinyinLinearLayout.getChildAt(0);
            pinyinTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ziPinyinTextSize);
            pinyinTV.setText(ziPinyins[i]);
            pinyinTV.setVisibility(View.VISIBLE);
            pinyinTV.setSingleLine();
            pinyinTV.setTypeface(pinyinTypeface);
            //隐藏生字
            wordPinyinLinearLayout.getChildAt(1).setVisibility(View.GONE);
        }
        clearWordViews(ziLength); // 清空多余的子视图
    }

    /**
     * Bar progress is zero-based (step - 1) while the text is one-based and capped at totalSteps;
     * e.g. item 3 of 10 gives bar 2 and the text for 3 of 10.
     */
    private void updateProgress(int step) {
        stepBar.setProgress(step - 1);
        if (step >= totalSteps) {
            String msg = String.format(progressFormat, totalSteps, totalSteps);
            lengthText.setText(msg);
            return;
        }
        String msg = String.format(progressFormat, step, totalSteps);
        lengthText.setText(msg);
    }

    /**
     * Resumes according to the state before the pause (clickedBeforeState) and the state now;
     * combinations not handled only add an error entry to debugLog.
     */
    private void onContinueClick() {
        // 记录继续按钮点击log
        if (DEBUG_ENABLED){
            debugLog += "\n" + System.currentTimeMillis()+ "  点击了继续按钮    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }

        switch (clickedBeforeState) {
            // Paused during the start prompt: if the prompt has ended (PAUSE_PREFIX_COMPLETE) the
            // current step starts, otherwise the state returns to PLAYING_PREFIX and the coming
            // MSG_PREFIX_DONE starts it.
            case MAIN_STATE_PLAYING_PREFIX:
                if (mainState == MAIN_STATE_PAUSE_PREFIX_COMPLETE) {
                    mainState = MAIN_STATE_PLAYING;
                    getVoiceThread().touch();
                    playStep(currentIndex);

                } else if (mainState == MAIN_STATE_PAUSE) {
                    mainState = MAIN_STATE_PLAYING_PREFIX;
                    this.showCurrentStep();
                }else {
                    if (DEBUG_ENABLED){
                        debugLog +="\n"+System.currentTimeMillis()+  "  点击了继续按钮- 错误-1    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
                }
                break;
            case MAIN_STATE_PLAYING:
                if (mainState == MAIN_STATE_PAUSE) {

                    // After previous/next the new step plays from its start; otherwise resumePlay
                    // makes MainHandler move on to the step after the interrupted one.
                    if (resumeAfterSwitch) {
                        resumeAfterSwitch = false;
                        mainState = MAIN_STATE_PLAYING;
                        getVoiceThread().touch();
                        playStep(currentIndex);
                    } else {
                        continuePlay();
                        this.showCurrentStep();
                    }
                }else {
                    if (DEBUG_ENABLED) {
                        debugLog +="\n" + System.currentTimeMillis()+
                                "  点击了继续按钮- 错误-2    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
                }
                break;
            // clickedBeforeState is PAUSE when settings or back was opened while already paused;
            // continuing then follows the same rules.
            case MAIN_STATE_PAUSE:
                if (mainState == MAIN_STATE_PAUSE) {
                    if (resumeAfterSwitch) {
                        resumeAfterSwitch = false;
                        mainState = MAIN_STATE_PLAYING;
                        getVoiceThread().touch();
                        playStep(currentIndex);
                    } else {
                        continuePlay();
                        this.showCurrentStep();
                    }

                } else if (mainState == MAIN_STATE_PAUSE_PREFIX_COMPLETE) {
                    if (resumeAfterSwitch) {
                        resumeAfterSwitch = false;
                        mainState = MAIN_STATE_PLAYING;
                        getVoiceThread().touch();
                        playStep(currentIndex);
                    } else {
                        mainState = MAIN_STATE_PLAYING;
                        getVoiceThread().touch();
                        playStep(currentIndex);
                    }
                }else {
                    if (DEBUG_ENABLED) {
                        debugLog +="\n"+System.currentTimeMillis()+
                                "  点击了继续按钮- 错误-4    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
                }
                break;
            // Both branches start the current step; resumeAfterSwitch is only cleared.
            case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                if (resumeAfterSwitch) {
                    resumeAfterSwitch = false;
                    mainState = MAIN_STATE_PLAYING;
                    getVoiceThread().touch();
                    playStep(currentIndex);

                } else {
                    mainState = MAIN_STATE_PLAYING;
                    getVoiceThread().touch();
                    playStep(currentIndex);
                }
                break;
                default:
                    if (DEBUG_ENABLED){
                        debugLog += "\n"+System.currentTimeMillis()+
                                "  点击了继续按钮- 错误-5    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
        }
    }

    /**
     * Pausing from the prompt or from playback also redraws, switching to the view that shows the
     * characters; pause in other states changes nothing.
     */
    private void onPauseClick() {
        clickedBeforeState = mainState;
        // 记录暂停按钮点击log
        if (DEBUG_ENABLED){
            debugLog += "\n" + System.currentTimeMillis() +
                    "  点击了暂停按钮    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }
        switch (mainState) {
            case MAIN_STATE_PLAYING:
                this.pausePlayback();
                this.showCurrentStep();
                break;
            case MAIN_STATE_PLAYING_PREFIX:
                this.pausePlayback();
                this.showCurrentStep();
                break;
            case MAIN_STATE_PAUSE:
            case MAIN_STATE_END:
                break;

                default:
                    if (DEBUG_ENABLED){
                        debugLog +="\n"+System.currentTimeMillis()+
                                "  点击了暂停按钮 -错误   mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
        }
    }

    /**
     * Pauses a running prompt or playback before opening the settings dialog; clickedBeforeState
     * records what onSettingCancel should resume.
     */
    private void onSettingClick() {

        clickedBeforeState = mainState;
        // 记录设置按钮点击log
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+
                    "  点击了设置的按钮   mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }
        switch (mainState) {
            case MAIN_STATE_PLAYING:
                this.pausePlayback();
                break;
            case MAIN_STATE_PLAYING_PREFIX:
                this.pausePlayback();
                break;
            case MAIN_STATE_PAUSE:
            case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
            case MAIN_STATE_STOP:
                break;

                default:
                    if (DEBUG_ENABLED){
                        debugLog +="\n"+System.currentTimeMillis()+
                                "  点击了设置的按钮-错误    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
        }

        DictationSettingDialog dialog = new DictationSettingDialog(this);
        dialog.setListener(new SettingListener());
        dialog.showWithSettings(this.settings);
        dialog.setCompactMode(newWords);
    }

    /**
     * Handles the settings dialog result. A saved change rebuilds the steps at once when stopped,
     * asks whether to restart otherwise, and leaves needsReload set if the user declines so the
     * result button applies it later.
     */
    private class SettingListener implements DictationSettingDialog.DictationSettingListener {

        @Override
        public void onSettingsResult(SettingTable.DictationConfig settings, boolean isSavedSetting) {
            if (isSavedSetting) {
                DictationActivity.this.needsReload = true;
                DictationActivity.this.settings = settings;
                // In STOP nothing is playing, so the new steps replace the old ones without
                // asking.
                if (mainState == MAIN_STATE_STOP) {
                    if (!fromUserInput){
                        requestDictation(DictationActivity.this.words);
                    }else{
                        startUserInputDictation();
                    }
                    Toast.makeText(DictationActivity.this, R.string.dictation_setting_success_isno_plsying, Toast.LENGTH_SHORT).show();
                    DictationActivity.this.needsReload = false;
                } else {
                    final CommonAlertDialog dialog = new CommonAlertDialog(DictationActivity.this);
                    dialog.setTitleResId(R.string.dictation_start_new_dictation_dialog_text);
                    dialog.setCancelTextResId(R.string.no);
                    dialog.setOkTextResId(R.string.yes);
                    dialog.setCancelClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Declining resumes the old dictation; settings already hold the new
                            // values and needsReload stays true.
                            onSettingCancel();
                            Toast.makeText(DictationActivity.this, R.string.dictation_setting_success, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    dialog.setOkClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // pause() zeroes touchTime so queued play requests of the old
                            // dictation are dropped; on the filter path the new steps arrive later
                            // in onResult.
                            DictationActivity.this.getVoiceThread().pause();
                            if (!fromUserInput){
                                requestDictation(DictationActivity.this.words);
                            }else{
                                startUserInputDictation();
                            }
                            DictationActivity.this.needsReload = false;
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            onSettingCancel();
                        }
                    });
                    dialog.show();
                }
            } else {
                onSettingCancel();
            }
        }

        /**
         * Resumes only what the dialog paused: playback resumes with continuePlay, a prompt that
         * ended meanwhile starts the current step, a prompt still running stays paused. States
         * that were already paused or stopped are left as they are.
         */
        private void onSettingCancel() {
            if (DEBUG_ENABLED){
                debugLog += "\n" + System.currentTimeMillis()+
                        "  设置取消       mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                        + stateName(mainState);
            }

            if (clickedBeforeState == MAIN_STATE_PLAYING) {
                if (mainState == MAIN_STATE_PAUSE) {
                    continuePlay();
                }else {
                    if (DEBUG_ENABLED){
                        debugLog += "\n"+System.currentTimeMillis()+"  设置取消-错误- mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
                }
            } else if (clickedBeforeState == MAIN_STATE_PLAYING_PREFIX) {

                if (mainState == MAIN_STATE_PAUSE_PREFIX_COMPLETE) {
                    mainState = MAIN_STATE_PLAYING;
                    getVoiceThread().touch();
                    playStep(currentIndex);

                } else if (mainState != MAIN_STATE_PAUSE) {
                    if (DEBUG_ENABLED){
                        debugLog += "\n"+System.currentTimeMillis()+"  设置取消-4-错误   mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
                }
            } else if (clickedBeforeState == MAIN_STATE_PAUSE
                    || clickedBeforeState == MAIN_STATE_PAUSE_PREFIX_COMPLETE
                    || clickedBeforeState == MAIN_STATE_STOP) {

            }else {
                if (DEBUG_ENABLED){
                    debugLog += "\n"+System.currentTimeMillis()+"  设置取消-3-错误   mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                            + stateName(mainState);
                }
            }
        }

    }

    /**
     * Opens the result dialog over the list just dictated, hides the end prompt and prepares the
     * next round: pending settings rebuild the steps, otherwise the old steps are reset to STOP.
     * The dialog is shown before the rebuild, which checks settingsDialog.isShowing() to decide
     * whether to wait.
     */
    private void onResultClick() {
        settingsDialog = new ResultDialog(this);
        settingsDialog.setActionListener(new StartDialogListener());
        if (fromUserInput){
            settingsDialog.show(userInputWords);
        }else{
            settingsDialog.show(serverWords);
        }


        // Undoes what showFinished set: the end prompt is hidden and settings can be opened again.
        endPrompt.setVisibility(View.GONE);
        settingButton.setClickable(true);
        if (needsReload) {
            needsReload = false;
            if (fromUserInput) {
                startUserInputDictation();
            } else {
                requestDictation(this.words);
            }
        }else{
            resetDictation();
        }
    }

    /**
     * Moves back one group of stepsPerGroup() slots, skipping up to two groups that hold only
     * nulls. E.g. repeat 2 gives 16-slot groups; at currentIndex 37 (group 2) it tries slots 16 to
     * 31, then 0 to 15, then group -1, which is clamped to 0.
     */
    private void onLastClick() {
        int startIndex;
        if (mainState == MAIN_STATE_PAUSE || mainState == MAIN_STATE_PAUSE_PREFIX_COMPLETE) {
            resumeAfterSwitch = true;
        }
        // pause() ends any clip wait and zeroes touchTime; the PLAYING case below calls touch()
        // again before sending the new step.
        this.getVoiceThread().pause();
        int groupIndex = currentIndex / stepsPerGroup();
        int index = groupIndex - 1;
        if (!hasStepFrom(stepsPerGroup() * index)) {
            index = groupIndex - 2;
            if (!hasStepFrom(stepsPerGroup() * index)) {
                index = groupIndex - 3;
            }
        }
        if (index < 0) {
            index = 0;
        }
        startIndex = index * stepsPerGroup();
        // findStepFrom then moves currentIndex forward to the group's first non-null slot.
        currentIndex = startIndex;
        DictationStep step = findStepFrom(startIndex);

        if (step != null) {
            // 记录上一个默写的log
            if (DEBUG_ENABLED){
                debugLog += "\n" + System.currentTimeMillis()+
                        "  点击了上一个    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                        + stateName(mainState);
            }
            this.showCurrentStep();
            // Only a running dictation plays the new step at once; paused and prompt states just
            // show it and wait.
            switch (mainState) {
                case MAIN_STATE_PLAYING:
                    getVoiceThread().touch();
                    sendPlayStepMessage(step);
                    break;
                case MAIN_STATE_PLAY_PREFIX_COMPLETE:
                    getVoiceThread().touch();
                    mainState = MAIN_STATE_PLAYING;
                    sendPlayStepMessage(step);
                    break;
                case MAIN_STATE_PAUSE:
                case MAIN_STATE_PLAYING_PREFIX:
                case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                    break;
                    default:
                        if (DEBUG_ENABLED){
                            debugLog += "\n" + System.currentTimeMillis()+
                                    "  点击了上一个-错误-2    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                    + stateName(mainState);
                        }
            }
        } else if (DEBUG_ENABLED){
            debugLog += "\n" +System.currentTimeMillis()+
                    "  点击了上一个-错误-3    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }

    }

    /**
     * Mirror of onLastClick moving forward; the target is capped at steps.size() /
     * stepsPerGroup(), one past the last group, where no step is found. E.g. 32 slots with 16 per
     * group cap the target at 2, start slot 32, so a running dictation sends MSG_END.
     */
    private void onNextClick() {
        int startIndex;
        if (mainState == MAIN_STATE_PAUSE || mainState == MAIN_STATE_PAUSE_PREFIX_COMPLETE) {
            resumeAfterSwitch = true;
        }
        this.getVoiceThread().pause();
        int groupIndex = currentIndex / stepsPerGroup();
        int index = groupIndex + 1;
        if (!hasStepFrom(stepsPerGroup() * index)) {
            index = groupIndex + 2;
            if (!hasStepFrom(stepsPerGroup() * index)) {
                index = groupIndex + 3;
            }
        }
        if (index >= this.steps.size() / stepsPerGroup()) {
            index = this.steps.size() / stepsPerGroup();
        }
        startIndex = index * stepsPerGroup();

        currentIndex = startIndex;
        DictationStep step = findStepFrom(startIndex);
        if (step != null) {
            // 记录下一个默写的log
            if (DEBUG_ENABLED){
                debugLog += "\n" + System.currentTimeMillis()+
                        "  点击了下一个的按钮    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                        + stateName(mainState);
            }
            this.showCurrentStep();
            switch (mainState) {
                case MAIN_STATE_PLAYING:
                    getVoiceThread().touch();
                    sendPlayStepMessage(step);
                    break;
                case MAIN_STATE_PLAY_PREFIX_COMPLETE:
                    getVoiceThread().touch();
                    mainState = MAIN_STATE_PLAYING;
                    sendPlayStepMessage(step);
                    break;
                case MAIN_STATE_PAUSE:
                case MAIN_STATE_PLAYING_PREFIX:
                case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                    break;
                    default:
                        if (DEBUG_ENABLED){
                            debugLog += "\n" + System.currentTimeMillis()+
                                    "  点击了下一个的按钮—错误-2  mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                    + stateName(mainState);
                        }
            }
        }else {
            // No later step: a running dictation ends with the end sound, while paused or prompt
            // states keep waiting.
            switch (mainState) {
                case MAIN_STATE_PLAYING:
                    sendEndMessage();
                    break;
                case MAIN_STATE_PLAY_PREFIX_COMPLETE:
                    sendEndMessage();
                    break;
                case MAIN_STATE_PAUSE:
                case MAIN_STATE_PLAYING_PREFIX:
                case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                    break;
                    default:
                        if (DEBUG_ENABLED){
                            debugLog += "\n" + System.currentTimeMillis()+
                                    "  点击了下一个的按钮—错误-3  mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                    + stateName(mainState);
                        }
            }
        }
    }

    /**
     * Hides and empties columns past curLength so a shorter word does not show leftover syllables
     * and characters from the previous one.
     */
    private void clearWordViews(int curLength) {
        if (wordLine.getChildCount() > curLength) {
            for (int i = curLength; i < wordLine.getChildCount(); i++) {
                LinearLayout wordPinyinLinearLayout = (LinearLayout) wordLine.getChildAt(i);
                wordPinyinLinearLayout.setVisibility(View.GONE);
                TextView pinyinTV = (TextView) wordPinyinLinearLayout.getChildAt(0);
                pinyinTV.setText("");
                TianZiView wordTV = (TianZiView) wordPinyinLinearLayout.getChildAt(1);
                wordTV.setHanziText("");
            }
        }
    }

    /**
     * Same clearing for the phrase line, whose columns hold a plain TextView instead of a
     * TianZiView.
     */
    private void clearExpressionViews(LinearLayout expressionLine, int curLength) {
        if (expressionLine.getChildCount() > curLength) {
            for (int i = curLength; i < expressionLine.getChildCount(); i++) {
                LinearLayout wordPinyinLinearLayout = (LinearLayout) expressionLine.getChildAt(i);
                wordPinyinLinearLayout.setVisibility(View.GONE);
                TextView pinyinTV = (TextView) wordPinyinLinearLayout.getChildAt(0);
                pinyinTV.setText("");
                TextView wordTV = (TextView) wordPinyinLinearLayout.getChildAt(1);
                wordTV.setText("");
            }
        }
    }

    // 返回键处理，防止重复弹出退出对话框
    @Override
    public void onBackPressed() {
        if (!backPending) {
            backPending = true;
            handleBack();

        }
    }

    // 页面按钮的点击事件
    @Override
    public void onClick(View v) {
        // Ignores a click while an earlier one is still being handled; the flag is cleared at the
        // end and on the login early return.
        if (clickBusy) {
            return;
        }
        clickBusy = true;
        if (v.equals(backButton)) {
            if (!backPending) {
                backPending = true;
                handleBack();
            }
        } else if (v.equals(startText)) {
            // Starting needs a logged-in user; otherwise the login screen opens and nothing
            // starts.
            if (!AccountSession.isLoggedIn()) {
                Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
                startActivity(intent);
                clickBusy = false;
                return;
            }

            // The floating player is paused before the start prompt; a non-VIP user gets the
            // purchase dialog instead, and the start event is reported in both cases.
            PlayFloatManager.getInstance(this).pausePlayer();
            if (VipChecker.isVip()) {
                startDictation();
            } else {
                showVipDialog();
            }

            ErrorReporter.reportEvent(this, "dictate_start_click");

        } else if (v.equals(settingButton)) {
            onSettingClick();
            ErrorReporter.reportEvent(this, "dictate_setup_click");

        } else if (v.equals(pauseText)) {
            onPauseClick();
            ErrorReporter.reportEvent(this, "dictate_pause_click");
        } else if (v.equals(continueText)) {
            onContinueClick();
            ErrorReporter.reportEvent(this, "dictate_continue_click");
        } else if (v.equals(showResultText)) {
            onResultClick();
            ErrorReporter.reportEvent(this, "dictate_result_click");
        } else if (v.equals(lastButton)) {
            onLastClick();
            ErrorReporter.reportEvent(this, "dictate_last_click");
        } else if (v.equals(nextButton)) {
            onNextClick();
            ErrorReporter.reportEvent(this, "dictate_next_click");
        }

        clickBusy = false;
    }

    /**
     * Reads the intent, binds views, sizes the square area, starts the voice thread and then
     * begins loading words; it finishes early when there is nothing to dictate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+"  onCreate";
        }
        setContentView(R.layout.dictation);
        // keepScreenOnFor is given 1,800,000 ms, thirty minutes.
        screenTimer = new ScreenKeepAwake(getWindow());
        screenTimer.keepScreenOnFor(1800000L);
        //获取数据
        this.words = getIntent().getParcelableArrayListExtra(EXTRA_WORDS);
        this.newWords = getIntent().getBooleanExtra(EXTRA_NEW_WORDS, false);
        this.distinguish = getIntent().getBooleanExtra(EXTRA_DISTINGUISH, true);
        this.fromUserInput = getIntent().getBooleanExtra(EXTRA_FROM_USER_INPUT, false);
        this.userInputWords = getIntent().getParcelableArrayListExtra(EXTRA_WORDS_USER_INPUT);

        // With no words for the chosen source there is nothing to show, so the activity closes
        // before any view is bound.
        if (!fromUserInput && (words == null || words.size() <= 0)) {
            finish();
            return;
        }

        if (fromUserInput && (userInputWords == null || userInputWords.size() <= 0)) {
            finish();
            return;
        }

        // 未传年级时使用当前课本的年级
        gradeId = getIntent().getIntExtra(EXTRA_GRADE_ID, 0);
        if (gradeId <= 0) {
            gradeId = AppState.getCurrentBook(this).gradeId;
        }

        // 相关控件初始化
        backButton = (Button) findViewById(R.id.dictation_title_back_button);
        startText = (TextView) findViewById(R.id.dictation_start_text);
        pauseText = (TextView) findViewById(R.id.dictation_pause_text);
        kewenNameText = (TextView) findViewById(R.id.dictation_kewen_name);
        continueText = (TextView) findViewById(R.id.dictation_continue_text);
        centerLine = (LinearLayout) findViewById(R.id.dictation_center_line);
        wordLine = (LinearLayout) findViewById(R.id.dictation_word_line);
        pinyinCutLine = (ImageView) findViewById(R.id.dictation_pinyin_cut_line);
        expressionLine = (LinearLayout) findViewById(R.id.dictation_expression_line);
        stepBar = (ProgressBar) findViewById(R.id.dictation_step_bar);
        lengthText = (TextView) findViewById(R.id.dictation_length_text);
        settingButton = (TextView) findViewById(R.id.dictation_setting);
        endPrompt = findViewById(R.id.dictation_end_prompt);
        showResultText = (TextView) findViewById(R.id.dictation_show_result);
        lastButton = (ImageView) findViewById(R.id.dictation_the_last);
        nextButton = (ImageView) findViewById(R.id.dictation_the_next);
        firstPromptLayout = (RelativeLayout) this.findViewById(R.id.dictation_first_prompt_line);

        // steps must exist before the word loading below builds into it.
        steps = new ArrayList<>();
        progressFormat = this.getResources().getString(R.string.dictation_progress_text);
        hanziTypeface = FontUtils.getTypeface(this, 1);
        pinyinTypeface = FontUtils.getTypeface(this, 2);

        this.settings = SettingTable.getDictationConfig(this);
        // User-input dictation forces type 2, so each phrase is read without the word itself first
        // unless the settings dialog later replaces settings.
        if (fromUserInput){
            this.settings.dictationType = 2;
        }
        // 课文名称的获取
        String kewenName = getIntent().getStringExtra("param_kewen_name");
        // Without a lesson name in the intent, the first word's mKewenName is used, or an empty
        // string.
        if (TextUtils.isEmpty(kewenName)) {
            if (words != null && words.size() > 0) {
                kewenName = words.get(0).mWordInfo.mKewenName;
            } else {
                kewenName = "";
            }
        }
        kewenNameText.setText(kewenName);

        // 点击事件监听
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        startText.setOnClickListener(this);
        pauseText.setOnClickListener(this);
        continueText.setOnClickListener(this);
        showResultText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);

        // 默写区的宽高
        contentSize = AppUtils.getScreenWidth(this) * 5 / 6;
        // The centre area is forced square with contentSize on each side; e.g. a 1080 px wide
        // screen gives 900 × 900.
        LinearLayout.LayoutParams wParam = (LinearLayout.LayoutParams) centerLine.getLayoutParams();
        wParam.height = contentSize;
        wParam.width = contentSize;
        centerLine.setLayoutParams(wParam);

        // 线程的创建
        this.voiceThread = getVoiceThread();
        // Handler() binds to the looper of the creating thread, so mainHandler runs on the UI
        // thread; the voice thread is already running with its handler set.
        this.mainHandler = new MainHandler();
        mediaPlayer = new MediaPlayer();

        getVoiceThread();
        showVolumeDialog();
        // Both paths end in resetDictation and then the first prompt or the start prompt; the
        // filter path gets there later in onResult.
        if (fromUserInput){
            startUserInputDictation();
        }else {
            requestDictation(this.words);
        }
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before anything else so a filter result arriving during teardown is
        // ignored; quitting the voice looper ends the thread once its current message returns.
        destroyed=true;
        super.onDestroy();
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+"  onDestroy";
        }
        getVoiceThread().handler.getLooper().quit();
        screenTimer.cancelTimer();
        // A result dialog still open is dismissed, so its sync listener is removed.
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+"  onPause";
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+"  onRestart";
        }
        // Resumes a dictation that onStop paused while it was playing.
        if (resumeOnRestart) {
            resumeOnRestart = false;
            continuePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+"  onResume";
        }

        // Lets an open result dialog refresh itself when the screen returns.
        if (settingsDialog != null) {
            settingsDialog.resync();
        }
    }

    @Override
    protected void onStop() {

        if (DEBUG_ENABLED){
            debugLog +="\n"+ System.currentTimeMillis()+"  onStop \n\n";
        }

        // 上传日志
        if (debugLog.contains("错误")) {
            DebugAssert.failWithMessage(debugLog);
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), debugLog);
        }

        // Only PLAYING is paused and remembered; resumeOnRestart makes onRestart continue it.
        if (mainState == MAIN_STATE_PLAYING) {
            resumeOnRestart = true;
            pausePlayback();
        }
        super.onStop();
    }

    /**
     * The result dialog's continue button resets to the first step and starts again with the start
     * prompt.
     */
    private class StartDialogListener implements ResultDialog.ActionListener {

        @Override
        public void onContinue() {
            resetDictation();
            startDictation();
        }

    }

    /**
     * Receives the voice thread's reports on the UI thread and moves the state machine forward.
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAY_STEP:
                    // A report from a clip interrupted by a pause is dropped; in PLAYING the next
                    // slot is played, with nulls skipped by findStepFrom.
                    if (mainState == MAIN_STATE_PAUSE) {
                        return;
                    }
                    if (mainState == MAIN_STATE_PLAYING) {
                        currentIndex++;
                        playStep(currentIndex);
                    }else {
                        if (DEBUG_ENABLED) {
                            debugLog +="\n"+System.currentTimeMillis()+  "   MainHandler收到子线程的消息-错误—1 mMainState:"
                                    + mainState;
                        }
                    }
                    break;
                case MSG_PREFIX_DONE:
                    // 开始提示音播放完毕
                    if (mainState == MAIN_STATE_PLAYING_PREFIX) {
                        // The prompt ended while in the prompt state: begin the current step,
                        // calling touch() first so its play request passes the time check.
                        mainState = MAIN_STATE_PLAYING;
                        getVoiceThread().touch();
                        playStep(currentIndex);
                    } else if (mainState == MAIN_STATE_PAUSE) {
                        // The prompt ended while paused: the state records it so continue starts
                        // the step directly.
                        mainState = MAIN_STATE_PAUSE_PREFIX_COMPLETE;
                    } else if (mainState !=MAIN_STATE_STOP) {
                        if (DEBUG_ENABLED) {
                            debugLog +="\n"+System.currentTimeMillis()+  "   MainHandler收到子线程的消息-错误—2 mMainState:"
                                    + mainState;
                        }
                    }
                    break;
                case MSG_SUFFIX_DONE:
                    showFinished();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the detail page for one word or phrase, wrapped in a single-item Dictation list at
     * index 0 with param_is_dictation false.
     */
    private class WordDetailClickListener implements OnClickListener {

        private Dictation dictation;

        public WordDetailClickListener(Word word) {
            this.dictation = new Dictation(word);
        }

        @Override
        public void onClick(View v) {
            if (DEBUG_ENABLED){
                debugLog += "\n" + System.currentTimeMillis()+
                        "   暂停时，点击了播放的内容，进入详情页";
            }
            Intent intent = new Intent(DictationActivity.this, DetailSlidingActivity.class);
            ArrayList<Dictation> list = new ArrayList<Dictation>();
            list.add(dictation);
            intent.putParcelableArrayListExtra("list", list);
            intent.putExtra("index", 0);
            intent.putExtra("param_is_dictation", false);
            startActivity(intent);
        }
    }

    /**
     * Creates and starts the voice thread on first use, and returns it once its handler is set;
     * later calls return the same instance.
     */
    public VoicePlaybackThread getVoiceThread() {
        if (voiceThread == null) {
            voiceThread = new VoicePlaybackThread();
            voiceThread.start();
            // Spins with zero-length sleeps until run() assigns handler; the field is volatile, so
            // that write becomes visible here.
            while (voiceThread.handler == null) {
                AppUtils.sleepMillis(0);
            }
        }
        return voiceThread;
    }

    /**
     * Wait in ms after the last syllable of every repetition except the last one; the word
     * argument does not change it.
     */
    public int stepInterval(Word word) {
        return 6000;
    }

    /**
     * Slots per item in the server build: 8 per repetition, e.g. 24 for 3 repetitions.
     */
    public int stepsPerGroup() {
        return settings.dictationRepeatNumber * 8;
    }

    /**
     * Wait after the final repetition so that, with the fixed 6000 ms of earlier repetitions, the
     * total is about dictationInterval per stroke. E.g. interval 1500, 10 strokes, 3 repetitions:
     * 15000 − 12000 = 3000; with 5 strokes the result −4500 is raised to 2000.
     */
    private int calcStepDelay(Word word, int repeated) {
        int currentStepDelay = settings.dictationInterval * word.mBihuashu - (repeated - 1) * 6000;
        if (currentStepDelay < MIN_FIRST_INTERVAL) {
            currentStepDelay = MIN_FIRST_INTERVAL;
        }
        return currentStepDelay;
    }

    // 从指定位置开始查找第一个非空的步骤，并把它设为当前索引
    private DictationStep findStepFrom(int index) {
        int size = steps.size();
        // A negative start is treated as 0; when no non-null slot remains, currentIndex is left
        // unchanged and null is returned.
        if (index < 0) {
            index = 0;
        }
        for (; index < size; index++) {
            if (steps.get(index) != null) {
                currentIndex = index;
                return steps.get(index);
            }
        }
        return null;
    }

    /**
     * Length of the longest syllable; 0 for an empty array.
     */
    private int maxPinyinLength(String[] zi) {
        int length = 0;
        for (String s : zi) {
            if (s.length() > length) {
                length = s.length();
            }
        }
        return length;
    }

    /**
     * Divides the line width by the syllable count and the longest syllable's length, times 1.5,
     * then caps it; e.g. 648 px, 2 syllables, longest 4 letters gives 121.5 px.
     */
    private float calcPinyinTextSize(String[] pinyin, float scaleWidth, float zuciTextMaxSize) {
        float effectTextRatio = 1.5f;
        int ziLength = maxPinyinLength(pinyin);
        float pinyinTextSize = (scaleWidth / pinyin.length / ziLength) * effectTextRatio;
        if (pinyinTextSize > zuciTextMaxSize) {
            pinyinTextSize = zuciTextMaxSize;
        }
        return pinyinTextSize;
    }

    /**
     * The box side shrinks with character count: contentSize × 1.2 / (length × 3.5 + 1) × 2.5,
     * capped at maxSize. E.g. contentSize 900 and two characters give 1080 / 8 × 2.5 = 337.5,
     * truncated to 337 unless the cap is lower.
     */
    private int calcWordSize(LinearLayout expressionLine, String word, float maxSize) {
        float effectTextRatio = 2.5f;
        float wordBoxSize = contentSize * LAYOUT_SCALE_LARGE;
        wordBoxSize = (wordBoxSize / ((word.length() * 3.5f) + 1)) * effectTextRatio;
        if (wordBoxSize > maxSize) {
            wordBoxSize = maxSize;
        }
        return (int) wordBoxSize;
    }

    /**
     * Text fills 83% of the box, capped; e.g. a 300 px box gives 249 px.
     */
    private float calcTextSize(int wordSize, float textMaxHight) {
        float textSize = wordSize * 0.83f;
        if (textSize > textMaxHight) {
            textSize = textMaxHight;
        }
        return textSize;
    }

    /**
     * Spreads the width left after the syllable labels over count + 1 gaps, halved for left and
     * right. E.g. 648 px, label width 99, 2 syllables: (648 − 198) / 3 / 2 = 75.
     */
    private int calcPinyinPadding(LinearLayout linearLayout, String[] pinyins, float pinyinMaxWidth, float pinyinTextSize) {
        int pinyinLabelWidth = calcPinyinWidth(linearLayout,pinyins, pinyinTextSize);
        return (int) ((pinyinMaxWidth - pinyinLabelWidth * pinyins.length) / (pinyins.length + 1) / 2);
    }

    /**
     * Like calcPinyinPadding, but each column is as wide as the larger of the label and the
     * character box, and the result is at least screen width × 5 / 720, e.g. 7 px on a 1080 px
     * screen.
     */
    private int calcWordPadding(LinearLayout linearLayout, String[] zi, int zuciHight, float pinyinMaxWidth, float pinyinTextSize) {
        int pinyinLabelWidth = calcPinyinWidth(linearLayout, zi, pinyinTextSize);
        int max = Math.max(pinyinLabelWidth, zuciHight);
        int wordPadding = (int) ((pinyinMaxWidth - max * zi.length) / (zi.length + 1) / 2);
        if (wordPadding < AppUtils.getScreenWidth(this) * 5 / 720) {
            wordPadding = AppUtils.getScreenWidth(this) * 5 / 720;
        }
        return wordPadding;
    }


    /**
     * Bottom space grows with length: side padding × length × 2, divided by 5 for two characters,
     * by 4 for three and by 3 otherwise. E.g. padding 75 and two characters: 300 / 5 = 60.
     */
    private int calcBottomPadding(int length, int paddingLeftAndRight) {
        int bottom = paddingLeftAndRight * length * 2;
        int paddingBottom = bottom / 3;
        if (length == 2){
            paddingBottom = bottom / 5;
        }else if(length == 3){
            paddingBottom = bottom / 4;
        }
        return paddingBottom;
    }

    /**
     * Returns 0 when isCizu is true. Otherwise side padding × length, scaled by 2/5 for two
     * characters and 2/3 for three; e.g. padding 75 and length 3 give 150.
     */
    private int calcExpressionBottomPadding(boolean isCizu, int length, int paddingLeftAndRight) {
        int bottom = 0;
        if (!isCizu) {
            int mMargin = paddingLeftAndRight * length;
            bottom = mMargin;
            if (length == 2){
                bottom = mMargin * 2 / 5;
            }else if(length == 3){
                bottom = mMargin * 2 / 3;
            }
        }
        return bottom;
    }

    /**
     * Estimated label width: (contentSize × 1.2 − longest × textSize × count / 2) spread over
     * count + 1 gaps and halved. E.g. contentSize 900, longest 4, size 121.5, 2 syllables: (1080 −
     * 486) / 3 / 2 = 99.
     */
    private int calcPinyinWidth(LinearLayout expressionLine, String[] zuciPinyins, float textSize) {
        int ziLength = maxPinyinLength(zuciPinyins);
        int margin = (int) ((float) (int) (contentSize * LAYOUT_SCALE_LARGE - (ziLength * textSize * zuciPinyins.length) / 2) / (zuciPinyins.length + 1) / 2);
        return margin;
    }

    // 请求筛选生字词数据，3017 为本页面的请求标识
    private void requestDictation(ArrayList<Dictation> words) {
        // Settings changes go through here again, since dictationExpressionCount is one of the
        // filter's inputs; the result comes back through onResult.
        AsyncCikuDatabase.getInstance().filterDictations(3017, words, settings.dictationExpressionCount, gradeId,
                distinguish, 26L, this);
    }

    /**
     * Looper thread that plays prompts and step clips one message at a time, blocking in busy
     * waits so a clip and its interval finish before the next message is handled. touchTime gates
     * play requests, and state lets the UI thread cut a clip's wait short: stopRequestedState
     * comes from requestStop, pausedState from pause.
     */
    private class VoicePlaybackThread extends Thread {

        /**
         * busyState marks the start prompt and playingState a clip; only the idle, stop-requested
         * and paused values are tested anywhere.
         */
        private final int idleState = 0;

        private final int playingState = 1;

        private final int stopRequestedState = 2;

        private final int busyState = 4;

        private final int pausedState = 5;

        /**
         * Time of the latest touch() or resumePlay; 0 after pause() or requestStop(). Play
         * requests sent earlier, or while it is 0, are discarded.
         */
        private long touchTime;

        public volatile Handler handler;

        private int state;

        @Override
        public void run() {
            Looper.prepare();
            // The handler is created on this thread inside run(); getVoiceThread waits for it, so a
            // message sent right after start(), such as the start prompt's MSG_STOP, is not lost.
            this.handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_PLAY_STEP:
                            Bundle bundle = msg.getData();
                            String name = bundle.getString(EXTRA_VOICE_NAME);
                            int interval = bundle.getInt(EXTRA_INTERVAL);
                            long time = bundle.getLong(TIME_KEY);
                            int index = bundle.getInt("index");
                            // Drops play requests sent before the latest touch, or while touchTime
                            // is 0 after a pause, so requests queued behind an interrupted clip do
                            // not play.
                            if (time < touchTime || touchTime <= 0) {
                                return;
                            }
                            state = playingState;
                            playVoice(name, interval, index);
                            break;
                        case MSG_STOP:
                            // busyState lasts for the prompt; playStartSound sets idle once it
                            // ends.
                            state = busyState;
                            playStartSound();
                            break;
                        case MSG_END:
                            playEndSound();
                            break;
                    }

                }
            };
            Looper.loop();
        }

        /**
         * Plays the start prompt from a raw resource and blocks until it finishes, then posts
         * MSG_PREFIX_DONE; on an exception the error is reported and no MSG_PREFIX_DONE follows.
         */
        private void playStartSound() {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(DictationActivity.this, Uri.parse("android.resource://" + getPackageName() + "/2131689473"));
                mediaPlayer.prepare();
                mediaPlayer.start();
                while (mediaPlayer.isPlaying()) {
                    AppUtils.sleepMillis(0);
                }
                Message msg = new Message();
                msg.what = MSG_PREFIX_DONE;
                mainHandler.sendMessage(msg);
                state = idleState;
            }catch (Exception e){
                StackTraceElement ste = new Throwable().getStackTrace()[0];
                ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            }

        }

        /**
         * Starts the end sound and posts MSG_SUFFIX_DONE without waiting, so the finished screen
         * appears while it plays.
         */
        private void playEndSound() {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(DictationActivity.this, Uri.parse("android.resource://" + getPackageName() + "/2131689475"));
                mediaPlayer.prepare();
                mediaPlayer.start();

                Message msg = new Message();
                msg.what = MSG_SUFFIX_DONE;
                mainHandler.sendMessage(msg);
                state = idleState;
            } catch (Exception e) {
                StackTraceElement ste = new Throwable().getStackTrace()[0];
                ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
            }
        }

        /**
         * Looks up the clip under the name from StringScrambler.scramble, writes it to the cache
         * directory, waits for any earlier clip to end, plays it, then blocks for its duration
         * plus interval before posting MSG_PLAY_STEP. E.g. an 800 ms clip with a 400 ms interval
         * posts after about 1200 ms.
         */
        private void playVoice(String pinyinStr, int interval, int index) {
            String fileName = StringScrambler.scramble(pinyinStr);

            String path = AppState.application.getCacheDir().getAbsolutePath() + VOICE_DIR;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String filePath = path + fileName;
            File file = new File(filePath);
            // Any earlier copy is removed so the file holds only this lookup's bytes.
            if (file.exists()) {
                file.delete();
            }
            VoiceQuery.VoiceRecord record = VoiceDatabase.getInstance().queryByPinyin(fileName, 4L);
            if (record.data != null) {

                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(record.data);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    StackTraceElement ste = new Throwable().getStackTrace()[0];
                    ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
                }

                try {
                    while (mediaPlayer.isPlaying()) {
                        AppUtils.sleepMillis(0);
                    }
                    // A pause that arrived while the previous clip was still playing cancels this
                    // clip before it starts.
                    if (state == pausedState) {
                        state = idleState;
                        return;
                    }
                    mediaPlayer.reset();
                    FileInputStream fis = new FileInputStream(file);
                    mediaPlayer.setDataSource(fis.getFD());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    fis.close();

                    // The duration comes from the prepared player, so the wait counts from the
                    // clip's start.
                    int duration = mediaPlayer.getDuration();
                    long startTime = SystemClock.uptimeMillis();
                    for (;;) {
                        if (SystemClock.uptimeMillis() - startTime > interval + duration) {
                            break;
                        }
                        // A stop request or pause ends the wait without posting back, so
                        // MainHandler does not advance.
                        if (state == stopRequestedState) {
                            state = idleState;
                            return;
                        }
                        if (state == pausedState) {
                            state = idleState;
                            return;
                        }
                        AppUtils.sleepMillis(0);
                    }
                    sendResult(MSG_PLAY_STEP, index, pinyinStr);
                    state = idleState;
                } catch (Exception e) {
                    StackTraceElement ste = new Throwable().getStackTrace()[0];
                    ErrorReporter.reportError(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
                }
            } else {
                // Without clip data nothing is posted back, so the chain of steps does not
                // continue from this slot.
                DebugAssert.failWithMessage(fileName + " is not exist pinyin file. ");
            }
            // deleteOnExit only registers removal at VM exit; meanwhile the next lookup of the
            // same name replaces the file.
            file.deleteOnExit();
        }

        /**
         * Posts to MainHandler; obj carries the slot index, which MainHandler does not read.
         */
        private void sendResult(int what, int index, String pinyin) {
            Message mgs = new Message();
            mgs.what = what;
            mgs.obj = index;
            mainHandler.sendMessage(mgs);
        }

        // 暂停后继续播放
        public void resumePlay() {
            // Refreshes touchTime, then makes MainHandler advance: when idle it posts
            // MSG_PLAY_STEP at once; when the wait loop has not yet seen the stop request it
            // switches that to paused, so the loop exits silently, and posts instead. Either way
            // the interrupted step is not replayed.
            touchTime = System.currentTimeMillis();
            if (state == idleState) {
                sendResult(MSG_PLAY_STEP, -1, "");
            } else if (state == stopRequestedState) {
                state = pausedState;
                sendResult(MSG_PLAY_STEP, -2, "");
            } else {
                if (DEBUG_ENABLED) {
                    debugLog +="\n"+System.currentTimeMillis()+"   子线程continuePlay()里-错误 mState:" + state;
                }
            }
        }

        /**
         * Used by pausePlayback: zeroes touchTime and flags the wait loop to return.
         */
        public void requestStop() {
            touchTime = 0;
            state = stopRequestedState;
        }

        public void touch() {
            touchTime = System.currentTimeMillis();
        }

        /**
         * Zeroes touchTime and, unless idle, marks paused so a clip waiting to start or in its
         * wait loop returns.
         */
        public void pause() {
            touchTime = 0;
            if (state != idleState) {
                state = pausedState;
            }
        }

    }

    /**
     * One playable slot: a single pinyin syllable, the milliseconds to wait after its clip, and
     * the word and phrase shown while it plays. stepIndex is the 1-based item number shared by all
     * slots of that item.
     */
    public class DictationStep {

        public int stepIndex;

        public String voiceName;

        public int interval;

        public Word word;

        public Word phrase;

        public DictationStep(int stepIndex, String voiceName, int interval, Word word, Word phrase) {
            this.stepIndex = stepIndex;
            this.voiceName = voiceName;
            this.interval = interval;
            this.word = word;
            this.phrase = phrase;
        }

        /**
         * Needs a syllable, a word with text and pinyin, and a non-negative stepIndex; both show
         * methods skip steps that fail.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(voiceName)) {
                return false;
            }
            if (word == null) {
                return false;
            }
            if (TextUtils.isEmpty(word.mWord)) {
                return false;
            }
            if (TextUtils.isEmpty(word.mWordPinyin)) {
                return false;
            }
            if (stepIndex < 0) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "  mStep"+stepIndex + " mVoiceName:"+voiceName + " mSleep:"+interval + " zi:"+word.mWord+  " ziPinyin:"+word.mWordPinyin + " zuci:"+phrase.mWord + " zuciPinyin:"+phrase.mWordPinyin;
        }
    }

    /**
     * True when the stepsPerGroup() slots starting at stepIndex hold any non-null step; false for
     * a negative start or one too close to the end for a full group. E.g. with 32 slots and 16 per
     * group, starts 0 to 16 are checked and 17 upward return false.
     */
    public boolean hasStepFrom(int stepIndex) {
        if (stepIndex < 0 || stepIndex > steps.size() - stepsPerGroup()) {
            return false;
        }
        for (int i = stepIndex; i < (stepsPerGroup() + stepIndex); i++) {
            DictationStep step = this.steps.get(i);
            if (step != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the end state: full bar, last-item text, end prompt visible and settings locked until
     * onResultClick unlocks them.
     */
    private void showFinished() {
        stepBar.setProgress(totalSteps);
        String msg = String.format(progressFormat, totalSteps, totalSteps);
        lengthText.setText(msg);
        endPrompt.setVisibility(View.VISIBLE);
        settingButton.setClickable(false);
        mainState = MAIN_STATE_END;
        updateButtons(null);
    }

    /**
     * Leaves at once when nothing has started (DEFAULT or STOP). Otherwise shows the exit dialog
     * and then pauses through handleBackPressed, which records what to restore if the user stays.
     */
    private void handleBack() {
        final CommonAlertDialog dialog;
        if (mainState == MAIN_STATE_DEFAULT) {
            finish();
        } else if (mainState == MAIN_STATE_STOP) {
            finish();
        } else {
            dialog = new CommonAlertDialog(this);
            dialog.setTitleResId(R.string.dictation_exit_dialog_prompt_text);
            dialog.setCancelTextResId(R.string.no);
            dialog.setOkTextResId(R.string.yes);
            dialog.setCancelClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (DEBUG_ENABLED){
                        debugLog +="\n"+System.currentTimeMillis() + "  exit-Cancel";
                    }
                    onExitCancel();
                    backPending = false;
                    dialog.dismiss();
                }
            });

            dialog.setOkClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // stopPlayback runs before finish so the voice thread drops any further play
                    // requests.
                    stopPlayback();
                    backPending = false;
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
            dialog.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (DEBUG_ENABLED){
                        debugLog += "\n" +System.currentTimeMillis() + "  exit-DialogOnCancel";
                    }
                    onExitCancel();
                    backPending = false;
                }
            });

            // Runs after the dialog is shown; it records clickedBeforeState and pauses.
            handleBackPressed();
        }
    }

    /**
     * Restores the state from before the back press, by the same rules as onContinueClick for
     * playing and prompt states; earlier paused or ended states stay as they are.
     */
    private void onExitCancel() {
        if (DEBUG_ENABLED){
            debugLog +="\n"+System.currentTimeMillis()+
                    "  退出对话框取消    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }
        if (clickedBeforeState == MAIN_STATE_PLAYING) {
            if (mainState == MAIN_STATE_PAUSE) {
                if (resumeAfterSwitch) {
                    resumeAfterSwitch = false;
                    mainState = MAIN_STATE_PLAYING;
                    getVoiceThread().touch();
                    playStep(currentIndex);
                } else {
                    continuePlay();
                    this.showCurrentStep();
                }

            }else {
                if (DEBUG_ENABLED){
                    debugLog +="\n"+System.currentTimeMillis()+  "  退出对话框取消- 错误-2    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                            + stateName(mainState);
                }
            }
        } else if (clickedBeforeState == MAIN_STATE_PLAYING_PREFIX) {

            if (mainState == MAIN_STATE_PAUSE_PREFIX_COMPLETE) {
                mainState = MAIN_STATE_PLAYING;
                getVoiceThread().touch();
                playStep(currentIndex);

            } else if (mainState == MAIN_STATE_PAUSE) {
                mainState = MAIN_STATE_PLAYING_PREFIX;
                this.showCurrentStep();
            }else {
                if (DEBUG_ENABLED){
                    debugLog +="\n"+System.currentTimeMillis()+  "  退出对话框取消- 错误-1    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                            + stateName(mainState);
                }
            }

        } else if (clickedBeforeState == MAIN_STATE_PAUSE
                || clickedBeforeState == MAIN_STATE_PAUSE_PREFIX_COMPLETE
                || clickedBeforeState == MAIN_STATE_END) {

        }else {
            if (DEBUG_ENABLED){
                debugLog +="\n"+System.currentTimeMillis() + "  退出对话框取消- 错误-5    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                        + stateName(mainState);
            }
        }

    }

    // 退出之前，状态的记录
    private void handleBackPressed() {

        // Pauses a running prompt or playback; states already paused or ended are left untouched.
        clickedBeforeState = mainState;
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+
                    "  点击返回键和返回按按钮    mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }
        switch (mainState) {
            case MAIN_STATE_PLAYING:
                this.pausePlayback();
                break;
            case MAIN_STATE_PLAYING_PREFIX:
                this.pausePlayback();
                break;
            case MAIN_STATE_PAUSE:
            case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
            case MAIN_STATE_END:
                break;

                default:
                    if (DEBUG_ENABLED){
                        debugLog +="\n"+System.currentTimeMillis()+
                                "  点击了返回键和返回按按钮 -错误   mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                                + stateName(mainState);
                    }
        }
    }

    /**
     * From PAUSE it returns to PLAYING and lets resumePlay advance to the next step; from
     * PAUSE_PREFIX_COMPLETE it starts the current step, since none has played yet.
     */
    private void continuePlay() {
        if (DEBUG_ENABLED){
            debugLog += "\n"+System.currentTimeMillis()+  "  continuePlay()   mClickedBeforeState:" + stateName(clickedBeforeState) + " mMainState:"
                    + stateName(mainState);
        }
        switch (mainState) {
            case MAIN_STATE_PAUSE:
                mainState = MAIN_STATE_PLAYING;
                getVoiceThread().resumePlay();
                break;
            case MAIN_STATE_STOP:
                if (DEBUG_ENABLED){
                    debugLog += "\n"+System.currentTimeMillis()+  "  continuePlay-错误—1 mMainState:" + mainState;
                }
                break;
            case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                mainState = MAIN_STATE_PLAYING;
                getVoiceThread().touch();
                playStep(currentIndex);
                break;
                default:
                    if (DEBUG_ENABLED){
                        debugLog +="\n"+System.currentTimeMillis()+  "   continuePlay-错误—2 mMainState:" + mainState;
                    }
        }

    }

    /**
     * Shows the first-use overlay; tapping any of its children hides it and calls loadFlag with an
     * empty callback. Playback does not start here: mainState stays STOP from resetDictation, so
     * the start button begins it.
     */
    private void showFirstPrompt() {
        firstPromptLayout.setVisibility(View.VISIBLE);
        int childNum = firstPromptLayout.getChildCount();
        for (int i = 0; i < childNum; i++) {
            View child = firstPromptLayout.getChildAt(i);
            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    firstPromptLayout.setVisibility(View.GONE);
                    AsyncDictDatabase.getInstance(DictationActivity.this).loadFlag(
                            0,
                            DictationActivity.this,
                            false,
                            new AsyncResultDispatcher.Callback() {
                                @Override
                                public void onResult(int source, Object result) {
                                }
                            });
                }
            };
            child.setOnClickListener(listener);
        }
    }

    /**
     * Readable names for debugLog; an unknown value yields text with the marker 错误, which makes
     * onStop report the log.
     */
    private String stateName(int state) {
        String s = "";
        switch (state) {
            case MAIN_STATE_DEFAULT:
                s = "MAIN_STATE_DEFAULT ";
                break;
            case MAIN_STATE_STOP:
                s = "MAIN_STATE_STOP ";
                break;
            case MAIN_STATE_PLAYING_PREFIX:
                s = "MAIN_STATE_PLAYING_PREFIX ";
                break;
            case MAIN_STATE_PLAY_PREFIX_COMPLETE:
                s = "MAIN_STATE_PLAY_PREFIX_COMPLETE ";
                break;
            case MAIN_STATE_PLAYING:
                s = "MAIN_STATE_PLAYING ";
                break;
            case MAIN_STATE_PAUSE:
                s = "MAIN_STATE_PAUSE ";
                break;
            case MAIN_STATE_END:
                s = "MAIN_STATE_END ";
                break;
            case MAIN_STATE_PLAYING_SUFFIX:
                s = "MAIN_STATE_PLAYING_SUFFIX ";
                break;
            case MAIN_STATE_PLAY_SUFFIX_COMPLETE:
                s = "MAIN_STATE_PLAY_SUFFIX_COMPLETE ";
                break;
            case MAIN_STATE_PAUSE_PREFIX_COMPLETE:
                s = "MAIN_STATE_PAUSE_PREFIX_COMPLETE ";
                break;
                default:
                    s = "错误:"+state;
                    break;
        }
        return s;
    }

    /**
     * Builds steps from userInputWords. Unlike buildServerSteps, repetitions are the outer loop,
     * so every phrase of a word plays once before the next repetition and each phrase counts as
     * its own item. E.g. repeat 2 with phrases A and B: blocks A, B, A, B of 8 slots each,
     * totalSteps 2.
     */
    private void buildUserInputSteps() {
        this.steps.clear();
        this.totalSteps = 0;
        for (Dictation dictation : this.userInputWords) {
            if (this.newWords) {
                dictation.mWordInfo.mWordPinyin = dictation.mWordInfo.mWordPinyin.replace(" ", "%");
            }
            Word zi = dictation.mWordInfo;
            if (zi == null) {
                continue;
            }

            for (int index = 0; index < this.settings.dictationRepeatNumber; ++index) {
                if (dictation.mArrayCizus != null && dictation.mArrayCizus.length > 0) {
                    for (Word word : dictation.mArrayCizus) {
                        if (index == 0) {
                            ++this.totalSteps;
                        }

                        if (this.settings.dictationType == 1) {
                            String[] zizu = zi.mWordPinyin.split("%");
                            this.addStepGroup(this.totalSteps, zizu, MIN_FIRST_INTERVAL, zi, word);
                        } else {
                            this.addEmptySteps();
                        }

                        if (index == this.settings.dictationRepeatNumber - 1) {
                            String[] zizu = word.mWordPinyin.split("%");
                            this.addStepGroup(this.totalSteps, zizu, this.calcStepDelay(word, this.settings.dictationRepeatNumber), zi, word);
                        } else {
                            String[] zizu = word.mWordPinyin.split("%");
                            this.addStepGroup(this.totalSteps, zizu, this.stepInterval(dictation.mWordInfo), zi, word);
                        }
                    }
                } else {
                    // A word without phrases reads its own syllables, followed by an empty
                    // half-block.
                    if (index == 0) {
                        ++this.totalSteps;
                    }

                    if (index == this.settings.dictationRepeatNumber - 1) {
                        String[] zizu = dictation.mWordInfo.mWordPinyin.split("%");
                        this.addStepGroup(this.totalSteps, zizu, this.calcStepDelay(dictation.mWordInfo, this.settings.dictationRepeatNumber), zi, null);
                    } else {
                        String[] zizu = dictation.mWordInfo.mWordPinyin.split("%");
                        this.addStepGroup(this.totalSteps, zizu, this.stepInterval(dictation.mWordInfo), zi, null);
                    }

                    this.addEmptySteps();
                }
            }
        }
    }

    /**
     * Synchronous counterpart of onResult for typed-in words: rebuild, reset to STOP, then show
     * the first prompt or start unless the result dialog is open.
     */
    private void startUserInputDictation() {
        if (userInputWords == null || userInputWords.size() == 0){
            finish();
            return;
        }
        buildUserInputSteps();
        resetDictation();
        // While the result dialog is open, the new steps wait in STOP; its continue button starts
        // them.
        if (settingsDialog != null && settingsDialog.isShowing()){
            return;
        }
        if (SettingTable.isDictationFirstPrompt(this)) {
            this.showFirstPrompt();
        } else {
            this.startDictation();
        }

    }

    /**
     * Receives the filtered words for tag 3017; an empty or null result closes the screen, and any
     * other tag fails DebugAssert.
     */
    @Override
    public void onResult(int tag, Object result) {
        if (destroyed) {
            return;
        }
        switch (tag) {
            case 3017:
                ArrayList<Dictation> dictations = (ArrayList<Dictation>) result;
                serverWords = dictations;
                if (serverWords == null || serverWords.size() == 0) {
                    finish();
                    return;
                }
                buildServerSteps();
                resetDictation();
                // While the result dialog is open, the new steps wait in STOP; its continue
                // button starts them.
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    return;
                }
                if (SettingTable.isDictationFirstPrompt(this)) {
                    showFirstPrompt();
                } else {
                    startDictation();
                }
                break;
                default:
                    DebugAssert.failWithCode(tag);
                    break;
        }

    }

    /**
     * Returns to the first slot in STOP with the bar's maximum set to totalSteps; showCurrentStep
     * then draws the first item's pinyin and the start button.
     */
    private void resetDictation() {
        currentIndex = 0;
        stepBar.setProgress(0);
        stepBar.setMax(this.totalSteps);
        mainState = MAIN_STATE_STOP;
        this.showCurrentStep();
        settingButton.setClickable(true);
    }
}
