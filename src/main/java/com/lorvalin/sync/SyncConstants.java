/*
 * Shared constants. PLUS and MINUS are the strings FileUtils maps op types to and from. TAG serves
 * as the log tag and as the storage directory name in BundleStore. The rest are op type and
 * direction values plus status and error codes. Every error and result code is negative, which
 * keeps them apart from STATUS_OK, 0.
 */
package com.lorvalin.sync;

public class SyncConstants {
    public static final String PLUS = "+";
    public static final String MINUS = "-";

    public static final String TAG = "kksync";

    public static final int MAX_BATCH_SIZE = 100;
    public static final int TIMEOUT_MS = 2000;

    public static final int OP_TYPE_FOLDER = 0;
    public static final int OP_TYPE_ITEM = 1;
    public static final int OP_TYPE_VERSION = 2;

    public static final int STATUS_OK = 0;

    /**
     * The codes fall into separate bands: -999 and -998, -900 to -905, -800 to -803, and -555 to
     * -559.
     */
    public static final int ERR_UNKNOWN = -999;
    public static final int ERR_NOT_FOUND = -998;

    public static final int ERR_NETWORK = -900;
    public static final int ERR_AUTH = -901;
    public static final int ERR_CONFLICT = -902;
    public static final int ERR_QUOTA = -903;
    public static final int ERR_IO = -904;
    public static final int ERR_SERVER = -905;

    public static final int ERR_PARSE = -800;
    public static final int ERR_CANCELLED = -801;
    public static final int ERR_TIMEOUT = -802;
    public static final int ERR_LOCAL = -803;

    public static final int CODE_RETRY = -555;
    public static final int CODE_SKIP = -556;
    public static final int CODE_ABORT = -557;
    public static final int CODE_DONE = -558;
    public static final int CODE_PENDING = -559;

    public static final int DIR_LOCAL = 0;
    public static final int DIR_REMOTE = 1;
}
