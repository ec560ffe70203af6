/*
 * Builds the signed form parameter maps posted to the list and sync endpoints, and classifies a
 * URL as one of those two request kinds. init must run first, because both builders copy into
 * every map the static app version and OS type that it sets, and before init those values are
 * null. buildSyncBodies splits pending operations into batches of at most BATCH_SIZE and groups
 * objects under their metadata name. buildParams makes the single map for a list fetch. Each map
 * carries an MD5 sign over appId, appKey and the fields specific to that request.
 */
package com.lorvalin.sync.network;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.data.SyncOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncRequests {

    /**
     * Ten times 4500, i.e. 45,000 ms.
     */
    public static final int TIMEOUT_MS = 4500 * 10;

    private static final int BATCH_SIZE = 2000;

    private static String osType;
    private static String appVersion;

    public static void init(Context mContext) {
        appVersion = FileUtils.getVersionName(mContext, mContext.getPackageName());
        osType = "android";
    }

    public static String getRequestType(String url) {
        if (TextUtils.isEmpty(url))
            return ServerConfig.TYPE_UNKNOWN;

        // Because of prefix matching, a URL with anything appended after the endpoint path still
        // matches; the list endpoint is tested first.
        if (url.startsWith(ServerConfig.getListUrl())) {
            return ServerConfig.TYPE_GET_LIST;
        } else if (url.startsWith(ServerConfig.getSyncUrl())) {
            return ServerConfig.TYPE_SYNC;
        }

        return ServerConfig.TYPE_UNKNOWN;
    }

    public static ArrayList<Map<String, String>> buildSyncBodies(String userId, String appId, String appKey,
                                                                 List<SyncOps.Change.ChangeBuilder> changes, List<SyncOps.SyncOp.SyncOpBuilder> syncOps) {
        ArrayList<Map<String, String>> maps = new ArrayList<Map<String, String>>();

        // Ceiling division: 4500 ops gives 4500 / 2000 = 2 with remainder 500, so 3 batches. With
        // no ops there is still one batch, so changes are sent.
        int totalBatch;
        if (syncOps == null || syncOps.isEmpty()) {
            totalBatch = 1;
        } else {
            totalBatch = syncOps.size() / BATCH_SIZE;
            if (syncOps.size() % BATCH_SIZE != 0) {
                totalBatch++;
            }
        }

        int syncOpsSize = 0;
        if (syncOps != null) {
            syncOpsSize = syncOps.size();
        }

        // index tracks the last syncOps position consumed, and lastIndex the first position of the
        // next batch. After a full first batch index is 1999, so the second batch starts at 2000.
        for (int batchIndex = 0, index = -1, lastIndex = 0; batchIndex < totalBatch; batchIndex++, lastIndex = index + 1) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(ServerConfig.KEY_APP_ID, appId);
            params.put(ServerConfig.KEY_APP_KEY, appKey);
            params.put(ServerConfig.KEY_APP_VER, appVersion);
            params.put(ServerConfig.KEY_DATA_VER, "" + ServerConfig.DEFAULT_VERSION);
            params.put(ServerConfig.KEY_OS_TYPE, osType);
            params.put(ServerConfig.KEY_USER_ID, userId);

            String data = null;
            JSONArray jsonData = new JSONArray();
            HashMap<String, JSONObject> jsonMap = new HashMap<String, JSONObject>();
            JSONObject metadataObject = null;
            try {
                // Changes are not counted against BATCH_SIZE, so the first body can hold more than
                // 2000 objects.
                if (batchIndex == 0 && changes != null && !changes.isEmpty()) { // Put changes to the first sync
                    for (SyncOps.Change.ChangeBuilder change : changes) {
                        String metadata = change.getMetadata();
                        // Objects that share a metadata name are gathered into one entry holding
                        // an objects array, which is created the first time that name appears.
                        metadataObject = jsonMap.get(metadata);
                        if (metadataObject == null) {
                            metadataObject = new JSONObject();
                            metadataObject.put(ServerConfig.KEY_METADATA, metadata);
                            metadataObject.put(ServerConfig.KEY_OBJECTS, new JSONArray());
                            jsonMap.put(metadata, metadataObject);
                        }
                        JSONArray objectArray = metadataObject.getJSONArray(ServerConfig.KEY_OBJECTS);

                        JSONObject object = new JSONObject();
                        object.put(ServerConfig.KEY_ID, change.getId());
                        object.put(ServerConfig.KEY_UTIME, "" + change.getUtime());
                        object.put(ServerConfig.KEY_OP, FileUtils.opTypeToString(change.getType()));
                        object.put(ServerConfig.KEY_VERSION, "" + change.getVersion());
                        object.put(ServerConfig.KEY_DATA, change.getData());
                        objectArray.put(object);
                    }
                }


                if (syncOps != null && !syncOps.isEmpty()) {
                    // The loop stops after BATCH_SIZE items or at the end of the list. A break
                    // skips the loop update, so index stays on the last item actually read.
                    for (int i = lastIndex; i < lastIndex + BATCH_SIZE; i++, index++) {
                        if (i >= syncOpsSize) {
                            break;
                        }
                        SyncOps.SyncOp.SyncOpBuilder syncOp = syncOps.get(i);

                        // The _item suffix keeps sync ops in groups separate from changes, even
                        // when both report the same metadata.
                        String metadata = toItemMetadata(syncOp.getMetadata());
                        metadataObject = jsonMap.get(metadata);
                        if (metadataObject == null) {
                            metadataObject = new JSONObject();
                            metadataObject.put(ServerConfig.KEY_METADATA, metadata);
                            metadataObject.put(ServerConfig.KEY_OBJECTS, new JSONArray());
                            jsonMap.put(metadata, metadataObject);
                        }
                        JSONArray objectArray = metadataObject.getJSONArray(ServerConfig.KEY_OBJECTS);

                        JSONObject object = new JSONObject();
                        object.put(ServerConfig.KEY_ID, syncOp.getId());
                        object.put(ServerConfig.KEY_UTIME, "" + syncOp.getUtime());
                        object.put(ServerConfig.KEY_OP, FileUtils.opTypeToString(syncOp.getType()));
                        object.put(ServerConfig.KEY_VERSION, "" + syncOp.getVersion());
                        // Unlike changes, sync ops also carry a parent id, under the snake-case
                        // key.
                        object.put(ServerConfig.KEY_PARENT_ID, syncOp.getParentId());
                        object.put(ServerConfig.KEY_DATA, syncOp.getData());
                        objectArray.put(object);
                    }
                }

                // HashMap iteration gives the groups in no fixed order. The sign below is computed
                // over this same string, so it still matches what is sent.
                Iterator iterator = jsonMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JSONObject> entry = (Map.Entry<String, JSONObject>) iterator.next();
                    jsonData.put(entry.getValue());
                }
                data = jsonData.toString();
            } catch (Exception e) {
                e.printStackTrace();
                maps.clear();
                return null;
            }
            jsonMap.clear();

            params.put(ServerConfig.KEY_DATA, data);


            // The sign is the MD5 hex of appId, appKey and the exact data string, joined in that
            // order.
            String sign = appId + appKey + data;
            sign = FileUtils.md5Hex(sign.getBytes());
            params.put(ServerConfig.KEY_SIGN, sign);

            maps.add(params);

        }

        return maps;
    }

    /**
     * Builds the single signed map for a list request; here the parent id goes under the
     * camel-case key.
     */
    public static Map<String, String> buildParams(String userId, String appId, String appKey,
                                                  String metadata, String parentId, int version) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ServerConfig.KEY_USER_ID, userId);
        params.put(ServerConfig.KEY_APP_ID, appId);
        params.put(ServerConfig.KEY_APP_KEY, appKey);
        params.put(ServerConfig.KEY_APP_VER, appVersion);
        params.put(ServerConfig.KEY_DATA_VER, "" + ServerConfig.DEFAULT_VERSION);
        params.put(ServerConfig.KEY_OS_TYPE, osType);
        params.put(ServerConfig.KEY_METADATA, metadata);
        params.put(ServerConfig.KEY_PARENT_ID_CAMEL, parentId);
        params.put(ServerConfig.KEY_VERSION, version + "");

        // The parts are joined as text, so version 3 adds "3", and a null metadata or parentId
        // joins as "null".
        String sign = appId + appKey + metadata + parentId + version;
        sign = FileUtils.md5Hex(sign.getBytes());

        params.put(ServerConfig.KEY_SIGN, sign);
        return params;
    }

    public static String getListUrl() {
        return ServerConfig.getListUrl();
    }

    public static String getSyncUrl() {
        return ServerConfig.getSyncUrl();
    }

    /**
     * For example, "note" becomes "note_item", the group name that sync ops are sent under.
     */
    public static String toItemMetadata(String metadata) {
        return metadata + ServerConfig.ITEM_SUFFIX;
    }

}
