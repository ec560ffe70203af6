package com.lorvalin.yuwen.net;

/**
 * 常用的HTTP常量
 */
public class HttpConstants {

    /**
     * Char: SP = Space, 32
     */
    public static final int SP = 32;

    /**
     * Char: LF = Line Feed, 10
     */
    public static final int LF = 10;

    /**
     * Char: CR = Carriage Return, 13
     */
    public static final int CR = 13;

    /**
     * Char: TAB = Tab, 9
     */
    public static final int TAB = 9;

    /**
     * CharSet: US-ASCII
     */
    public static final String CHARSET_US_ASCII = "US-ASCII";

    /**
     * CharSet: ASCII
     */
    public static final String CHARSET_ASCII = "ASCII";

    /**
     * CharSet: ISO-8859-1
     */
    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";

    /**
     * CharSet: UTF-8
     */
    public static final String CHARSET_UTF_8 = "UTF-8";

    /**
     * CharSet: UTF-16
     */
    public static final String CHARSET_UTF_16 = "UTF-16";

    /**
     * @see #CHARSET_US_ASCII
     */
    public static final String CHARSET_US_ASCII_LABEL = "US-ASCII";

    /**
     * @see #CHARSET_ISO_8859_1
     */
    public static final String CHARSET_ISO_8859_1_LABEL = "ISO-8859-1";

    /**
     * application/octet-stream
     */
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

    /**
     * @see #CONTENT_TYPE_OCTET_STREAM
     */
    public static final String CONTENT_TYPE_OCTET_STREAM_ALT = "application/octet-stream";

    /**
     * text/plain
     */
    public static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain";

    /**
     * Joins a media type and a charset, e.g. CONTENT_TYPE_TEXT_PLAIN + this + CHARSET_UTF_8 gives
     * "text/plain; charset=UTF-8".
     */
    public static final String CHARSET_PARAM_PREFIX = "; charset=";

    /**
     * User-Agent
     */
    public static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * Server
     */
    public static final String HEADER_SERVER = "Server";

    /**
     * Date
     */
    public static final String HEADER_DATE = "Date";

    /**
     * Expect
     */
    public static final String HEADER_EXPECT = "Expect";

    /**
     * Value for HEADER_EXPECT; asks the server to answer with status 100 before the request body
     * is sent.
     */
    public static final String EXPECT_CONTINUE = "100-continue";

    /**
     * Host
     */
    public static final String HEADER_HOST = "Host";

    /**
     * Connection
     */
    public static final String HEADER_CONNECTION = "Connection";

    /**
     * Keep-Alive
     */
    public static final String CONNECTION_KEEP_ALIVE = "Keep-Alive";

    /**
     * Close
     */
    public static final String CONNECTION_CLOSE = "Close";

    /**
     * Content-Length
     */
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";

    /**
     * Content-Type
     */
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * Content-Encoding
     */
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    /**
     * Transfer-Encoding
     */
    public static final String HEADER_TRANSFER_ENCODING = "Transfer-Encoding";

    /**
     * identity
     */
    public static final String TRANSFER_IDENTITY = "identity";

    /**
     * chunked
     */
    public static final String TRANSFER_CHUNKED = "chunked";

    // a series status code definitions

    /**
     * Status Code: 200
     */
    public static final int STATUS_OK = 200;

    /**
     * Status Code: 201
     */
    public static final int STATUS_CREATED = 201;

    /**
     * Status Code: 202
     */
    public static final int STATUS_ACCEPTED = 202;

    /**
     * Status Code: 203
     */
    public static final int STATUS_NON_AUTHORITATIVE = 203;

    /**
     * Status Code: 204
     */
    public static final int STATUS_NO_CONTENT = 204;

    /**
     * Status Code: 205
     */
    public static final int STATUS_RESET_CONTENT = 205;

    /**
     * Status Code: 206
     */
    public static final int STATUS_PARTIAL_CONTENT = 206;

    /**
     * Status Code: 300
     */
    public static final int STATUS_MULTIPLE_CHOICES = 300;

    /**
     * Status Code: 301
     */
    public static final int STATUS_MOVED_PERMANENTLY = 301;

    /**
     * Status Code: 302
     */
    public static final int STATUS_MOVED_TEMPORARILY = 302;

    /**
     * Status Code: 303
     */
    public static final int STATUS_SEE_OTHER = 303;

    /**
     * Status Code: 304
     */
    public static final int STATUS_NOT_MODIFIED = 304;

    /**
     * Status Code: 305
     */
    public static final int STATUS_USE_PROXY = 305;

    /**
     * Status Code: 400
     */
    public static final int STATUS_BAD_REQUEST = 400;

    /**
     * Status Code: 401 Unauthorized
     */
    public static final int STATUS_UNAUTHORIZED = 401;

    /**
     * Status Code: 402 Payment Required
     */
    public static final int STATUS_PAYMENT_REQUIRED = 402;

    /**
     * Status Code: 403
     */
    public static final int STATUS_FORBIDDEN = 403;

    /**
     * Status Code: 404
     */
    public static final int STATUS_NOT_FOUND = 404;

    /**
     * Status Code: 405 Method Not Allowed
     */
    public static final int STATUS_METHOD_NOT_ALLOWED = 405;

    /**
     * Status Code: 406 Not Acceptable
     */
    public static final int STATUS_NOT_ACCEPTABLE = 406;

    /**
     * Status Code: 407 Proxy Authentication Required
     */
    public static final int STATUS_PROXY_AUTH_REQUIRED = 407;

    /**
     * Status Code: 408 Request Timeout
     */
    public static final int STATUS_REQUEST_TIMEOUT = 408;

    /**
     * Status Code: 409 Conflict
     */
    public static final int STATUS_CONFLICT = 409;

    /**
     * Status Code: 410 Gone
     */
    public static final int STATUS_GONE = 410;

    /**
     * Status Code: 411 Length Required
     */
    public static final int STATUS_LENGTH_REQUIRED = 411;

    /**
     * Status Code: 412 Precondition Failed
     */
    public static final int STATUS_PRECONDITION_FAILED = 412;

    /**
     * Status Code: 413 Request Too Long
     */
    public static final int STATUS_REQUEST_TOO_LONG = 413;

    /**
     * Status Code: 414 Request-URI Too Long
     */
    public static final int STATUS_REQUEST_URI_TOO_LONG = 414;

    /**
     * Status Code: 415 Unsupported Media Type
     */
    public static final int STATUS_UNSUPPORTED_MEDIA_TYPE = 415;

    /**
     * Status Code: 500
     *
     * @deprecated
     * @see #STATUS_SERVER_ERROR
     */
    @Deprecated
    public static final int STATUS_INTERNAL_SERVER_ERROR = 500;

    /**
     * Status Code: 500
     */
    public static final int STATUS_SERVER_ERROR = 500;

    /**
     * Status Code: 501
     */
    public static final int STATUS_NOT_IMPLEMENTED = 501;

    /**
     * Status Code: 502
     */
    public static final int STATUS_BAD_GATEWAY = 502;

    /**
     * Status Code: 503
     */
    public static final int STATUS_SERVICE_UNAVAILABLE = 503;

    /**
     * Status Code: 504
     */
    public static final int STATUS_GATEWAY_TIMEOUT = 504;

    /**
     * Status Code: 505
     */
    public static final int STATUS_HTTP_VERSION_NOT_SUPPORTED = 505;

    // Stub class: not meant to be instantiated
    HttpConstants() {
        // Always throws, so the class cannot be instantiated even inside the package; use its
        // static fields directly.
        throw new RuntimeException("Stub!");
    }

    public static boolean isWhitespace(char ch) {
        throw new RuntimeException("Stub!");
    }

}
