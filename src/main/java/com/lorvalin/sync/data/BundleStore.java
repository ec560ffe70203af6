/*
 * Persists sync state as files under one root per store, rootDir being the base directory plus
 * rootName. The files hold an account record, a folder bundle, one item bundle per folder, folder
 * and item op lists, and a version list. Each write stores one length-delimited message in a
 * ".doing" temp file and renames it to the real name once written. Each read parses one message
 * back into a builder, or returns null. The static copyBundles moves a whole root to another,
 * using the folder bundle to find item bundle names.
 */
package com.lorvalin.sync.data;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.SyncConstants;
import com.lorvalin.sync.SyncManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 该类提供同步数据的读写封装
 */

public class BundleStore {
    /**
     * Temp-file suffix for writes. A failed write deletes only the temp file, so the file under
     * the real name stays as it was.
     */
    private static final String DOING_SUFFIX = ".doing";

    private static final String TAG = SyncConstants.TAG;

    // 文件名及前缀
    private static final String ACCOUNT_FILE = "account";
    private static final String FOLDER_BUNDLE_FILE = "folder_bundle";
    private static final String OP_FOLDER_BUNDLE_FILE = "op_folder_bundle";
    private static final String OP_ITEM_BUNDLE_FILE = "op_item_bundle";
    private static final String VER_BUNDLE_FILE = "ver_bundle";
    /**
     * An item bundle name is this prefix, the metadata, an underscore and the id: metadata "m" and
     * id "7" give "ib_m_7".
     */
    private static final String ITEM_BUNDLE_PREFIX = "ib_";

    // 全部文件所在的目录
    private String rootDir;

    /**
     * rootDir is fixed here, so a store keeps the base directory chosen by SyncManager.isDebug()
     * at construction.
     */
    public BundleStore(Context context, String rootName) {
        String sep = File.separator;
        rootDir = getBaseDir(context) + sep + rootName;
    }
    /***
     * 成功时将临时文件改名为正式文件，失败时删除临时文件
     */
    private void commitFile(String fileName, boolean success) {
        // On success the temp file takes the real name; otherwise it is removed.
        File file = new File(fileName + DOING_SUFFIX);
        if (success) {
            file.renameTo(new File(fileName));
        } else {
            file.delete();
        }
    }

    private String doingPath(String fileName) {
        return fileName + DOING_SUFFIX;
    }

    /***
     * 将rootFrom下的同步数据文件拷贝到rootTo，delete为true时删除源文件
     */
    public static boolean copyBundles(Context context, String rootFrom, String rootTo, boolean delete) {

        // Empty root names fail before any file is touched.
        if (TextUtils.isEmpty(rootFrom) || TextUtils.isEmpty(rootTo)) {
            return false;
        }

        String sep = File.separator;
        String baseDir = getBaseDir(context);

        String fromDir = baseDir + sep + rootFrom;
        String toDir = baseDir + sep + rootTo;

        BundleStore store = new BundleStore(context, rootFrom);
        // 数据项文件名从文件夹数据中读取
        SyncDataList.ItemList.Builder folderBundle = store.readFolderBundle();
        if (folderBundle == null) {
            return false;
        }

        // success is combined with &=, so every file is still attempted after a copy fails. A
        // source file is deleted only when delete is set and its own copy succeeded. copyFile
        // creates no directories, so toDir must already exist.
        boolean success = true;

        // 拷贝文件夹数据
        String fileName = fromDir + sep + FOLDER_BUNDLE_FILE;
        boolean copied = FileUtils.copyFile(fileName, toDir + sep + FOLDER_BUNDLE_FILE);
        success &= copied;
        if (delete && copied) {
            new File(fileName).delete();
        }
        // 拷贝文件夹下的数据项数据
        for (SyncDataList.DataRecord.Builder file : folderBundle.getListBuilderList()) {
            if (file == null) {
                continue;
            }
            // Each folder record's metadata and id give its item bundle name, the same pair
            // writeItemBundle takes from a bundle's metadata and parentId. A record whose item
            // bundle was never written fails its copy and makes the result false.
            fileName = fromDir + sep + itemBundleFileName(file.getMetadata(), file.getId());
            copied = FileUtils.copyFile(fileName, toDir + sep + itemBundleFileName(file.getMetadata(), file.getId()));
            success &= copied;
            if (delete && copied) {
                new File(fileName).delete();
            }
        }

        String opFileName = fromDir + sep + OP_FOLDER_BUNDLE_FILE;
        copied = FileUtils.copyFile(opFileName,  toDir + sep + OP_FOLDER_BUNDLE_FILE);
        success &= copied;
        if (delete && copied) {
            new File(opFileName).delete();
        }
        opFileName = fromDir + sep + OP_ITEM_BUNDLE_FILE;
        copied = FileUtils.copyFile(opFileName,  toDir + sep + OP_ITEM_BUNDLE_FILE);
        success &= copied;
        if (delete && copied) {
            new File(opFileName).delete();
        }
        fileName = fromDir + sep + VER_BUNDLE_FILE;
        // Unlike the files above, a failed version bundle copy returns false at once; like them,
        // its source file is kept.
        if (!FileUtils.copyFile(fileName, toDir + sep + VER_BUNDLE_FILE)) {
            // By this point the earlier files have been copied and, with delete set, removed from
            // the source root.
            return false;
        }
        if (delete) {
            new File(fileName).delete();
        }

        // True only when every copy succeeded.
        return success;
    }

    /***
     * fullName为空或文件夹数据文件不存在时返回true
     */
    public static boolean hasFolderBundle(Context context, String fullName) {
        // Returns true when fullName is empty or no folder bundle file exists under that root, and
        // false only when the file exists.
        if (TextUtils.isEmpty(fullName)) {
            return true;
        }
        String sep = File.separator;
        String baseDir = getBaseDir(context);
        String userDir = baseDir + sep + fullName;

        String folderBundle = FOLDER_BUNDLE_FILE;
        String fileName = userDir + sep + folderBundle;
        return !new File(fileName).exists();
    }

    private static String getBaseDir(Context context) {
        String sep = File.separator;
        // Debug mode puts the base under the app's external Downloads files directory, and
        // otherwise under the internal files directory. Both end in the TAG directory.
        String internalRoot = context.getFilesDir().getAbsolutePath() + sep + SyncConstants.TAG;
        if (SyncManager.isDebug()) {
            File sdFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String baseDir = sdFilesDir.getAbsolutePath() + sep + SyncConstants.TAG;
            return baseDir;
        } else {
            return internalRoot;
        }
    }

    /**
     * Deletes only regular files directly inside rootDir, temp files included. Subdirectories and
     * rootDir itself remain, and a missing or unlistable rootDir does nothing.
     */
    public void clearFiles() {
        File dir = new File(rootDir);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }



    public boolean deleteItemBundle(String metadata, String id) {
        // Both parts must be non-empty. The result comes from File.delete, so a bundle that does
        // not exist gives false.
        if (TextUtils.isEmpty(metadata) || TextUtils.isEmpty(id)) {
            Log.e(TAG, "deleteItemBundle: metadata or parent id is null !");
            return false;
        }
        String sep = File.separator;
        String dataIdFile = rootDir + sep + itemBundleFileName(metadata, id);
        return new File(dataIdFile).delete();
    }
    /**
     * Every read method takes the same path: openForRead returns null for a missing file, then one
     * delimited message is parsed into a builder. Any exception while parsing, including one from
     * an empty file, leaves the result null.
     */
    public SyncDataList.UserSyncInfo.Builder readAccount() {
        String sep = File.separator;
        String msgFile = rootDir + sep + ACCOUNT_FILE;
        FileInputStream in = openForRead(msgFile);
        if (in == null) {
            return null;
        }
        SyncDataList.UserSyncInfo.Builder message = null;
        try {
            // parseDelimitedFrom pairs with the writeDelimitedTo in writeMessage; dropping the
            // length prefix on either side would misread every file.
            message = SyncDataList.UserSyncInfo.parseDelimitedFrom(in).toBuilder();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public SyncDataList.ItemList.Builder readFolderBundle() {
        String sep = File.separator;
        String msgFile = rootDir + sep + FOLDER_BUNDLE_FILE;
        FileInputStream in = openForRead(msgFile);
        if (in == null) {
            return null;
        }
        SyncDataList.ItemList.Builder itemList = null;
        try {
            itemList = SyncDataList.ItemList.parseDelimitedFrom(in).toBuilder();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    public SyncOps.ChangeList.ChangeListBuilder readFolderOpBundle() {
        String sep = File.separator;
        String msgFile = rootDir + sep + OP_FOLDER_BUNDLE_FILE;
        FileInputStream in = openForRead(msgFile);
        if (in == null) {
            return null;
        }
        SyncOps.ChangeList.ChangeListBuilder opList = null;
        try {
            opList = SyncOps.ChangeList.parseDelimitedFrom(in).toBuilder();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opList;
    }

    public SyncDataList.DataList.Builder readItemBundle(String metadata, String parentId) {
        String sep = File.separator;
        // Uses the same naming as writeItemBundle, so metadata and parentId must be the pair the
        // bundle carried when it was written.
        String msgFile = rootDir + sep + itemBundleFileName(metadata, parentId);
        FileInputStream in = openForRead(msgFile);
        if (in == null) {
            return null;
        }
        SyncDataList.DataList.Builder list = null;
        try {
            list = SyncDataList.DataList.parseDelimitedFrom(in).toBuilder();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public SyncOps.SyncOpList.SyncOpListBuilder readItemOpBundle() {
        String sep = File.separator;
        String msgFile = rootDir + sep + OP_ITEM_BUNDLE_FILE;
        FileInputStream in = openForRead(msgFile);
        if (in == null) {
            return null;
        }
        SyncOps.SyncOpList.SyncOpListBuilder opList = null;
        try {
            opList = SyncOps.SyncOpList.parseDelimitedFrom(in).toBuilder();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opList;
    }

    public SyncOps.VersionList.VersionListBuilder readVerBundle() {
        String sep = File.separator;
        String msgFile = rootDir + sep + VER_BUNDLE_FILE;
        FileInputStream in = openForRead(msgFile);
        if (in == null) {
            return null;
        }
        SyncOps.VersionList.VersionListBuilder verList = null;
        try {
            verList = SyncOps.VersionList.parseDelimitedFrom(in).toBuilder();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verList;
    }


    public boolean writeAccount(SyncDataList.UserSyncInfo.Builder info) {
        if (info == null) {
            Log.e(TAG, "writeAccount: save data is null !");
            return false;
        }
        // build() runs inside the try, so an exception from it or from writing is logged and
        // returned as false, as in the other write methods.
        try {
            String sep = File.separator;
            String msgFile = rootDir + sep + ACCOUNT_FILE;
            return writeMessage(msgFile, info.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean writeFolderBundle(SyncDataList.ItemList.Builder bundle) {
        if (bundle == null) {
            Log.e(TAG, "writeFolderBundle: save data is null !");
            return false;
        }
        try {
            String sep = File.separator;
            String msgFile = rootDir + sep + FOLDER_BUNDLE_FILE;
            return writeMessage(msgFile, bundle.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean writeFolderOpBundle(SyncOps.ChangeList.ChangeListBuilder opList) {
        if (opList == null) {
            Log.e(TAG, "writeFolderOpBundle: save data is null !");
            return false;
        }
        try {
            String sep = File.separator;
            String msgFile = rootDir + sep + OP_FOLDER_BUNDLE_FILE;
            return writeMessage(msgFile, opList.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean writeItemBundle(SyncDataList.DataList.Builder bundle) {
        if (bundle == null) {
            Log.e(TAG, "writeItemBundle: save data is null !");
            return false;
        }
        try {
            String sep = File.separator;
            // The name comes from the bundle's own metadata and parentId; changing either before
            // writing targets a different file and leaves the old one in place.
            String msgFile = rootDir + sep + itemBundleFileName(bundle.getMetadata(), bundle.getParentId());
            return writeMessage(msgFile, bundle.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean writeItemOpBundle(SyncOps.SyncOpList.SyncOpListBuilder opList) {
        if (opList == null) {
            Log.e(TAG, "writeItemOpBundle: save data is null !");
            return false;
        }
        try {
            String sep = File.separator;
            String msgFile = rootDir + sep + OP_ITEM_BUNDLE_FILE;
            return writeMessage(msgFile, opList.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean writeVerBundle(SyncOps.VersionList.VersionListBuilder opList) {
        if (opList == null) {
            Log.e(TAG, "writeVerBundle: save data is null !");
            return false;
        }
        try {
            String sep = File.separator;
            String msgFile = rootDir + sep + VER_BUNDLE_FILE;
            return writeMessage(msgFile, opList.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean writeMessage(String file, MessageLite message) {
        String doingPath = doingPath(file);
        // Writing goes to the temp path; if it cannot be opened, neither file changes.
        FileOutputStream out = openForWrite(doingPath);
        if (out == null) {
            Log.e(TAG, "writeMessage: " + file + " : file I/O error !");
            return false;
        }
        try {
            // On an exception the temp file is deleted and false is returned. The temp file is
            // renamed to the real name only after close completes.
            message.writeDelimitedTo(out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            commitFile(file, false);
            return false;
        }
        commitFile(file, true);
        return true;
    }

    private static String itemBundleFileName(String metadata, String id) {
        // Distinct pairs can give the same name when a part contains an underscore: ("a_b", "c")
        // and ("a", "b_c") both yield "ib_a_b_c".
        return ITEM_BUNDLE_PREFIX + metadata + "_" + id;
    }

    private static FileInputStream openForRead(String msgFile) {
        File file = new File(msgFile);
        // A missing file is logged and yields null, so the read methods return null without
        // parsing.
        if (!file.exists()) {
            Log.e(TAG, "getReadFileIO: file: " + msgFile + " don't existed !");
            return null;
        }

        try {
            return new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static FileOutputStream openForWrite(String msgFile) {
        // Parent directories are created first because the first write under a new root has no
        // directory yet.
        if (!FileUtils.ensureParentDir(msgFile)) {
            Log.e(TAG, "getWriteFileIO: create dir error !");
            return null;
        }
        try {
            File f = new File(msgFile);
            // createNewFile does nothing when the file exists, and FileOutputStream truncates it,
            // so a temp file left by an earlier failed write is overwritten rather than appended
            // to.
            f.createNewFile();
            return new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
