/*
 * Fetches the banner list and pages of articles over HTTP GET and turns the JSON bodies into
 * BannerResponse and ArticlePage objects. Each raw body is stored in ACache under its full request
 * URL. That entry is read back when the network request fails, or, for article pages after the
 * first, before any request is made. Parsers return null on a non-200 status field or any
 * malformed field, so callers get null both for bad data and for an unreachable network with an
 * empty cache. The single instance is created lazily by getInstance and holds no state.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorvalin.yuwen.user.HttpHelper;
import com.lorvalin.yuwen.report.ErrorReporter;

import banner.BannerResponse;

public class ContentRepository {
    private static final String BANNER_LIST_URL = "https://api.example/banner/list.do?";

    private static final String PARAM_GROUP = "group";
    private static final String PARAM_CHANNEL = "channel";

    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_IMAGE_URL = "imageUrl";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_PAGE_COUNT = "pageCount";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_CATE_NAME = "cateName";

    /**
     * 1800 seconds, passed as the time argument to every ACache.put here.
     */
    private static final int CACHE_SECONDS = 30 * 60;

    private static ContentRepository instance;

    private ContentRepository() {
    }

    public static ContentRepository getInstance() {
        if (instance == null) {
            instance = new ContentRepository();
        }

        return instance;
    }

    public BannerResponse fetchBanners(Context context, int group) {
        // With a null context the channel value is left empty, e.g.
        // group=3&channel=&platform=android.
        String url = BANNER_LIST_URL + PARAM_GROUP + "=" + group
                + "&" + PARAM_CHANNEL + "=" + (context != null ? AppUtils.getChannel(context) : "")
                + "&" + "platform" + "=" + "android";
        ValueHolder<String> response = new ValueHolder<>(null);

        // A 200 with a non-empty body is cached before parsing, so the body stays cached even if
        // parseBannerResponse rejects it; any other outcome falls back to the cached body for the
        // same URL.
        if (HttpHelper.httpGet(url, response) == 200 && !TextUtils.isEmpty(response.value)) {
            ACache.with(context).put(url, response.value, CACHE_SECONDS, false);
            return this.parseBannerResponse(response.value);
        } else {
            String cached = ACache.with(context).getAsString(url);
            return !TextUtils.isEmpty(cached) ? this.parseBannerResponse(cached) : null;
        }
    }

    /**
     * Returns null if the status field is not 200 or if any field (other than the optional
     * detailUrl and subType) is missing or of the wrong type. A single bad item discards the whole
     * response.
     */
    private BannerResponse parseBannerResponse(String json) {
        BannerResponse response = new BannerResponse();

        try {
            JSONObject root = new JSONObject(json);

            response.code = root.getInt("status");
            if (response.code != HttpURLConnection.HTTP_OK)
                return null;

            response.title = root.getString("message");
            response.items = new LinkedList<>();
            JSONArray data = root.getJSONArray("data");

            for(int index = 0; index < data.length(); ++index) {
                // A data element that is not a JSON object throws ClassCastException, which the
                // catch turns into null.
                JSONObject itemJson = (JSONObject)data.get(index);
                // Items keep the order of the data array; a missing detailUrl becomes "" and a
                // missing subType becomes 0, as optString and optInt return those defaults.
                BannerResponse.BannerItem item = new BannerResponse.BannerItem();
                item.id = itemJson.getString("id");
                item.title = itemJson.getString("name");
                item.thumbUrl = itemJson.getString("imageUrl");
                item.type = itemJson.getInt("targetType");
                item.targetId = itemJson.getString("targetId");
                item.url = itemJson.getString("targetUrl");
                item.detailUrl = itemJson.optString("detailUrl");
                item.subType = itemJson.optInt("subType");
                item.categoryId = itemJson.getString("categoryId");
                item.categoryName = itemJson.getString("categoryName");
                response.items.add(item);
            }

            return response;
        } catch (Exception e) {
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            element.getFileName();
            element.getLineNumber();
            e.toString();
            return null;
        }
    }

    public static final String CATEGORY_LIST_URL = "https://cms.example/app/category/listCategoryByApp.do?";

    public static final String PARAM_APP = "app";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_SIZE = "size";
    public static final String PARAM_TOKEN = "token";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * One entry of an article page; createTime is read as a JSON long.
     */
    public static class Article {
        public String id;
        public String name;
        public String imageUrl;
        public long createTime;
        public String cateName;

        public Article() {
        }
    }

    /**
     * Counts are copied from the response root; articles holds the data array without repeated
     * ids.
     */
    public static class ArticlePage {
        public int status;
        public String message;
        public int total;
        public int pageCount;
        public int pageSize;
        public ArrayList<Article> articles;

        public ArticlePage() {
        }
    }

    /**
     * Page must be at least 1. For page 2 and size 10, the hashed token input places "210" between
     * APP_ID and SIGN_KEY.
     */
    public ArticlePage fetchArticlePage(int page, int size, Context context) {
        // the token is the hash of app id, page, size and the sign key
        String url = CATEGORY_LIST_URL + PARAM_APP + "=" + APP_ID
                + "&" + PARAM_PAGE + "=" + page + "&" + PARAM_SIZE + "=" + size
                + "&" + PARAM_TOKEN + "=" + AppUtils.md5Hex((APP_ID + String.valueOf(page) + String.valueOf(size) + SIGN_KEY).getBytes());
        String cached;
        // Page 1 always tries the network first, so a successful load replaces whatever is cached;
        // the old entry is removed before the new body is put under the same URL.
        if (page == 1) {
            ValueHolder<String> response = new ValueHolder<>(null);
            if (HttpHelper.httpGet(url, response) == 200 && !TextUtils.isEmpty(response.value)) {
                // Each outcome logs a news_network_request event whose value is "true" on success
                // and "false" on failure.
                ErrorReporter.reportEvent(context, "news_network_request", "news_network_request_article_list_key", "true");
                if (response.value != null && !TextUtils.isEmpty(response.value)) {
                    ACache.with(context).remove(url);
                    ACache.with(context).put(url, response.value, CACHE_SECONDS, true);
                    return this.parseArticlePage(response.value);
                }

                return null;
            } else {
                ErrorReporter.reportEvent(context, "news_network_request", "news_network_request_article_list_key", "false");
                // On a failed request, the cached page 1, if any, is parsed instead.
                cached = ACache.with(context).getAsString(url);
                return !TextUtils.isEmpty(cached) ? this.parseArticlePage(cached) : null;
            }
        } else if (page > 1) {
            // Later pages come from the cache when an entry exists, and only a cache miss triggers
            // a request; the new body is then put without removing anything first.
            cached = ACache.with(context).getAsString(url);
            if (TextUtils.isEmpty(cached)) {
                ValueHolder<String> response = new ValueHolder<>(null);
                if (HttpHelper.httpGet(url, response) == 200 && !TextUtils.isEmpty(response.value)) {
                    ErrorReporter.reportEvent(context, "news_network_request", "news_network_request_article_list_key", "true");
                    if (response.value != null && !TextUtils.isEmpty(response.value)) {
                        ACache.with(context).put(url, response.value, CACHE_SECONDS, true);
                    }
                    return this.parseArticlePage(response.value);
                }

                ErrorReporter.reportEvent(context, "news_network_request", "news_network_request_article_list_key", "false");
                return null;
            } else {
                return this.parseArticlePage(cached);
            }
        } else {
            // A page of 0 or below is passed to DebugAssert.failWithCode and yields null.
            DebugAssert.failWithCode(page);
            return null;
        }
    }

    private ArticlePage parseArticlePage(String json) {
        ArticlePage result = new ArticlePage();

        try {
            JSONObject root = new JSONObject(json);
            // Parsing stops with null unless status is 200; total, pageCount and pageSize must all
            // be integers or the whole page is rejected.
            result.status = root.getInt(KEY_STATUS);
            if (result.status != HttpURLConnection.HTTP_OK)
                return null;

            result.message = root.getString(KEY_MESSAGE);
            result.total = root.getInt(KEY_TOTAL);
            result.pageCount = root.getInt(KEY_PAGE_COUNT);
            result.pageSize = root.getInt(KEY_PAGE_SIZE);
            result.articles = new ArrayList<>();
            JSONArray data = root.getJSONArray(KEY_DATA);

            for(int index = 0; index < data.length(); ++index) {
                JSONObject itemJson = (JSONObject)data.get(index);
                Article article = new Article();
                article.id = itemJson.getString(KEY_ID);
                // skip articles whose id is already in the list
                boolean duplicate = false;
                // The scan is linear in the articles kept so far, and the first item with a given
                // id wins. A later duplicate is dropped before its other fields are read, so its
                // name or time may be missing without failing the page. Ids "7", "7", "9" give two
                // articles.
                Iterator<Article> iterator = result.articles.iterator();

                while(iterator.hasNext()) {
                    Article existing = iterator.next();
                    if (existing.id.equals(article.id)) {
                        duplicate = true;
                        break;
                    }
                }

                if (!duplicate) {
                    article.name = itemJson.getString(KEY_NAME);
                    article.imageUrl = itemJson.getString(KEY_IMAGE_URL);
                    article.createTime = itemJson.getLong(KEY_CREATE_TIME);
                    article.cateName = itemJson.getString(KEY_CATE_NAME);
                    result.articles.add(article);
                }
            }

            return result;
        } catch (Exception e) {
            // The failure is reported with this file and line before null is returned.
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
            return null;
        }
    }
}
