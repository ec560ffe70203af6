package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.SignatureUtil;

public class AboutActivity extends UserAfkActivity implements
		View.OnClickListener, View.OnLongClickListener {

	private Button backButton;
	private ImageView iconView;
	private Button checkUpdateButton;
	private TextView userProtocolView;
	private TextView privacyProtocolView;
	private TextView copyrightView;
	private View channelView;
	private int clickCount;
	private static final String TAG = "AboutActivity";

	private static class BugFixHelper {
		public String unusedLength() {
			StringBuilder builder = new StringBuilder();
			builder.append("get String len ");
			throw null;
		}

		public String fixedBugMessage() {
			return "This is a fixed bug class";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		backButton = (Button) findViewById(R.id.button_back);
		iconView = (ImageView) findViewById(R.id.image_icon);
		TextView versionView = (TextView) findViewById(R.id.version_tv_id);
		checkUpdateButton = (Button) findViewById(R.id.button_check_update);
		channelView = findViewById(R.id.view_channel);
		userProtocolView = (TextView) findViewById(R.id.text_user_protocol);
		privacyProtocolView = (TextView) findViewById(R.id.text_user_privacy_protocol);
		copyrightView = (TextView) findViewById(R.id.text_copyright_protocol);

		// For a token of 3.0.4 the label reads "v3.0.4".
		versionView.setText("v" + AppState.token);

		backButton.setOnClickListener(this);
		iconView.setOnClickListener(this);
		iconView.setOnLongClickListener(this);
		checkUpdateButton.setOnClickListener(this);
		channelView.setOnLongClickListener(this);
		userProtocolView.setOnClickListener(this);
		privacyProtocolView.setOnClickListener(this);
		copyrightView.setOnClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.equals(channelView)) {
			String channel = AppUtils.getChannel(this);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(channel).append("(");
			if (DebugAssert.isDebuggable()) {
				stringBuilder.append("Debug");
			} else {
				stringBuilder.append("Release");
				String sha512 = getSignatureHash();
				// Any digest other than the expected constant adds " Piracy", including the empty
				// string returned when no signature is found.
				if (!sha512.equals("29456c3896bddb65f3f5ee967caf084d")) {
					stringBuilder.append(" Piracy");
				}
			}
			stringBuilder.append(")");
			Toast.makeText(this, stringBuilder.toString(), Toast.LENGTH_SHORT).show();
			// The digest is computed a second time for the log line, in debug and release builds
			// alike.
			Log.i(TAG, "Signature: " + getSignatureHash());
		} else if ((v.equals(iconView))) {
		}

		// Returning false leaves the long press unconsumed, so on release the view's click
		// listener can still run.
		return false;
	}

	/**
	 * Only the first signature is hashed; an empty string comes back when the package reports
	 * none.
	 */
	private String getSignatureHash() {
		String packageName = getPackageName();
		Signature[] signatures = SignatureUtil.getSignatures(this, packageName);
		if (signatures != null && signatures.length > 0) {
			Signature signature = signatures[0];
			byte[] signatureBytes = signature.toByteArray();
			return SignatureUtil.toHexDigest(signatureBytes);
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		} else if (v.equals(checkUpdateButton)) {
		} else if (v.equals(userProtocolView)) {
			Intent intent = new Intent(this, UserProtocolActivity.class);
			// Type 10 opens the user protocol page; the privacy branch below passes 11 to the same
			// activity.
			intent.putExtra("param_url_type", 10);
			startActivity(intent);
		} else if (v.equals(privacyProtocolView)) {
			Intent intent = new Intent(this, UserProtocolActivity.class);
			intent.putExtra("param_url_type", 11);
			startActivity(intent);
		} else if (v.equals(copyrightView)) {
			startActivity(new Intent(this, FeedbackCopyrightActivity.class));
		} else if (v.equals(iconView)) {
			clickCount++;
		}
	}

}
