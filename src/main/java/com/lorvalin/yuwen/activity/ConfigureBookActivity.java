/*
 * Hosts a three-step textbook picker: a grade, then a publisher, then a book. It also checks that
 * the bundled data files are present before the picker is used. A grade click sends query 12020,
 * and its result fills the publisher list. A publisher click sends query 12022 with the grade ids
 * and publisher id, and its result fills the book list. Both results come back through onResult,
 * which switches the visible panel. Picking a book stores it as the current book. The `from` and
 * `requestcode` intent extras then decide whether the activity returns a result or opens another
 * screen. Missing or outdated database files are copied from assets, after a storage permission
 * dialog when one is needed.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase.ResultListener;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.db.ciku.DictionaryManager;
import com.lorvalin.yuwen.db.zidian.DictionaryDatabase;
import com.lorvalin.yuwen.entity.ExitBaseModeEvent;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.view.ChooseBookView;
import com.lorvalin.yuwen.view.ChooseBookView.OnBookClickListener;
import com.lorvalin.yuwen.view.ChooseGradeView;
import com.lorvalin.yuwen.view.ChooseGradeView.OnGradeClickListener;
import com.lorvalin.yuwen.view.ChoosePublisherView;
import com.lorvalin.yuwen.view.ChoosePublisherView.OnPublisherClickListener;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the listener for both async query results and view clicks. It also receives permission
 * results through the EasyPermissions callback interfaces.
 */
public class ConfigureBookActivity extends UserAfkActivity implements ResultListener,View.OnClickListener,EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
	
	//chooseBook step
	private static final int STEP_GRADE = 1;
	/**
	 * `step` holds one of these values, and handleBack uses it to decide how far to unwind.
	 */
	private static final int STEP_PUBLISHER = 2;
	private static final int STEP_BOOK = 3;
	
	/**
	 * Values of the `from` extra that onBookSelected branches on. A `from` of 4 is compared as a
	 * literal, and any other value falls through to the plain catalog-opening branch.
	 */
	private static final int FROM_TYPE_ONE = 1;
	private static final int FROM_TYPE_TWO = 2;
	private static final int FROM_TYPE_THREE = 3;

	public final static int RESULT_TYPE_1 = 1;
	public final static int RESULT_TYPE_2 = 2;
	public final static int RESULT_TYPE_3 = 3;
	public final static int RESULT_TYPE_4 = 4;
	public final static int RESULT_TYPE_5 = 5;


	/**
	 * Asset names copied into the data directory when the installed copy is missing or stale. Each
	 * `.info` asset holds the long that checkDataFiles compares against the installed file's
	 * stored value.
	 */
	private static final String BOOK_DB_NAME = "book.db";
	private static final String BOOK_INFO_ASSET="book.info";

	private static final String CIKU_DB_NAME = "ciku_yuwen.db";
	private static final String CIKU_INFO_ASSET="ciku_yuwen.info";

	private static final String ZIDIAN_DB_NAME = "zidian_yuwen.db";
	private static final String ZIDIAN_INFO_ASSET="zidian_yuwen.info";


	private static final int REQUEST_STORAGE_PERMISSION = 103;//外部存储

	/**
	 * Request code passed to EasyPermissions for the camera. onPermissionsGranted matches on it to
	 * reopen the camera.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 500;

	/**
	 * Read once in onCreate from the `from` extra, defaulting to 0. It only matters when a book is
	 * chosen.
	 */
	private int from;
	/**
	 * Read from the `requestcode` extra, defaulting to 0. Values 201 and 202 change how the grade
	 * view behaves. Values 201 to 205 change where onBookSelected goes when `from` is
	 * FROM_TYPE_TWO.
	 */
	private int requestCode;

	/**
	 * Set once the poem package download starts, so a second tap on that entry shows a toast
	 * instead of another dialog.
	 */
	private boolean downloading;
	
	private int step;
	
	private ChooseGradeView gradeView;
	private ChoosePublisherView publisherView;
	private ChooseBookView bookView;
	
	private Button backButton;

	private TextView titleView;

	private TextView feedButton;
	private ImageButton uploadButton;
	private ImageButton cameraButton;

	/**
	 * Comma-separated grade list chosen by the grade click and later passed to the book search.
	 * For example, grade 2 sets "7,8,9".
	 */
	private String gradeIds;
	private int gradeId;
	private int pressId;
	private int bookId;
	private int bookVersion;
	
	private OnGradeClickListener gradeListener;
	private OnPublisherClickListener publisherListener;
	private OnBookClickListener bookListener;

	/**
	 * Maps an asset name to its destination path. checkDataFiles fills it, and copyAssetFiles
	 * reads it, either at once or after storage permission is granted. Being a HashMap, it copies
	 * the files in no fixed order.
	 */
	private Map<String, String> pendingFiles = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configure_book_activity_layout);
		from = getIntent().getIntExtra("from", 0);
		requestCode = getIntent().getIntExtra("requestcode", 0);

		// Views and listeners must be wired before the exit dialog or the data check runs. The
		// dialog's confirm path calls back into this activity.
		initViews();
		// While the flag is set, the data check waits for the user to confirm the exit dialog.
		// checkDataFiles also returns early while the flag is true.
		if (AppState.isLoggedIn) {
			showExitDialog();
		} else {
			checkDataFiles();
		}
	}

	private void initViews() {
		// The listeners are built first, because the setters below copy the field values. If they
		// were set afterwards, the views would receive null listeners.
		initBookListener();
		initGradeListener();
		initPublisherListener();
		
		gradeView = (ChooseGradeView) findViewById(R.id.configure_book_grade);
		gradeView.setOnGradeClickListener(gradeListener);
		// These request codes switch the grade view into special modes before any grade is shown.
		if (requestCode == 201) {
			gradeView.setFromPoemPage(true);
		}
		if (requestCode == 202) {
			gradeView.setFromListen(true);
		}
		publisherView = (ChoosePublisherView) findViewById(R.id.configure_book_publisher);
		publisherView.setOnPublisherClickListener(publisherListener);
		bookView = (ChooseBookView) findViewById(R.id.configure_book_book);
		bookView.setOnBookClickListener(bookListener);
		
		backButton = (Button) findViewById(R.id.choose_book_button_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.choose_book_title);

		feedButton = (TextView) findViewById(R.id.feed_btn);
		feedButton.setOnClickListener(this);
		feedButton.setVisibility(View.INVISIBLE);

		uploadButton = (ImageButton) findViewById(R.id.upload_book_btn);
		uploadButton.setOnClickListener(this);

		cameraButton = (ImageButton) findViewById(R.id.camera_book_btn);
		cameraButton.setOnClickListener(this);
		
		// Every visit starts at the grade step with only the grade panel visible.
		step = STEP_GRADE;
		gradeView.setVisibility(View.VISIBLE);
		publisherView.setVisibility(View.INVISIBLE);
		bookView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		handleBack(step);
	}
	
	/**
	 * Walks back one step, and leaving from the grade step cancels the activity with
	 * RESULT_CANCELED.
	 */
	private void handleBack(int step) {
		switch (step) {
		case STEP_GRADE:
			setResult(RESULT_CANCELED);
			finish();
			break;
			
		case STEP_PUBLISHER:
			// Leaving the publisher step clears the loaded publishers, so the next grade click
			// rebinds a fresh list.
			this.step = STEP_GRADE;
			feedButton.setVisibility(View.INVISIBLE);
			gradeView.setVisibility(View.VISIBLE);
			publisherView.setVisibility(View.INVISIBLE);
			bookView.setVisibility(View.INVISIBLE);
			publisherView.clearPublishers();
			break;
			
		case STEP_BOOK:
			// Leaving the book step sets the step back to the publisher stage and drops the loaded
			// books.
			this.step = STEP_PUBLISHER;
			gradeView.setVisibility(View.VISIBLE);
			publisherView.setVisibility(View.INVISIBLE);
			bookView.setVisibility(View.INVISIBLE);
			bookView.clearBooks();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity against the stored views rather than by view id.
		if (v.equals(backButton)) {
			handleBack(step);
		} else if (v.equals(feedButton)) {
			startActivity(new Intent(this, WebFeedbackActivity.class));
		} else if (v.equals(uploadButton)) {
			// Users who are not logged in are sent to the login screen. Users who are logged in
			// only see a dialog, and nothing is uploaded from here.
			if (!AccountSession.isLoggedIn()) {
				Intent intent = new Intent(this, ThirdPartyLoginActivity.class);
				startActivity(intent);
			}else {
				showUploadForbiddenDialog();
			}

		} else if (v.equals(cameraButton)) {
			// While the flag is set, the camera waits for the same exit dialog that onCreate
			// shows.
			if (AppState.isLoggedIn) {
				showExitDialog();
			} else {
				openCamera();
				ErrorReporter.reportEvent(this, "choose_press_camera_click");
			}
		}
	}
	
	/**
	 * Takes the panel that was just used and shows the next one. The grade view leads to
	 * publishers, the publisher view leads to books, and the book view hides everything and
	 * completes the selection. The step field moves forward alongside the panels.
	 */
	private void showPanel(LinearLayout target) {
		if (target.equals(gradeView)) {
			this.step = STEP_PUBLISHER;
			gradeView.setVisibility(View.INVISIBLE);
			publisherView.setVisibility(View.VISIBLE);
			bookView.setVisibility(View.INVISIBLE);
		} else if (target.equals(publisherView)) {
			this.step = STEP_BOOK;
			gradeView.setVisibility(View.INVISIBLE);
			publisherView.setVisibility(View.INVISIBLE);
			bookView.setVisibility(View.VISIBLE);
		} else if (target.equals(bookView)) {
			gradeView.setVisibility(View.INVISIBLE);
			publisherView.setVisibility(View.INVISIBLE);
			bookView.setVisibility(View.INVISIBLE);
			onBookSelected();
		}
	}

	/**
	 * Sends one analytics event per known publisher id. Ids with no case, such as 17, send
	 * nothing.
	 */
	private void reportPublisherClick() {
		switch (pressId) {
		case 1:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_renjiao_click");
			break;
		case 2:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_sujiao_click");
			break;
		case 3:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_beishi_click");
			break;
		case 4:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_ejiao_click");
			break;
		case 5:
			ErrorReporter.reportEvent(this, "choose_book_publisher_senior_renjiao_click");
			break;
		case 6:
			ErrorReporter.reportEvent(this, "choose_book_publisher_sernior_high_brenjiao_click");
			break;
		case 7:
			ErrorReporter.reportEvent(this, "choose_book_publisher_senior_sujiao_click");
			break;
		case 8:
			ErrorReporter.reportEvent(this, "choose_book_publisher_senior_yuwenban_click");
			break;
		case 9:
			ErrorReporter.reportEvent(this, "choose_book_publisher_sernior_high_sujiao_click");
			break;
		case 10:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_yuwenshe_click");
			break;
		case 11:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_jijiao_click");
			break;
		case 12:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_jiaoke_click");
			break;
		case 13:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_xishi_click");
			break;
		case 14:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_hujiao_click");
			break;
		case 15:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_changchun_click");
			break;
		case 16:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_beijing_click");
			break;
		case 18:
			ErrorReporter.reportEvent(this, "choose_book_publisher_junior_xiangjiao_click");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Navigation waits until the async call with id 11003 calls back. The result value is not
	 * read, so the callback acts only as a completion signal. pressId here is the one saved by the
	 * last publisher click.
	 */
	private void onBookSelected() {
		AsyncDictDatabase.getInstance(this).loadSettingValue(11003, this ,bookId,new AsyncResultDispatcher.Callback() {
			@Override
			public void onResult(int queryId, Object result) {
				ErrorReporter.reportEventAttr(ConfigureBookActivity.this ,"current_book",  "current_book_id", String.valueOf(bookId));
				ErrorReporter.reportEventAttr(ConfigureBookActivity.this ,"current_book",  "current_press_id", String.valueOf(pressId));

				// Builds the current book from the saved selection fields. bookVersion goes into
				// term, and it is saved before any navigation so the next screen can read it.
				BookDao.Book currentBook = new BookDao.Book();
				currentBook.id=bookId;
				currentBook.gradeId=gradeId;
				currentBook.pressId=pressId;
				currentBook.term=bookVersion;
				AppState.setCurrentBook(currentBook);
				// For example, with `from` 2 and request code 202, the catalog opens with
				// param_from 1, the press id and the grade id, and RESULT_OK is returned.
				if (from == FROM_TYPE_TWO) {
					Intent intent = new Intent(ConfigureBookActivity.this, BookCatalogActivity.class);
					intent.putExtra("book_Id", bookId);
					// Request code 201 opens the poem list for the chosen book and returns early.
					// The catalog intent built above is never started on this path.
					if (ConfigureBookActivity.this.requestCode == 201) {
						Intent intent1 = new Intent(ConfigureBookActivity.this, KewenPoemListActivity.class);
						intent1.putExtra("param_book_id", bookId);
						// 激活诗歌界面
						startActivity(intent1);
						setResult(RESULT_OK, intent1);
						finish();
						return;
					}
					if (ConfigureBookActivity.this.requestCode == 202) {
						intent.putExtra("param_from", 1); // 听力跳入
					} else if (ConfigureBookActivity.this.requestCode == 203) {
						Intent intent1 = new Intent();
						intent1.putExtra("param_book_id", bookId);
						setResult(RESULT_OK, intent1);
						finish();
						return;
					} else if (ConfigureBookActivity.this.requestCode == 204) {
						Intent intent1 = new Intent(ConfigureBookActivity.this, KewenExamPaperSelectActivity.class);
						intent1.putExtra("param_type", 0);
						startActivity(intent1);
						setResult(RESULT_OK, intent1);
						finish();
						return;
					} else if (ConfigureBookActivity.this.requestCode == 205) {
						Intent intent1 = new Intent(ConfigureBookActivity.this, KewenExamPaperSelectActivity.class);
						intent1.putExtra("param_type", 1);
						startActivity(intent1);
						setResult(RESULT_OK, intent1);
						finish();
						return;
					}
					intent.putExtra("param_press_id", pressId);
					intent.putExtra("param_grade_id", gradeId);
					startActivity(intent);
					setResult(RESULT_OK, intent);
					finish();
				} else if (from == FROM_TYPE_ONE) {
					Intent intent = new Intent();
					intent.putExtra("param_book_id", bookId);
					ConfigureBookActivity.this.setResult(200, intent);
					ConfigureBookActivity.this.finish();
				} else if (from == 4) {
					Intent intent = new Intent(ConfigureBookActivity.this, BookCatalogActivity.class);
					intent.putExtra("book_Id", bookId);
					intent.putExtra("param_from", 1);
					intent.putExtra("param_press_id", pressId);
					startActivity(intent);
					setResult(RESULT_OK, intent);
					finish();
				} else if (from == FROM_TYPE_THREE) {
					Intent intent = new Intent();
					intent.putExtra("param_book_id", bookId);
					ConfigureBookActivity.this.setResult(202, intent);
					ConfigureBookActivity.this.finish();
				} else {
					Intent intent = new Intent(ConfigureBookActivity.this, BookCatalogActivity.class);
					intent.putExtra("book_Id", bookId);
					intent.putExtra("param_press_id", pressId);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	private void initBookListener() {
		bookListener = new OnBookClickListener() {
			
			@Override
			public void onBookClick(BookDao.Book info) {
				// Only the book, grade and term are taken from the clicked book. The publisher id
				// stays whatever the publisher step stored.
				bookId = info.id;
				gradeId = info.gradeId;
				bookVersion = info.term;
				onBookSelected();
			}
		};
	}

	private void initGradeListener() {
		gradeListener = new OnGradeClickListener() {

			@Override
			public void onGradeClick(int id) {
				// The panel switches at once, before the async publisher query returns. onResult
				// switches it again once the list is bound.
				showPanel(gradeView);
				switch (id) {
				// Each grade group records its grade ids for the later book search. It then
				// requests publishers for that group, with the result delivered to onResult under
				// id 12020.
				case 1:
					ErrorReporter.reportEvent(ConfigureBookActivity.this, "choose_book_grade_junior_click");
					gradeIds = "1,2,3,4,5,6";
					AsyncDbDispatcher.getInstance().requestPractice(12020,
							1, 3L, ConfigureBookActivity.this);
					break;
				case 2:
					ErrorReporter.reportEvent(ConfigureBookActivity.this, "choose_book_grade_senior_click");
					gradeIds = "7,8,9";
					AsyncDbDispatcher.getInstance().requestPractice(12020,
							2, 3L, ConfigureBookActivity.this);
					break;
				case 3:
					ErrorReporter.reportEvent(ConfigureBookActivity.this, "choose_book_grade_senior_high_click");
					gradeIds = "10,11,12,13,14,15";
					AsyncDbDispatcher.getInstance().requestPractice(12020,
							3, 3L, ConfigureBookActivity.this);
					break;
				default:
					break;
				}
			}

			@Override
			public void onStage4Click() {
				// An installed poem app is opened directly. Otherwise a download confirmation is
				// offered, with wording chosen by whether the connection is mobile.
				if (AppUtils.isPoemInstalled(ConfigureBookActivity.this)) {
					AppUtils.openPoemSplash(ConfigureBookActivity.this);
				} else {
					if (downloading) {
						// already downloading, show a toast
						Toast.makeText(ConfigureBookActivity.this,
								R.string.package_downloading, Toast.LENGTH_SHORT).show();
						return;
					}
					int msgId = NetworkUtils.isMobileConnected(ConfigureBookActivity.this)
							? R.string.detail_download_kkpoem_dialog_3g_text
									: R.string.detail_download_kkpoem_dialog_wifi_text;
					final CommonAlertDialog dialog = new CommonAlertDialog(ConfigureBookActivity.this);
					dialog.setTitleResId(msgId);
					dialog.setCancelTextResId(R.string.cancel);
					dialog.setOkTextResId(R.string.ok);
					dialog.setCancelClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setOkClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Connectivity is checked again on confirm, because the network may
							// have dropped while the dialog was open.
							if (!NetworkUtils.isNetworkConnected(ConfigureBookActivity.this)) {
								Toast.makeText(ConfigureBookActivity.this,
										R.string.trade_without_network,
										Toast.LENGTH_SHORT).show();
							} else {
								downloading = true;
								AppUtils.downloadKkPoemSign(ConfigureBookActivity.this);
							}
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		};
	}

	private void initPublisherListener() {
		publisherListener = new OnPublisherClickListener() {
			
			@Override
			public void onPublisherClick(int id) {
				// The publisher id is stored before reporting, because reportPublisherClick reads
				// the field rather than a parameter.
				showPanel(publisherView);
				pressId = id;
				reportPublisherClick();
				// Searches books by the stored grade ids and the chosen publisher. The result
				// arrives in onResult under id 12022.
				AsyncDbDispatcher.getInstance().requestSearch(12022,
						gradeIds, pressId, 191L, ConfigureBookActivity.this);
			}
		};
	}

	private void openCamera() {
		// Without camera permission, an explanation dialog is shown first. A later grant comes
		// back through onPermissionsGranted, which calls this method again.
		if (!AppUtils.hasCameraPermission()) {
			showCameraPermissionDialog();
			return;
		}
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("input", "input_book");
		startActivity(intent);
	}

	@Override
	public void onResult(int queryId, Object result) {
		switch (queryId) {
			case 12020: {
				List list = (List) result;
				if (list.size() > 0) {
					publisherView.setInfoList(list);
					publisherView.bindAdapter();
					// Shows the publisher panel once publishers are bound, with the first
					// publisher preselected.
					publisherView.selectFirst();
					showPanel(gradeView);
				}
				break;
			}
			case 12022: {
				List list = (List) result;
				if (list.size() > 0) {
					bookView.setBookInfos(list);
					bookView.bindAdapter();
					// Passing the publisher view moves the step to STEP_BOOK and shows the book
					// panel.
					showPanel(publisherView);
				}
				break;
			}
		}
	}

	private void showExitDialog() {
		final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
		dialog.setOnConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuidePreferences.setPrivacyGuide(ConfigureBookActivity.this, true);
				GuidePreferences.setBaseMode(ConfigureBookActivity.this, false);
				AppState.isLoggedIn = false;
				RxBus.getInstance().post(new ExitBaseModeEvent());
				checkDataFiles();
				dialog.dismiss();
			}
		});
		dialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining the dialog closes the activity, so the picker is never used while the
				// flag is set.
				dialog.dismiss();
				finish();
			}
		});
		dialog.show(getSupportFragmentManager(), "exit_base_main");
	}

	private void showCameraPermissionDialog() {
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setTitleResId(R.string.permission_camera_main);
		dialog.setOkTextResId(R.string.ok);
		dialog.setCancelTextResId(R.string.cancel);
		dialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request goes through EasyPermissions with REQUEST_CAMERA_PERMISSION, so a
				// grant is routed to onPermissionsGranted.
				EasyPermissions.requestPermissions(ConfigureBookActivity.this,
						getString(R.string.rationale_permissions_camera),
						REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA);
				dialog.dismiss();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding is required for EasyPermissions to call onPermissionsGranted and the other callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ConfigureBookActivity.this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// A camera grant reopens the camera and returns, so the storage branch is not reached for
		// that request.
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			for (String perm : perms) {
				if (Manifest.permission.CAMERA.equals(perm)) {
					openCamera();
					return;
				}
			}
		}

		if (requestCode == REQUEST_STORAGE_PERMISSION) {
			// The permission is checked again before directories are created and the files queued
			// by checkDataFiles are copied.
			if (AppUtils.hasStoragePermission()) {
				AppUtils.createDataDirs();
				if (pendingFiles.size() > 0) {
					copyAssetFiles(pendingFiles);
				}
			}
		}
	}

	/**
	 * Rationale and denial callbacks do nothing. A denied storage request leaves pendingFiles
	 * uncopied until checkDataFiles runs again.
	 */
	@Override
	public void onRationaleAccepted(int requestCode) {}

	@Override
	public void onRationaleDenied(int requestCode) {}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {}

	/**
	 * Runs the same test for each of the three databases. A file that is missing, or whose stored
	 * value differs from the long in its `.info` asset, is queued for copying. An existing file is
	 * closed before it is queued, so its instance is not holding the file the copy will replace.
	 */
	private void checkDataFiles() {
		if (AppState.isLoggedIn) {
			return;
		}
		//book.db check
		BookDatabase bookDatabase = BookDatabase.getInstance("");
		String bookDbsrc = BOOK_DB_NAME;
		String bookDbdst = bookDatabase.getDictDir() + bookDatabase.getDbFileName();
		long bookFileChecksum = AppUtils.readAssetAsLong(getAssets(),BOOK_INFO_ASSET);

		if(!bookDatabase.exists()){
			pendingFiles.put(bookDbsrc,bookDbdst);
		}else{
			if (bookDatabase.getFileChecksum()!=bookFileChecksum) {
				bookDatabase.close();
				pendingFiles.put(bookDbsrc,bookDbdst);
			}
		}


		//ciku.db check
		DictionaryManager dictionaryManager=DictionaryManager.getInstance();
		String cikuDbsrc = CIKU_DB_NAME;
		String cikuDbdst =  dictionaryManager.getDictPath() + dictionaryManager.getLabel();
		long cikuFileChecksum = AppUtils.readAssetAsLong(getAssets(),CIKU_INFO_ASSET);

		if(!dictionaryManager.exists()){
			pendingFiles.put(cikuDbsrc,cikuDbdst);
		}else{
			// The dictionary files are compared by size against the `.info` value, while the book
			// database uses its checksum.
			if (dictionaryManager.getDictSize()!=cikuFileChecksum) {
				dictionaryManager.close();
				pendingFiles.put(cikuDbsrc,cikuDbdst);
			}
		}


		//zidian check
		DictionaryDatabase dictionaryDatabase=DictionaryDatabase.getInstance();
		String zidianDbsrc = ZIDIAN_DB_NAME;
		String zidianDbdst = dictionaryDatabase.getDbPath() + dictionaryDatabase.getDbName();
		long zidianFileChecksum = AppUtils.readAssetAsLong(getAssets(),ZIDIAN_INFO_ASSET);

		if(!dictionaryDatabase.isDatabaseFilePresent()){
			pendingFiles.put(zidianDbsrc,zidianDbdst);
		}else{
			if (dictionaryDatabase.getDbSize()!=zidianFileChecksum) {
				dictionaryDatabase.close();
				pendingFiles.put(zidianDbsrc,zidianDbdst);
			}
		}

		if (pendingFiles.size()>0) {
			boolean allowed = false;
			// From Android Q onward the copy runs without the storage check. On older versions it
			// waits for the grant, which onPermissionsGranted handles.
			if (AppUtils.isAndroidQOrAbove() || AppUtils.hasStoragePermission()) {
				allowed = true;
			} else {
				showStoragePermissionDialog();
			}
			if (allowed) {
				copyAssetFiles(pendingFiles);
			}
		}
	}
	private void showStoragePermissionDialog() {
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setTitleResId(R.string.require_permissions_storage_yuwen);
		dialog.setOkTextResId(R.string.ok);
		dialog.setCancelTextResId(R.string.cancel);
		dialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				EasyPermissions.requestPermissions(ConfigureBookActivity.this,
						getString(R.string.rationale_permissions_storage),
						REQUEST_STORAGE_PERMISSION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Copies each asset to its mapped destination path. It returns false when less than 64 MiB
	 * (67,108,864 bytes) of external storage is free. It also stops at the first failed copy,
	 * leaving files already copied in place.
	 */
	private boolean copyAssetFiles(Map<String,String> assetFiles) {
		long freeSpace = AppUtils.getExternalAvailableBytes();
		if (freeSpace < 64 * 1024 * 1024) {
			// less than 64M free space
			return false;
		}

		for (String key : assetFiles.keySet()) {
			boolean copied = AppUtils.copyAsset(getAssets(), key, assetFiles.get(key));
			if (!copied) {
				return false;
			}
		}
		return true;
	}

	private void showUploadForbiddenDialog() {
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setTitleResId(R.string.upload_book_account_level_forbidden);
		dialog.setCancelTextResId(R.string.cancel);
		dialog.setOkTextResId(R.string.yes);
		// Only the cancel button is shown, so this dialog can only be dismissed.
		dialog.setOkVisible(false);
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
