/*
 * Holds the wire field names, request type labels, error codes and base address shared by the sync
 * request builders. It derives the list and sync endpoint URLs from the mutable base address.
 */
package com.lorvalin.sync.network;

import com.lorvalin.yuwen.net.ApiUrls;

public class ServerConfig {

    static final String KEY_APP_VER = "appVer";
    static final String KEY_DATA_VER = "dataVer";
    static final String KEY_USER_ID = "userId";
    static final String KEY_OS_TYPE = "osType";
    static final String KEY_METADATA = "metadata";
    static final String KEY_PARENT_ID = "parent_id";
    static final String KEY_PARENT_ID_CAMEL = "parentId";
    static final String KEY_VER = "ver";
    static final String KEY_SIGN = "sign";
    static final String KEY_MAX_VER = "maxVer";
    static final String KEY_DATA = "data";
    /**
     * Has the same wire name as KEY_DATA, just as KEY_VERSION shares "ver" with KEY_VER, so either
     * constant of a pair writes the same field.
     */
    static final String KEY_DATA_ITEMS = "data";
    static final String KEY_VERSION = "ver";
    static final String KEY_UTIME = "utime";
    static final String KEY_OP = "op";
    static final String KEY_ID = "id";
    static final String KEY_STATUS = "status";
    static final String KEY_MESSAGE = "message";
    static final String KEY_APP_KEY = "appKey";
    static final String KEY_APP_ID = "appId";
    /**
     * This field is package-visible and not final. Every URL getter reads it through
     * ApiUrls.resolve at call time, so a change is seen by all later calls.
     */
    static String baseUrl = "http://server.example";
    static final String KEY_OBJECTS = "objects";
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_GET_LIST = "getList";
    public static final String TYPE_SYNC = "sync";
    public static final String ITEM_SUFFIX = "_item";
    public static final int STATUS_OK = 200;
    /**
     * These codes are negative, so they never coincide with HTTP statuses such as STATUS_OK.
     */
    public static final int ERROR_SERVER_CRASH = -555;
    public static final int ERROR_SERVER_BUSY = -556;
    public static final int ERROR_SIGN_INVALID = -557;
    public static final int ERROR_TIMEOUT = -558;
    public static final int ERROR_UNKNOWN = -559;
    static final int DEFAULT_VERSION = 1;

    static String getListUrl() {
        return getBaseUrl() + "/api/data/list.do";
    }

    static String getBaseUrl() {
        return ApiUrls.resolve(baseUrl);
    }

    static String getSyncUrl() {
        return getBaseUrl() + "/api/data/sync.do";
    }

    public static void setTestBaseUrl(String baseUrl) throws RuntimeException {
        // The assignment runs before the throw, so the new address stays in effect even though
        // every call ends in a RuntimeException the caller must catch.
        ServerConfig.baseUrl = baseUrl;
        throw new RuntimeException("Warning: testConfigRemoteServerCrash() is just for test, you should not call it !");
    }

}
