/*
 * Base for ad views: it keeps the ad position, the channel, a soft reference to the host Activity
 * and the report session, and supplies the shared child views and click handling. Subclasses must
 * fill activityRef before handleClick runs, because actions 1 and 3 read it. They also supply
 * openUrl, which handleClick calls for action 2. For action 3 the ad's uri is itself a JSON
 * description, which buildIntentFromJson turns into an Intent.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvalin.ads.AdBadgeView;
import com.lorvalin.ads.AdItem;
import com.lorvalin.ads.CloseButton;
import com.lorvalin.ads.ResultActivity;
import com.lorvalin.ads.util.AdSession;
import com.lorvalin.ads.util.DigestUtil;

import java.lang.ref.SoftReference;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdsView {
    protected String adPosId;
    protected String channel;
    /**
     * A SoftReference does not keep the Activity reachable, so get() returns null once the
     * Activity is collected.
     */
    protected SoftReference<Activity> activityRef;
    protected AdSession adReporter;


    /**
     * Each JSON key becomes a String extra, except "Activity" in any letter case, whose value
     * names the class to start. Example: {"Activity":"a.B","id":"7"} gives an Intent for a.B with
     * extra id="7". Extras are attached at the end, so key order does not matter. Bad JSON, an
     * empty object or an unknown class is logged together with the text, and the method returns
     * null.
     */
    protected static Intent buildIntentFromJson(Context context, String json) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        try {
            JSONObject rootObj = new JSONObject(json);
            JSONArray names = rootObj.names();
            for (int i = 0; i < names.length(); i++) {
                String key = names.getString(i);
                String val = rootObj.getString(key);
                if (key.equalsIgnoreCase("Activity")) {
                    // An empty class name gives a null class without calling Class.forName.
                    Class<?> cls = (val == null || val.isEmpty()) ? null : Class.forName(val);
                    intent = new Intent(context, cls);
                } else {
                    b.putString(key, val);
                }
            }
            intent.putExtras(b);
            return intent;
        } catch (Exception e) {
            Log.e("ADS", "AdsView" + " -- constructIntentFromJson " + "[" + (new Throwable()
                    .getStackTrace()[0].getLineNumber()) + "]" + "   : " + e.toString()
                    + "\n" + json + "  ");
            return null;
        }
    }

    /**
     * A 16dp square with 3dp top and left margins, which places it in the top-left corner of a
     * RelativeLayout.
     */
    protected CloseButton createCloseButton(Activity act) {
        int i = DigestUtil.dpToPx(act, 16);
        CloseButton button = new CloseButton(act, i);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(i, i);
        lp.topMargin = DigestUtil.dpToPx(act, 3);
        lp.leftMargin = DigestUtil.dpToPx(act, 3);
        button.setLayoutParams(lp);
        return button;
    }

    protected ImageView createImageView(Activity act, int w, int h) {
        ImageView iv = new ImageView(act);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, h);
        iv.setLayoutParams(lp);
        return iv;
    }

    protected RelativeLayout createFullLayout(Activity act) {
        RelativeLayout relativeLayout = new RelativeLayout(act);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        return relativeLayout;
    }

    /**
     * Same as createFullLayout, plus gravity that centers the children.
     */
    protected RelativeLayout createCenteredLayout(Activity act) {
        RelativeLayout relativeLayout = new RelativeLayout(act);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setGravity(Gravity.CENTER);
        return relativeLayout;
    }

    /**
     * Anchored to the bottom-right corner of its RelativeLayout parent.
     */
    protected AdBadgeView createCornerBadge(Activity act) {
        AdBadgeView badgeView = new AdBadgeView(act);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeView.setLayoutParams(lp);
        return badgeView;
    }

    protected abstract void openUrl(String url);


    /**
     * Returns false for actions 1 and 4 and true otherwise. That includes a null item and unknown
     * codes, which are only logged.
     */
    protected boolean handleClick(AdItem adItem) {
        if (adItem == null) {
            return true;
        }

        // 1: open in ResultActivity, 2: open url, 3: start intent described by JSON, 4: nothing
        switch (adItem.action) {

            case 1:
                Intent intent2 = new Intent(activityRef.get(), ResultActivity.class);
                intent2.putExtra("url", adItem.uri);
                activityRef.get().startActivity(intent2);
                return false;
            case 2:
                openUrl(adItem.uri);
                break;
            case 3:
                launchIntent(activityRef.get(), adItem);
                break;
            case 4:
                return false;
            default:
                Log.e("ADS", "SplashAds" + " -- onClick" + "[" + (new Throwable()
                        .getStackTrace()[0].getLineNumber()) + "]" + "  : ");
                break;
        }
        return true;
    }

    /**
     * Nothing starts when the uri does not yield an Intent.
     */
    protected void launchIntent(Activity activity, AdItem adItem) {
        Intent intent = buildIntentFromJson(activity, adItem.uri);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
