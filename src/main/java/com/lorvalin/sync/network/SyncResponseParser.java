/*
 * Static helpers that read the server's JSON sync responses into SyncOps builders, leaving
 * building and storage to the caller. getStatus and getMessage read the response envelope.
 * parseParentItems and parseSyncItems turn a data array into op or change builders stamped with
 * the given user id. parseMetadataLists splits version entries into item and folder lists using
 * isItemMetadata and stripItemSuffix. Every parser catches all exceptions and only logs them, so a
 * malformed entry ends the loop and the caller gets whatever was parsed before it.
 */
package com.lorvalin.sync.network;

import android.text.TextUtils;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.data.SyncOps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncResponseParser {

    public static String stripItemSuffix(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return metadata;
        }

        // replaceAll treats the suffix as a regular expression and removes every match anywhere in
        // the string, not only a trailing one; null or empty input is returned unchanged.
        return metadata.replaceAll(ServerConfig.ITEM_SUFFIX, "");
    }

    public static boolean isItemMetadata(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return false;
        }

        // Null or empty metadata is never an item; otherwise only the ending is checked.
        if (metadata.endsWith(ServerConfig.ITEM_SUFFIX)) {
            return true;
        }

        return false;
    }

    public static String getMessage(JSONObject response) {
        try {
            // Returns null if the key is missing or the response itself is null.
            return response.getString(ServerConfig.KEY_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getStatus(JSONObject response) {
        try {
            // A missing or non-integer status, or a null response, yields
            // ServerConfig.ERROR_UNKNOWN, so callers cannot tell parse failure from that server
            // code.
            return response.getInt(ServerConfig.KEY_STATUS);
        } catch (Exception e) {
            e.printStackTrace();
            return ServerConfig.ERROR_UNKNOWN;
        }
    }

    public static List<SyncOps.SyncOp.SyncOpBuilder> parseParentItems(String userId, JSONObject response) {
        ArrayList<SyncOps.SyncOp.SyncOpBuilder> syncOps = new ArrayList<>();

        try {
            // Reads the array under KEY_DATA_ITEMS, unlike parseSyncItems, which reads KEY_DATA.
            JSONArray jsonArray = response.getJSONArray(ServerConfig.KEY_DATA_ITEMS);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                SyncOps.SyncOp.SyncOpBuilder builder = SyncOps.SyncOp.newBuilder();
                // The metadata field carries the user id, and utime is the local clock at parse
                // time rather than a server value.
                builder.setMetadata(userId).setId(object.getString(ServerConfig.KEY_ID))
                        .setUtime(System.currentTimeMillis())
                        .setType(FileUtils.opTypeFromString(object.getString(ServerConfig.KEY_OP)))
                        .setVersion(object.getInt(ServerConfig.KEY_VERSION))
                        .setParentId(object.getString(ServerConfig.KEY_PARENT_ID))
                        .setData(object.getString(ServerConfig.KEY_DATA));
                syncOps.add(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return syncOps;
    }

    public static List<SyncOps.Change.ChangeBuilder> parseSyncItems(String userId, JSONObject response) {
        ArrayList<SyncOps.Change.ChangeBuilder> changes = new ArrayList<>();

        try {
            JSONArray jsonArray = response.getJSONArray(ServerConfig.KEY_DATA);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                SyncOps.Change.ChangeBuilder builder = SyncOps.Change.newBuilder();
                builder.setMetadata(userId).setId(object.getString(ServerConfig.KEY_ID))
                        .setUtime(System.currentTimeMillis())
                        .setType(FileUtils.opTypeFromString(object.getString(ServerConfig.KEY_OP)))
                        .setVersion(object.getInt(ServerConfig.KEY_VERSION))
                        .setData(object.getString(ServerConfig.KEY_DATA));
                changes.add(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return changes;
    }

    /**
     * Fills the caller's lists instead of returning new ones; passing null for either list skips
     * entries of that kind.
     */
    public static void parseMetadataLists(JSONObject response, ArrayList<SyncOps.FolderVer.FolderVerBuilder> folderVers, ArrayList<SyncOps.ItemVer.ItemVerBuilder> itemVers) {
        try {
            JSONArray jsonArray = response.getJSONArray(ServerConfig.KEY_DATA);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String metadata = object.getString(ServerConfig.KEY_METADATA);

                if (isItemMetadata(metadata)) {
                    if (null != itemVers) {
                        // Item entries are stored with the suffix stripped and a parent id read
                        // from the camel-case key; folder entries keep their metadata as sent.
                        itemVers.add(SyncOps.ItemVer.newBuilder().setMetadata(stripItemSuffix(metadata))
                                .setParentId(object.getString(ServerConfig.KEY_PARENT_ID_CAMEL))
                                .setVersion(object.getInt(ServerConfig.KEY_MAX_VER)));
                    }
                } else {
                    if (null != folderVers) {

                        folderVers.add(SyncOps.FolderVer.newBuilder().setMetadata(metadata)
                                .setVersion(object.getInt(ServerConfig.KEY_MAX_VER)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
