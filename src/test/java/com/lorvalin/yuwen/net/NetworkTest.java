/*
 * Robolectric tests for the network layer. A Retrofit notice request must be delivered on the main
 * thread and then answered from the OkHttp cache when it is sent again. A Volley barcode request
 * must parse the book. StringUtil.appendParam must replace a parameter that comes first. The await
 * helper waits for answers posted to the main looper.
 */
package com.lorvalin.yuwen.net;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.kk.dict.member.bean.AppNoticeResp;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.net.bean.BookBarcodeResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.request.BookBarcodeRequest;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /** Waits for an answer delivered on the main thread. */
    static void await(List<?> got) throws InterruptedException {
        // Waits up to 400 × 25 ms, which is 10 s, and idles the main looper each round, so answers
        // posted to the main thread are delivered.
        for (int i = 0; i < 400 && got.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", got.isEmpty());
    }

    // As MainActivity.loadAppNotice: ApiService through ApiClient, delivered on the main thread by RxSchedulers.
    @Test
    public void retrofitNoticeListIsParsedOnMainThreadAndCachedAsItsHeaderSays() throws Exception {
        ApiService api = ApiClient.getInstance(app).getService(ApiService.class);
        // A unique uuid makes this URL new to the cache, so the first call cannot be a cache hit.
        String uuid = "net-test-" + System.nanoTime();
        final List<ConvertBasicBean<AppNoticeResp>> got = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        api.getNoticeList("kkyuwen100", "", uuid)
                .compose(RxSchedulers.<ConvertBasicBean<AppNoticeResp>>ioMainFlowableTransformer())
                .subscribe(t -> {
                    // Records whether the subscriber ran on the main looper, which the transformer
                    // is expected to switch to.
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    got.add(t);
                });
        await(got);
        assertTrue(onMain.get(0));
        assertEquals(200, got.get(0).getStatus());
        assertEquals("欢迎使用", got.get(0).getData().getNotices().get(0).getTitle());

        // CacheInterceptor gives the reply the request's Cache-Control, so the same call is answered from the cache.
        Cache cache = ApiClient.getInstance(app).getOkHttpClient().cache();
        // hitCount is read before the repeat so the check below measures only that second call.
        int hits = cache.hitCount();
        // blockingFirst waits on this thread; the identical request must be served from the cache,
        // raising the hit count by exactly one.
        assertEquals(200, api.getNoticeList("kkyuwen100", "", uuid).blockingFirst().getStatus());
        assertEquals(hits + 1, cache.hitCount());
    }

    // As CameraActivity's barcode search: a BasicRequest sent through VolleyQueue.
    @Test
    public void volleyBarcodeRequestReadsTheBook() throws Exception {
        final List<Object> got = new ArrayList<>();
        // appendParam adds the barcode parameter to the search URL; the success and error
        // listeners both add to the same list that await watches.
        new BookBarcodeRequest(StringUtil.appendParam("https://api.textbook.example/yuwen/search/barcode", "barcode", "9787000000011"),
                got::add, (VolleyError e) -> got.add(e)).execute();
        await(got);
        BookBarcodeResp resp = (BookBarcodeResp) got.get(0);
        assertEquals(200, resp.getStatus());
        assertEquals("一年级上册", resp.getData().getBook().alias);
    }

    // A page URL that already asks for a page, as the list screens build theirs: the old value gives way to the new.
    @Test
    public void appendParamReplacesTheParameterRightAfterTheQuestionMark() {
        // page=1 directly after the question mark is dropped and page=2 is appended at the end,
        // giving ?size=20&page=2.
        assertEquals("https://api.example/list.do?size=20&page=2",
                StringUtil.appendParam("https://api.example/list.do?page=1&size=20", "page", "2"));
        // When page is the only parameter, the whole query becomes page=2.
        assertEquals("https://api.example/list.do?page=2", StringUtil.appendParam("https://api.example/list.do?page=1", "page", "2"));
    }
}
