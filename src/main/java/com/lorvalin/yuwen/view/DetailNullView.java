/*
 * Shows a fallback panel with buttons that either open an external dictionary app with the current
 * query text or start downloading that app. refreshButtons decides which of the two buttons is
 * visible from whether the dictionary is installed with an acceptable version. When it is not,
 * refreshButtons also clears the downloading flag. A tap on the download button checks the network
 * first: mobile data asks for confirmation in a dialog, any other connection starts the download
 * directly, and no network shows a toast.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppListConfig;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

public class DetailNullView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView kkdictNameView;
    private TextView downloadButton;
    private TextView openKkdictButton;
    /**
     * Passed to openDictDistribute when the open button is tapped; stays null until
     * setNeedQueryText is called.
     */
    private String queryText;
    /**
     * True from the moment a download starts until refreshButtons finds the dictionary missing or
     * outdated.
     */
    private boolean downloading;

    public DetailNullView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DetailNullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.detail_null_view, this);
        kkdictNameView = (TextView) findViewById(R.id.deatil_kkdict_name);
        downloadButton = (TextView) findViewById(R.id.detail_null_download_button);
        openKkdictButton = (TextView) findViewById(R.id.detail_null_open_kkdict_button);
        kkdictNameView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        openKkdictButton.setOnClickListener(this);
        // Without an app key, the download button keeps the visibility set in the layout until
        // refreshButtons runs.
        if (AppListConfig.hasAppKey(context)) {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    public void refreshButtons() {
        // Both checks must pass for the open button to show; if either fails, only the download
        // button is shown.
        if (AppUtils.isDictInstalled(context) && AppUtils.isDictVersionOk(context)) {
            downloadButton.setVisibility(View.GONE);
            openKkdictButton.setVisibility(View.VISIBLE);
        } else {
            downloading = false;
            downloadButton.setVisibility(View.VISIBLE);
            openKkdictButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View clickView) {
        // equals on views compares identity, so each tap is matched to the exact button it came
        // from.
        if (clickView.equals(openKkdictButton)) {
            AppUtils.openDictDistribute(context, queryText);
        } else if (clickView.equals(downloadButton)) {
            if (downloading) {
                Toast.makeText(context, R.string.package_downloading, Toast.LENGTH_SHORT).show();
                return;
            }
            // Set only where the download starts, so a cancelled dialog or a missing network
            // leaves the button working. Later taps only show a toast until refreshButtons clears
            // the flag.
            // On mobile data the user is asked first; on any other connection the download starts
            // at once.
            if (NetworkUtils.isMobileConnected(context)) {
                // A new dialog is built for each tap and captured as final so its own button
                // listeners can dismiss it.
                final CommonAlertDialog dialog = new CommonAlertDialog(context);
                dialog.setTitleResId(R.string.mobiledata_download_kkdict_package);
                dialog.setCancelTextResId(R.string.no);
                dialog.setOkTextResId(R.string.yes);
                dialog.setCancelClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        downloading = true;
                        AppUtils.downloadDictSign(context);
                    }
                });
                dialog.show();
            } else if (NetworkUtils.isNetworkConnected(context)) {
                downloading = true;
                AppUtils.downloadDictSign(context);
            } else {
                Toast.makeText(context, R.string.trade_without_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Call this before the open button is tapped; the latest value wins.
     */
    public void setNeedQueryText(String queryText) {
        this.queryText = queryText;
    }
}
