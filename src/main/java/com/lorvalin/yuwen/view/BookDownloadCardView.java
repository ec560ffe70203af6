/*
 * Shows one textbook's offline package as a card and switches its buttons, progress bar and status
 * label to match the package's download state. bindBook stores the book key, fills the name and
 * size text, derives a state from DownloadHelper and lets a stored download record override it;
 * all drawing then goes through showState. Button clicks start, pause, continue, upgrade or delete
 * the package, asking first on mobile data or before deleting, and set the matching state at once.
 * Other threads can push state and progress through sendState, which hands them to a Handler
 * before showState runs.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.down.PackageDownloadManager;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.download.DownloadCallbackBroadcaster;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.provider.DownloadBookInfoTable;
import com.lorvalin.yuwen.provider.DownloadBookInfoTable.DownloadBookInfo;
import com.lorvalin.yuwen.provider.DownloadDao;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;

public class BookDownloadCardView extends LinearLayout implements View.OnClickListener
{
    /**
     * Zero is not a displayable state: sendState drops it and showState sends it to the debug
     * assertion.
     */
    public static final int STATE_NONE = 0;

    // 没下载
    public static final int STATE_NOT_DOWNLOADED = 1;

    // 正在下载
    public static final int STATE_DOWNLOADING = 2;

    // 下载暂停
    public static final int STATE_PAUSED = 3;

    // 下载完成
    public static final int STATE_DOWNLOADED = 4;
    
    // 正在删除
    public static final int STATE_DELETING = 5;

    // 可更新
    public static final int STATE_UPDATABLE = 6;

    /**
     * Highest state value; sendState accepts only 1 through this value, so a new state must fit
     * inside that range or the bound must move.
     */
    public static final int STATE_WAITING = 7;

    private Context context;

    private TextView descView;

    private TextView nameView;

    private ProgressBar progressBar;

    private Button downloadButton;

    private Button continueButton;

    private Button deleteButton;

    private Button updateButton;

    /**
     * Serves both as the pause control while downloading and as a non-clickable label while
     * waiting or deleting; onClick treats any click on it as a pause.
     */
    private TextView stepView;

    /**
     * Set by bindBook and read by every click handler, so clicks before binding act on a null key.
     */
    private String bookKey;

    public BookDownloadCardView(Context c)
    {
        super(c);
        initViews(c);
    }

    public BookDownloadCardView(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        initViews(c);
    }

    /**
     * Both constructors route here; one listener is attached to all four buttons and the step
     * label, so onClick must tell them apart by identity.
     */
    private void initViews(Context c)
    {
        this.context = c;

        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_card_book_download, this, true);

        descView = (TextView) findViewById(R.id.tv_desc);
        nameView = (TextView) findViewById(R.id.tv_name);

        progressBar = (ProgressBar) findViewById(R.id.pb_download_bar);

        downloadButton = (Button) findViewById(R.id.btn_download);
        continueButton = (Button) findViewById(R.id.btn_continue);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        updateButton = (Button) findViewById(R.id.btn_update_backups);

        stepView = (TextView) findViewById(R.id.text_step);

        downloadButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        stepView.setOnClickListener(this);
    }

    /**
     * Returns a fixed 30 MiB (31457280 bytes) whatever key is passed; bindBook uses it only when
     * no stored record gives a nonzero size.
     */
    public static long getRequiredSize(String bookKey)
    {
        return 30 * 1024 * 1024;
    }

    /**
     * Must be called before any click reaches the card, since it sets the key the handlers use.
     */
    public void bindBook(BookDao.Book book, String bookKey)
    {
        this.bookKey = bookKey;

        String alias = book.alias;
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getBookNameById(context, book.pressId));
        sb.append(AppUtils.getGradeName(context, book.gradeId));
        sb.append(AppUtils.getTermName(context, book.term));
        
        // An alias, when present, replaces the press, grade and term name pieced together above.
        String name = TextUtils.isEmpty(alias) ? sb
                .toString() : alias;

        nameView.setText(name);

        String format = getResources().getString(R.string.book_download_item_size_text);
        long requireSize = getRequiredSize(bookKey);

		// The record lookup uses the book id plus the type derived from the key; a null record or
		// a zero resourceSize leaves the fixed default in place.
		int type = BookDatabase.isBookName(bookKey);
		DownloadBookInfo info = DownloadBookInfoTable.queryDownloadInfo(context, book.id, type, 0);
        if (info != null && info.resourceSize != 0) {
			requireSize = info.resourceSize;
		}


        // Whole mebibytes, truncated: 31457280 bytes gives 30, and 1.5 MiB would show as 1.
        long size = requireSize / 1024 / 1024;
        String descInfo = String.format(format, size);
        descView.setText(descInfo);

        // The derived state is shown first and applyRecord may then replace it, so the record's
        // version check wins over the local checks.
        int status = getStatusByType();
        setState(status);

        if (info != null) {
        	applyRecord(info);
        }
    }
    
    /**
     * The checks run in priority order: a queued key reports waiting even if it is also in the
     * download store, and a ready dictionary file reports updatable when either update check is
     * true, otherwise downloaded. A key that only passes isDownloadComplete is shown as paused,
     * with the continue button.
     */
    private int getStatusByType()
    {
        if (DownloadHelper.isQueued(bookKey)) {
        	return STATE_WAITING;
        } else if (DownloadHelper.isInDownloadStore(bookKey)) {
            return STATE_DOWNLOADING;
        } else if (DownloadHelper.isDeleting(bookKey)) {
            return STATE_DELETING;
        } else if (DownloadHelper.isDictFileReady(bookKey)) {
            return (DownloadHelper.hasUpdate(bookKey) || DownloadHelper
                    .hasNewerVersion(context,
                            bookKey)) ? STATE_UPDATABLE : STATE_DOWNLOADED;
        } else if (DownloadHelper.isDownloadComplete(context, bookKey)) {
            return BookDownloadCardView.STATE_PAUSED;
        } else {
            return BookDownloadCardView.STATE_NOT_DOWNLOADED;
        }
    }
    
    /**
     * Values outside 1..7 are dropped. State and step travel in a Bundle through the handler, so
     * showState runs on the handler's thread rather than the caller's.
     */
    public void sendState(int state, int step) {
    	if (state > STATE_NONE && state <= STATE_WAITING) {
	    	Message message = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("state", state);
			data.putInt("step", step);
			message.setData(data);
			message.sendToTarget();
    	}
    }

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the view.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int state = data.getInt("state");
			int step = data.getInt("step");
			showState(state, step);
		}
	};

	/**
	 * A server version newer than the local one, with supportVersion at most 1, overrides the
	 * state: updatable if the dictionary file is ready, else not downloaded. For example
	 * serviceVersion 3, local version 2, supportVersion 1 and a ready file gives STATE_UPDATABLE.
	 */
	private void applyRecord(DownloadBookInfo info) {
		int localVersion = DownloadHelper.getLocalVersion(bookKey);
		if (info.serviceVersion > localVersion
				&& info.supportVersion <= 1) {
			if (DownloadHelper.isDictFileReady(bookKey)) {
				setState(BookDownloadCardView.STATE_UPDATABLE);
			} else {
				setState(BookDownloadCardView.STATE_NOT_DOWNLOADED);
			}
		}
	}

    /**
     * Always passes step 0, so a local switch to downloading sets the progress bar to zero until
     * sendState reports real progress.
     */
    private void setState(int state)
    {
        showState(state, 0);
    }

    /**
     * step matters only for STATE_DOWNLOADING, where it becomes the progress value. Every case
     * sets the visibility of all six controls, so states can follow each other in any order; the
     * update button is made INVISIBLE rather than GONE, keeping its space in the layout.
     */
    private void showState(int state, int step)
    {
        switch (state) {
            case STATE_NOT_DOWNLOADED: {
                updateButton.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                stepView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                break;
            }

            case STATE_DOWNLOADING: {
                updateButton.setVisibility(View.INVISIBLE);
                downloadButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                progressBar.setProgress(step);
                deleteButton.setVisibility(View.GONE);
				// Only this state makes the label clickable, which is what turns it into the pause
				// control.
				stepView.setText(R.string.pause);
				stepView.setClickable(true);
                stepView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }

            case STATE_PAUSED: {
                updateButton.setVisibility(View.INVISIBLE);
                downloadButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                stepView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
                break;
            }

            case STATE_DOWNLOADED: {
                updateButton.setVisibility(View.INVISIBLE);
                downloadButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                stepView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                break;
            }
            
            case STATE_DELETING: {
            	updateButton.setVisibility(View.INVISIBLE);
                downloadButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
				stepView.setText(R.string.deleting);
				// Not clickable, so a touch on the label cannot reach the pause branch in onClick
				// while deleting.
				stepView.setClickable(false);
                stepView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }

            case STATE_UPDATABLE: {
                downloadButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                stepView.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                break;
            }

            case STATE_WAITING: {
                updateButton.setVisibility(View.INVISIBLE);
                downloadButton.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
				stepView.setText(R.string.waiting);
				stepView.setClickable(false);
                stepView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }

            default:
                // Reached for STATE_NONE or any unknown value; no control is changed.
                DebugAssert.failWithCode(state);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.equals(downloadButton)) {
            // When isAndroidQOrAbove is false and the permission check fails, only a toast is
            // shown and nothing is downloaded.
            if (!AppUtils.isAndroidQOrAbove() && !AppUtils.hasStoragePermission()) {
                UiUtils.showLongToast(context, R.string.book_download_required_permissions_storage);
			} else {
			    startDownload(bookKey, "BookDownloadCardView12");
				ErrorReporter.reportEvent(context, "offline_download_click");
			}
        } else if (v.equals(stepView)) {
			// The pause is sent for the key and the card switches to paused right away instead of
			// waiting for a callback.
			new PackageDownloadManager().pause(bookKey, new DownloadCallbackBroadcaster());
			setState(STATE_PAUSED);
        } else if (v.equals(continueButton)) {
			continueDownload(bookKey, "BookDownloadCardView13");
        } else if (v.equals(updateButton)) {
			startUpgrade(bookKey, "BookDownloadCardView14");
			ErrorReporter.reportEvent(context, "offline_upgrade_click");
		} else if (v.equals(deleteButton)) {
			confirmDeleteBook(bookKey);
        }
    }

	/**
	 * Nothing changes until the user confirms; cancel only dismisses the dialog.
	 */
	private void confirmDeleteBook(final String bookKey) {
		final Context context = this.context;
		final CommonAlertDialog dialog = new CommonAlertDialog(context);

		dialog.setTitleResId(R.string.delete_book_prompt);

		dialog.setCancelTextResId(R.string.no);
		dialog.setOkTextResId(R.string.yes);

		dialog.setCancelClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setOkClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The card shows deleting before the delete starts; the delete is keyed by the
				// file name bookKey + ".db", skipped if already running for that name, and the
				// stored downloaded size is reset to 0.
				setState(STATE_DELETING);
				dialog.dismiss();
				String targetFile = bookKey + ".db";
				if (!DownloadHelper.isDeleting(targetFile)) {
					DownloadHelper.startDelete(context, targetFile);
				}
				DownloadDao.updateDownloadedSize(context, bookKey, 0);
			}
		});

		dialog.show();
	}

	/**
	 * On mobile data the download waits for confirmation; on another connection it starts at once;
	 * with no connection only a toast appears. In both start paths a key already in the download
	 * store or a failed space check leaves the state unchanged.
	 */
	private void startDownload(String bookKey, String tag) {
		if (NetworkUtils.isMobileConnected(context)) {
			final Context context = this.context;
			final CommonAlertDialog dialog = new CommonAlertDialog(context);

			dialog.setTitleResId(R.string.mobiledata_book_package_download);

			dialog.setCancelTextResId(R.string.no);
			dialog.setOkTextResId(R.string.yes);

			dialog.setCancelClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setOkClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!DownloadHelper.isInDownloadStore(bookKey)) {
						if (AppUtils.checkDownloadSpace(context, bookKey)) {
							DownloadHelper.startUpgradeDownload(context, bookKey, false);
							setState(BookDownloadCardView.STATE_DOWNLOADING);
						}
					}
					dialog.dismiss();
				}
			});

			dialog.show();
		} else if (NetworkUtils.isNetworkConnected(context)) {
			if (!DownloadHelper.isInDownloadStore(bookKey)) {
				if (AppUtils.checkDownloadSpace(context, bookKey)) {
					DownloadHelper.startUpgradeDownload(context, bookKey, false);
					setState(BookDownloadCardView.STATE_DOWNLOADING);
				}
			}
		} else {
			Toast.makeText(context, R.string.without_network_to_download,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Follows the same steps as startDownload, differing only in the dialog title, and also starts
	 * the work with startUpgradeDownload with false.
	 */
	private void continueDownload(String bookKey, String tag) {
		if (NetworkUtils.isMobileConnected(context)) {
			final Context context = this.context;
			final CommonAlertDialog dialog = new CommonAlertDialog(context);

			dialog.setTitleResId(R.string.mobiledata_book_package_continue_download);

			dialog.setCancelTextResId(R.string.no);
			dialog.setOkTextResId(R.string.yes);

			dialog.setCancelClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setOkClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!DownloadHelper.isInDownloadStore(bookKey)) {
						if (AppUtils.checkDownloadSpace(context, bookKey)) {
							DownloadHelper.startUpgradeDownload(context, bookKey, false);
							setState(BookDownloadCardView.STATE_DOWNLOADING);
						}
					}
					dialog.dismiss();
				}
			});

			dialog.show();
		} else if (NetworkUtils.isNetworkConnected(context)) {
			if (!DownloadHelper.isInDownloadStore(bookKey)) {
				if (AppUtils.checkDownloadSpace(context, bookKey)) {
					DownloadHelper.startUpgradeDownload(context, bookKey, false);
					setState(BookDownloadCardView.STATE_DOWNLOADING);
				}
			}
		} else {
			Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Like startDownload, but after the space check passes the existing dictionary file is removed
	 * before the new download starts; declining the dialog or failing the check keeps the old
	 * file.
	 */
	private void startUpgrade(String bookKey, String tag) {
		if (NetworkUtils.isMobileConnected(context)) {
			final Context context = this.context;
			final CommonAlertDialog dialog = new CommonAlertDialog(context);

			dialog.setTitleResId(R.string.mobiledata_book_package_upgrade);
			dialog.setCancelTextResId(R.string.no);
			dialog.setOkTextResId(R.string.yes);

			dialog.setCancelClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setOkClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!DownloadHelper.isInDownloadStore(bookKey)) {
						if (AppUtils.checkDownloadSpace(context, bookKey)) {
							deleteDictFile(bookKey);
							DownloadHelper.startUpgradeDownload(context, bookKey, false);
							setState(BookDownloadCardView.STATE_DOWNLOADING);
						}
					}
					dialog.dismiss();
				}
			});

			dialog.show();
		} else if (NetworkUtils.isNetworkConnected(context)) {
			if (!DownloadHelper.isInDownloadStore(bookKey)) {
				if (AppUtils.checkDownloadSpace(context, bookKey)) {
					deleteDictFile(bookKey);
					DownloadHelper.startUpgradeDownload(context, bookKey, false);
					setState(BookDownloadCardView.STATE_DOWNLOADING);
				}
			}
		} else {
			Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the path from the app root path plus dict/ and the key with .db; a missing file is
	 * left alone.
	 */
	private void deleteDictFile(String bookKey) {
		File oldFile = new File(AppState.getRootPath() + "dict/" + bookKey + ".db");
		if (oldFile.exists()) {
			oldFile.delete();
		}
	}

}
