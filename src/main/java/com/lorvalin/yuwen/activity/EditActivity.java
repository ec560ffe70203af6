/*
 * Single-field editor screen: the launching intent picks one of ten field types, and that type
 * sets the title, hint, keyboard and maximum length. Saving runs from the save button or the
 * keyboard's Done key. The text is checked, then either handed back to the caller in a result
 * Intent, or, for school, nickname and class, posted to the server, with the screen finishing only
 * on success. A `saving` flag blocks repeat taps on the save button and is reset on the
 * validation, network and server failure paths. A local broadcast receiver, registered in onCreate
 * and removed in onDestroy, closes the screen on a forced-offline broadcast.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.UpdateUserInfoResp;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.StringValidator;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditActivity extends UserAfkActivity implements View.OnClickListener {
	private static final String TAG = "EditActivity";
	/**
	 * Values for EXTRA_TYPE; 0 is reserved, because onCreate treats a missing extra (defaulting to
	 * 0) as "nothing to edit" and finishes at once.
	 */
	public static final int TYPE_ADD_SCHOOL = 1;
	public static final int TYPE_NICKNAME = 2;
	public static final int TYPE_ADD_CLAZZ = 3;
	public static final int TYPE_NAME = 4;
	public static final int TYPE_CHINAID = 5;
	public static final int TYPE_NATION = 6;
	public static final int TYPE_EMAIL = 7;
	public static final int TYPE_QQ = 8;
	public static final int TYPE_ADDRESS = 9;
	public static final int TYPE_POSTCODE = 10;

	/**
	 * EXTRA_INPUT carries the current value to prefill. EXTRA_ID_STRING is read only for
	 * TYPE_ADD_SCHOOL, and EXTRA_GRADE only for TYPE_ADD_CLAZZ, where it becomes the prefix of the
	 * uploaded class name.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_INPUT = "input";
	public static final String EXTRA_ID_STRING = "idString";

	public static final String EXTRA_GRADE = "Grade";

	private TextView backButton;
	private TextView titleText;
	private TextView saveButton;

	private TextView cleanButton;
	private EditText editText;

	private int type;
	/**
	 * Set by onClick before submit; while true, further save taps are ignored, so a failure path
	 * must reset it or the user can never retry.
	 */
	private boolean saving;
	private String grade;
	private String schoolId;

	/**
	 * Shown while uploadUserInfo waits for the server and hidden again in both result callbacks.
	 */
	private View loadingView;
	private ForcedOfflineReceiver receiver;

	/**
	 * Listens only for the "broadcast_forced_offline" action; the receiver is kept in a field so
	 * onDestroy can unregister the same instance.
	 */
	private void registerForcedOfflineReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_forced_offline");
		receiver = new ForcedOfflineReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	/**
	 * Every type except TYPE_ADD_CLAZZ prefills the caller's value and puts the cursor at its end.
	 * The class field starts empty because the grade is added as a prefix on save. LengthFilter
	 * caps typed characters per type, e.g. 6 for postcode and 18 for the ID number.
	 */
	private void initViewsForType(int type) {
		String input = getIntent().getStringExtra(EXTRA_INPUT);
		switch (type) {
			case TYPE_ADD_SCHOOL:
				titleText.setText(R.string.add_school);
				editText.setHint(R.string.edit_school_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				schoolId = getIntent().getStringExtra(EXTRA_ID_STRING);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
				break;
			case TYPE_NICKNAME:
				titleText.setText(R.string.edit_nickname);
				editText.setHint(R.string.edit_nickname_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
				break;
			case TYPE_ADD_CLAZZ:
				titleText.setText(R.string.add_clazz);
				editText.setHint(R.string.edit_clazz_hint);
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				grade = getIntent().getStringExtra(EXTRA_GRADE);
				break;
			case TYPE_NAME:
				titleText.setText(R.string.edit_name);
				editText.setHint(R.string.edit_name_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
				break;
			case TYPE_CHINAID:
				titleText.setText(R.string.edit_chinaid);
				editText.setHint(R.string.edit_chinaid_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
				break;
			case TYPE_NATION:
				titleText.setText(R.string.edit_nation);
				editText.setHint(R.string.edit_nation_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
				break;
			case TYPE_EMAIL:
				titleText.setText(R.string.edit_email);
				editText.setHint(R.string.edit_email_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
				break;
			case TYPE_QQ:
				titleText.setText(R.string.edit_qq);
				editText.setHint(R.string.edit_qq_hint);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// An empty or "0" value is not prefilled, so the hint shows instead of a zero.
				if (!TextUtils.isEmpty(input) && !"0".equals(input)) {
					editText.setText(input);
					editText.setSelection(input.length());
				}
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
				break;
			case TYPE_ADDRESS:
				titleText.setText(R.string.edit_address);
				editText.setHint(R.string.edit_address_hint);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
				break;
			case TYPE_POSTCODE:
				titleText.setText(R.string.edit_postcode);
				editText.setHint(R.string.edit_postcode_hint);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setText(input);
				editText.setSelection(input.length());
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				break;
		}
	}

	/**
	 * Shows a toast and returns false when there is no connection; the caller is responsible for
	 * resetting saving.
	 */
	private boolean checkNetwork() {
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(EditActivity.this, R.string.trade_without_network,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Hands the value back under the extra key "address" with RESULT_OK. Nothing is uploaded for
	 * this type; the launching screen receives it in its result. The other finishWith methods
	 * follow the same pattern with their own keys.
	 */
	private void finishWithAddress(String address) {
		Intent result = new Intent();
		result.putExtra("address", address);
		setResult(RESULT_OK, result);
		finish();
	}

	private void finishWithChinaId(String chinaId) {
		Intent result = new Intent();
		result.putExtra("chinaid", chinaId);
		setResult(RESULT_OK, result);
		finish();
	}

	private void saveClazz(String clazz) {
		uploadUserInfo("uclass", clazz);
	}

	private void finishWithEmail(String input) {
		Intent result = new Intent();
		result.putExtra("email", input);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Validation runs in three stages: a blank check on the trimmed text, the network check, then
	 * a per-type rule. The network check comes before the switch, so even the types that only
	 * return a result Intent need a connection.
	 */
	private void submit() {
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			Toast.makeText(EditActivity.this, R.string.save_clazz_empty,
					Toast.LENGTH_SHORT).show();
			saving = false;
			return;
		}
		if (!checkNetwork()) {
			saving = false;
			return;
		}
		switch (type) {
			case TYPE_ADD_SCHOOL:
				// School, nickname and class send the untrimmed text, so spaces around it are
				// uploaded even though the blank check trimmed them.
				saveSchool(editText.getText().toString());
				break;
			case TYPE_ADD_CLAZZ:
				// Built with no separators: grade "G3" and input "5" give "G35" followed by the
				// R.string.clazz text.
				saveClazz(grade + editText.getText().toString() + getResources().getString(R.string.clazz));
				break;
			case TYPE_NAME:
				final String stuName = editText.getText().toString().trim();
				// The name is trimmed first, so "  A " counts as one character and is rejected.
				if (isNameValid(stuName)) {
					finishWithName(stuName);
					break;
				} else {
					Toast.makeText(EditActivity.this, R.string.edit_check_name_prompt,
							Toast.LENGTH_SHORT).show();
					saving = false;
				}
				break;
			case TYPE_NICKNAME:
				saveNickname(editText.getText().toString());
				break;
			case TYPE_CHINAID:
				final String input = editText.getText().toString().trim();
				if (isChinaIdValid(input)) {
					finishWithChinaId(input);
					break;
				} else {
					Toast.makeText(EditActivity.this, R.string.edit_check_chinaid_prompt,
							Toast.LENGTH_SHORT).show();
					saving = false;
				}
				break;
			case TYPE_NATION:
				// Nation and address have no rule beyond being non-blank.
				finishWithNation(editText.getText().toString().trim());
				break;
			case TYPE_EMAIL:
				final String email = editText.getText().toString().trim();
				if (isEmailValid(email)) {
					finishWithEmail(email);
					break;
				} else {
					Toast.makeText(EditActivity.this, R.string.edit_check_email_prompt,
							Toast.LENGTH_SHORT).show();
					saving = false;
				}
				break;
			case TYPE_QQ:
				final String qq = editText.getText().toString().trim();
				if (isQqValid(qq)) {
					finishWithQq(qq);
					break;
				} else {
					Toast.makeText(EditActivity.this, R.string.edit_check_qq_prompt,
							Toast.LENGTH_SHORT).show();
					saving = false;
				}
				break;
			case TYPE_ADDRESS:
				finishWithAddress(editText.getText().toString().trim());
				break;
			case TYPE_POSTCODE:
				final String postcode = editText.getText().toString().trim();
				if (isPostcodeValid(postcode)) {
					finishWithPostcode(postcode);
					break;
				} else {
					Toast.makeText(EditActivity.this, R.string.edit_check_postcode_prompt,
							Toast.LENGTH_SHORT).show();
					saving = false;
				}
				break;
			default:
				// Reached for a nonzero type outside 1–10, since onCreate only screens out 0.
				DebugAssert.failWithCode(type);
		}
	}

	private void finishWithName(String input) {
		Intent result = new Intent();
		result.putExtra("name", input);
		setResult(RESULT_OK, result);
		finish();
	}

	private void finishWithNation(String nation) {
		Intent result = new Intent();
		result.putExtra("nation", nation);
		setResult(RESULT_OK, result);
		finish();
	}

	private void finishWithPostcode(String postcode) {
		Intent result = new Intent();
		result.putExtra("postcode", postcode);
		setResult(RESULT_OK, result);
		finish();
	}

	private void saveNickname(String nickname) {
		uploadUserInfo("uname", nickname);
	}

	private void finishWithQq(String qq) {
		Intent result = new Intent();
		result.putExtra("qq", qq);
		setResult(RESULT_OK, result);
		finish();
	}

	private void saveSchool(String input) {
		uploadUserInfo("school", input);
	}

	private void unregisterForcedOfflineReceiver() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
	}

	/**
	 * Sends one key/value pair, encoded by AppUtils together with the endpoint and method into a
	 * single gateway payload. Work runs on the io scheduler and results arrive on the main thread.
	 * Binding to DESTROY drops the callbacks if the activity is destroyed first, so they never
	 * touch released views.
	 */
	private void uploadUserInfo(final String key, final String value) {
		loadingView.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put(key, value);
		String data = AppUtils.encodeRequestParams("https://api.app-server.example/info/set_user_info.do", "POST", params);
		ApiClient.getInstance(EditActivity.this).getService(ApiService.class).postGatewayUpdateUserInfo(data)
				.compose(RxSchedulers.ioMainFlowableTransformer())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new io.reactivex.functions.Consumer<UpdateUserInfoResp>() {
					@Override
					public void accept(UpdateUserInfoResp resp) throws Exception {
						// On success the same key and value go back to the caller, so it can
						// update its display without refetching.
						if (resp.isData()) {
							Intent intent = new Intent();
							intent.putExtra(key, value);
							setResult(RESULT_OK, intent);
							// Only a nickname change stores the change time in GuidePreferences
							// and notifies other screens through a local broadcast.
							if (key.equals("uname")) {
								GuidePreferences.setNicknameChangeTime(EditActivity.this, System.currentTimeMillis());
								Intent nicknameBroadcastIntent = new Intent("com.lorvalin.yuwen.action_broadcast_update_uname");
								LocalBroadcastManager.getInstance(EditActivity.this).sendBroadcast(nicknameBroadcastIntent);
							}
							saving = false;
							loadingView.setVisibility(View.GONE);
							finish();
						} else {
							// Status -305 opens the forced logout dialog; -400 shows the server's
							// own message; any other status shows the generic network error.
							int code = resp.getStatus();
							if (code == -305) {
								AppUtils.showForcedLogoutDialog(EditActivity.this);
							} else if (code == -400) {
								Toast.makeText(EditActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(EditActivity.this, R.string.common_network_error, Toast.LENGTH_SHORT)
										.show();
							}
							saving = false;
							loadingView.setVisibility(View.GONE);
						}
					}
				}, new io.reactivex.functions.Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Transport or parsing errors end here; the screen stays open with its
						// text so the user can try again.
						Toast.makeText(EditActivity.this, R.string.common_network_error, Toast.LENGTH_SHORT).show();
						saving = false;
						loadingView.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Done on the keyboard calls submit directly; unlike the save button, it neither checks nor
	 * sets saving.
	 */
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submit();
				return true;
			}
			return false;
		}
	};

	/**
	 * Keeps the clear button visible only while the field has text.
	 */
	private void addTextWatcher() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					cleanButton.setVisibility(View.VISIBLE);
				} else {
					cleanButton.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Needs exactly six characters, all digits; matches() tests the whole string against "[0-9]*".
	 * For example "100080" passes, "10008a" fails the pattern and "12345" fails the length.
	 */
	private boolean isPostcodeValid(String postcodeStr) {
		if (postcodeStr.length() == 6) {
			String regex = "[0-9]*";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(postcodeStr);
			return m.matches();
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, because all three clickable views share this listener.
		if (v.equals(backButton)) {
			finish();
		} else if (v.equals(saveButton)) {
			if (saving) {
				return;
			}
			saving = true;
			submit();
		} else if (v.equals(cleanButton)) {
			editText.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		// A missing or zero type ends the screen before any view or the receiver is set up;
		// onDestroy still runs, which is why unregister checks for null.
		type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		if (type == 0) {
			finish();
			return;
		}
		backButton = (TextView) findViewById(R.id.edit_back_button);
		titleText = (TextView) findViewById(R.id.edit_title_text);
		saveButton = (TextView) findViewById(R.id.edit_svae_btn);
		cleanButton = (TextView) findViewById(R.id.edit_content_clean_button);
		editText = (EditText) findViewById(R.id.edit_content_edittext);
		editText.setOnEditorActionListener(editorActionListener);
		// The watcher is attached before initViewsForType writes the prefill, so the clear button
		// already shows for prefilled text.
		addTextWatcher();
		loadingView = findViewById(R.id.requesting_image);
		backButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		initViewsForType(type);
		// Registration happens last, only after the type check has passed.
		registerForcedOfflineReceiver();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so no forced-offline broadcast reaches a finishing
		// activity.
		unregisterForcedOfflineReceiver();
		super.onDestroy();
	}

	public interface EditCallback {
		void onPrimary();

		void onSecondary();
	}

	/**
	 * The ID rules live entirely in StringValidator.isValidChinaId.
	 */
	public boolean isChinaIdValid(String input) {
		if (StringValidator.isValidChinaId(input)) {
			return true;
		}
		return false;
	}

	public boolean isEmailValid(String input) {
		// The local part is runs of letters, digits or '_', each optionally followed by one '-',
		// '|' or '.', and it must end in such a character. After '@' come labels, each allowing
		// one inner hyphen group and ending in '.'. The ending is two or more letters. Because of
		// the ^ and $ anchors, find() behaves as a full match, so a one-letter top-level label
		// fails.
		String reg = "^([a-z0-9A-Z_]+[-|\\.]?)+[a-z0-9A-Z_]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(input);
		return matcher.find();
	}

	/**
	 * The caller passes trimmed text; two characters is the only requirement.
	 */
	public boolean isNameValid(String name) {
		if (name.length() >= 2) {
			return true;
		}
		return false;
	}

	/**
	 * Rejects a leading zero and anything under five characters. For example "10001" passes while
	 * "01234" and "1234" fail; the number keyboard and the 15-character filter set the other
	 * limits.
	 */
	public boolean isQqValid(String input) {
		if (input.startsWith("0")) {
			return false;
		} else {
			if (input.length() >= 5) {
				return true;
			} else {
				return false;
			}
		}
	}

	private class ForcedOfflineReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes only this screen; any dialog or navigation after a forced logout is handled
			// elsewhere.
			if (intent.getAction().equals("broadcast_forced_offline")) {
				finish();
			}
		}

	}
}
