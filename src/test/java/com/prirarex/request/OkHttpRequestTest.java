/*
 * Drives OkHttpRequest against a local HttpServer that records each request it gets and the Date
 * header of its last answer. Each test gets a new server and a new shared client with timeouts of
 * 5000, 1000 and 5000. Requests go out through start, or through send, which waits for the result.
 * The tests then compare the listener's callbacks, all heard on the main looper, with what the
 * server was sent.
 */
package com.prirarex.request;

import android.os.Handler;
import android.os.Looper;

import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpParams;
import com.prirarex.request.request.BaseRequest;
import com.prirarex.request.utils.HttpConfigUtils;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.sdk.helper.RetryConditionImpl;
import com.zensavia.ui.http.callback.BaseHttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Call;

import static com.zensavia.testing.GameHost.pump;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The request library's own calls against a plain server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestTest {

    private HttpServer server;
    /** The Date header of the server's last answer. */
    private volatile String date;
    private String base;
    /** What the server was sent: method, uri and body. */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool of threads runs the exchanges, so the 3000 ms pause of /slow does not hold up the
        // other exchanges.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The URI includes the query and the body is read in full, so a GET with no body is
            // recorded as, for example, "GET /g?a=1 " with a trailing space.
            sent.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Closing without any response headers gives the client a connection that ends with no
            // answer.
            if (path.equals("/drop")) {
                ex.close();
                return;
            }
            // The 3000 ms pause outlasts the 1000 ms timeout, which the retry test relies on to
            // get a read timeout.
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ignored) {
                }
            }
            // Only /e answers with an envelope, carrying code 1007; every other path answers plain
            // text, so /p gives "body /p".
            byte[] b = (path.equals("/e") ? "{\"code\":1007,\"msg\":\"no role\",\"data\":null}" : "body " + path)
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            // The header is read after sendResponseHeaders, which is when the server adds Date to
            // the answer.
            date = ex.getResponseHeaders().getFirst("Date");
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The old client is dropped before init so that the client built next uses this test's
        // timeouts.
        dropClient();
        HttpConfig config = new HttpConfig();
        config.setContext(RuntimeEnvironment.getApplication());
        // Listener callbacks are delivered through this main-looper handler, which the heard
        // helper asserts.
        config.setRequestHandler(new Handler(Looper.getMainLooper()));
        // RetryConditionImpl decides which exceptions earn another send when retry is set.
        config.setRetryConditionListener(new RetryConditionImpl());
        config.setTimeout(5000, 1000, 5000);
        OkHttpRequest.getInstance().init(config);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        dropClient();
    }

    /** The shared client keeps the timeouts it was built with: the next test's start builds its own. */
    private static void dropClient() throws Exception {
        Field client = HttpConfigUtils.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        // okHttpClient is static, so the field is set on null.
        client.set(null, null);
    }

    /** Sends the request; the list fills with what its listener hears (start, the result, end), each on the main looper. */
    private static List<String> start(BaseRequest<?> request, boolean envelope) {
        // This list is not synchronized, because every add goes through heard, which asserts the
        // main looper.
        final List<String> heard = new ArrayList<>();
        OnHttpListener<String> listener = new OnHttpListener<String>() {
            public void onStart(Call call) { heard(heard, "start"); }
            public void onSucceed(String result) { heard(heard, "ok:" + result); }
            public void onError(int code, Exception e) { heard(heard, "error:" + code + ":" + e.getMessage()); }
            // An ended call that was canceled is recorded as "canceled" rather than "end".
            public void onEnd(Call call) { heard(heard, call != null && call.isCanceled() ? "canceled" : "end"); }
        };
        // With envelope, the listener is wrapped in an anonymous BaseHttpCallback, which reads the
        // answer as code, msg and data.
        request.async(envelope ? new BaseHttpCallback<String, Object>("", "", listener) {} : listener);
        return heard;
    }

    private static List<String> send(BaseRequest<?> request, boolean envelope) {
        List<String> heard = start(request, envelope);
        // pump runs the main looper until start, the result and end have all arrived.
        pump(() -> heard.size() == 3);
        return heard;
    }

    private static void heard(List<String> heard, String s) {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        heard.add(s);
    }

    @Test
    public void postAndGetReachTheServerAndTheListenerHearsStartBodyEnd() {
        assertEquals(asList("start", "ok:body /p", "end"),
                send(OkHttpRequest.post(this).url(base + "/p").params(new HttpParams().put("a", "1").put("b", "x")), false));
        assertEquals(asList("start", "ok:body /g", "end"),
                send(OkHttpRequest.get(this).url(base + "/g").params(new HttpParams().put("a", "1")), false));
        // POST parameters travel as a form body, a=1&b=x, and GET parameters travel in the query
        // string.
        assertEquals(asList("POST /p a=1&b=x", "GET /g?a=1 "), sent);
        // currentTime() is the server's time from the answer's Date header
        assertEquals(ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli(),
                OkHttpRequest.currentTime());
    }

    @Test
    public void cancelTagCancelsTheTaggedCall() {
        // Any object can serve as a tag, and cancelTag cancels the calls made with it.
        Object activity = new Object();
        List<String> heard = start(OkHttpRequest.post(activity).url(base + "/slow"), false);
        // Waiting until the server has the request ensures the cancel hits a call that is in
        // flight.
        pump(() -> !sent.isEmpty());
        OkHttpRequest.cancelTag(activity);
        pump(() -> heard.size() == 3);
        // A canceled call reports error -1 and then ends as "canceled".
        assertTrue(heard.get(1).startsWith("error:-1:"));
        assertEquals("canceled", heard.get(2));
    }

    @Test
    public void retrySendsAgainOnlyForAnExceptionRetryConditionImplAccepts() {
        // a read timeout is a SocketTimeoutException, which it accepts: sent once more
        assertTrue(send(OkHttpRequest.post(this).url(base + "/slow").retry(1), false).get(1).startsWith("error:-1:"));
        // a connection closed without an answer is another IOException, which it refuses: sent once
        assertTrue(send(OkHttpRequest.post(this).url(base + "/drop").retry(1), false).get(1).startsWith("error:-1:"));
        // /slow appears twice, the first send and its one retry, while /drop appears once.
        assertEquals(asList("POST /slow ", "POST /slow ", "POST /drop "), sent);
    }

    @Test
    public void anAnswerThatIsNotSuccessOrNotTheEnvelopeIsAnError() {
        // The envelope's nonzero code and msg are passed to onError as they are.
        assertEquals(asList("start", "error:1007:no role", "end"), send(OkHttpRequest.post(this).url(base + "/e"), true));
        // "body /p" is not an envelope, and it is reported as error -105.
        assertTrue(send(OkHttpRequest.post(this).url(base + "/p"), true).get(1).startsWith("error:-105:"));
    }
}
