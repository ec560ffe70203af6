/*
 * Lists storage volumes in a dialog and reports the one the user picks as the new download path.
 * The adapter shows each volume's last path segment with its free and total size. It marks the row
 * equal to the path stored in SettingTable and records that path as the current one while drawing
 * it. onItemClick closes the list, refuses an unwritable volume with an OK-only alert, and
 * otherwise passes the recorded current path and the chosen path to the PathSelectListener. The
 * current path is known only after its row has been drawn; until then oldPath is null.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.StorageUtils;
import com.lorvalin.yuwen.utils.StorageUtils.StorageVolume;

import java.util.List;

public class DownloadPathDialog implements AdapterView.OnItemClickListener {

    private Dialog mDialog;

    private String mCurrentPath;

    private ListView mPathList;

    private Context mContext;

    private PathSelectListener mPathSelectListener;

    /**
     * The adapter and onItemClick both read this list directly, so list positions index it one to
     * one.
     */
    List<StorageVolume> mPaths;

    private SdcardPathAdapter mAdapter;

    public DownloadPathDialog(Context context, List<StorageVolume> paths) {
        mContext = context;
        mPaths = paths;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.download_path_popup);
        // This must follow the mContext assignment, because the adapter's inflater field reads the
        // context when the adapter is constructed.
        mAdapter = new SdcardPathAdapter();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public void setPathListener(PathSelectListener listener) {
        mPathSelectListener = listener;
    }

    /**
     * Views are bound here rather than in the constructor, and each call rebinds the same list and
     * adapter.
     */
    public void show() {
        mPathList = (ListView) mDialog.findViewById(R.id.list_container);
        mPathList.setOnItemClickListener(this);
        mPathList.setAdapter(mAdapter);
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The list closes on any tap, even when no listener is set or the volume is refused.
        mDialog.dismiss();
        if (mPathSelectListener == null) {
            return;
        }
        StorageVolume volume = mPaths.get(position);
        // Unwritable volumes stop here, so the listener only receives writable paths.
        if (!volume.writable) {
            final CommonAlertDialog cannotWriteDialog = new CommonAlertDialog(mContext);
            cannotWriteDialog.setTitleResId(R.string.sdcard_cannot_write);
            cannotWriteDialog.setCancelVisible(false);
            cannotWriteDialog.setOkTextResId(R.string.ok);
            cannotWriteDialog.setOkClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cannotWriteDialog.dismiss();
                }
            });
            cannotWriteDialog.show();
            return;
        }
        String path = volume.path;
        mPathSelectListener.onPathSelected(mCurrentPath, path);
    }

    public interface PathSelectListener {
        void onPathSelected(String oldPath, String newPath);
    }

    private class SdcardPathAdapter extends BaseAdapter {

        private LayoutInflater mInflater = (LayoutInflater) getContext(DownloadPathDialog.this)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        private TextView mPathName;

        private TextView mUsageInfo;

        private ImageView mChooseImage;

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sdcard_item, null);
            }
            mPathName = (TextView) convertView.findViewById(R.id.text_sdcard_path);
            mUsageInfo = (TextView) convertView.findViewById(R.id.text_usage_info);
            mChooseImage = (ImageView) convertView.findViewById(R.id.image_choose);
            StorageUtils.StorageVolume volume = mPaths.get(position);
            String tempPath = volume.path;
            // Keeps the last path segment, so "/storage/sdcard1" becomes "sdcard1". With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            String path_name = tempPath.substring(tempPath.lastIndexOf("/") + 1,
                    tempPath.length());
            mPathName.setText(path_name);
            String usage_info = String.format(
                    getContext(DownloadPathDialog.this).getResources().getString(
                            R.string.sdcard_avail_size_dialog),
                    AppUtils.formatFileSize(volume.freeSize, 1),
                    AppUtils.formatFileSize(volume.totalSize, 1));
            mUsageInfo.setText(usage_info);
            // The stored path is read once per row. A match both highlights the row and sets
            // mCurrentPath as a side effect of drawing it.
            String currentPath = SettingTable.getSdcardPath(getContext(DownloadPathDialog.this));
            if (currentPath.equals(tempPath)) {
                setSelectedPath(DownloadPathDialog.this, tempPath);
                mChooseImage.setBackgroundResource(R.drawable.fontsize_bg_seleted);
            } else {
                mChooseImage.setBackgroundResource(R.drawable.fontsize_bg);
            }
            return convertView;
        }
    }

    /**
     * These static accessors let the inner adapter write and read the outer dialog's private
     * fields.
     */
    static void setSelectedPath(DownloadPathDialog dialog, String path) {
        dialog.mCurrentPath = path;
    }

    static Context getContext(DownloadPathDialog dialog) {
        return dialog.mContext;
    }
}
