// Stand-in for xUtils 2's HttpHandler (com.lidroid.xutils), which no registry serves: one request,
// run with Apache HttpClient on a pool of three threads (the rest wait), reporting to its
// RequestCallBack on the main looper. A download streams to its file; cancel stops it. Plain
// http only (the app talks to the server stand-in on this machine).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> implements Runnable {
    public enum State { WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS }

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private final HttpUriRequest request;
    private final RequestCallBack<T> callBack;
    private final File target;
    private final boolean autoResume;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile State state = State.WAITING;

    private HttpHandler(HttpUriRequest request, RequestCallBack<T> callBack, File target, boolean autoResume) {
        this.request = request;
        this.callBack = callBack;
        this.target = target;
        this.autoResume = autoResume;
    }

    /** Queues the request; with a target the body goes to that file, else it is read as text. */
    public static <T> HttpHandler<T> start(HttpUriRequest request, RequestCallBack<T> callBack, File target,
            boolean autoResume) {
        HttpHandler<T> handler = new HttpHandler<T>(request, callBack, target, autoResume);
        POOL.execute(handler);
        return handler;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public void cancel() {
        state = State.CANCELLED;
        request.abort();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (state == State.CANCELLED) {
            return;
        }
        state = State.STARTED;
        main.post(callBack::onStart);
        try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(plainHttp()).build()) {
            long done = 0;
            if (target != null && autoResume && target.exists()) {
                done = target.length();
                request.setHeader("Range", "bytes=" + done + "-");
            }
            if (request instanceof HttpEntityEnclosingRequest) {
                HttpEntityEnclosingRequest upload = (HttpEntityEnclosingRequest) request;
                upload.setEntity(new UploadEntity(upload.getEntity()));
            }
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (status >= 300) {
                String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
                finish(null, new HttpException(status + " " + response.getStatusLine().getReasonPhrase()), body);
                return;
            }
            state = State.LOADING;
            if (target == null) {
                finish((T) EntityUtils.toString(entity, "UTF-8"), null, null);
            } else {
                finish((T) save(entity, status == 206 ? done : 0), null, null);
            }
        } catch (IOException e) {
            finish(null, new HttpException(e), e.getMessage());
        }
    }

    /** Plain http only: httpclient's TLS set-up needs classes that android-all holds in older forms. */
    private static BasicHttpClientConnectionManager plainHttp() {
        return new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
    }

    private File save(HttpEntity entity, long done) throws IOException {
        long total = done + entity.getContentLength();
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(target, done > 0)) {
            for (int n; state != State.CANCELLED && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Posts onLoading for every 8192-byte read, while xUtils' HttpHandler calls it at
                // most once per the callback's rate, one second by default.
                progress(total, done, false);
            }
        }
        return target;
    }

    private void progress(long total, long current, boolean uploading) {
        main.post(() -> callBack.onLoading(total, current, uploading));
    }

    private void finish(T result, HttpException error, String msg) {
        if (state == State.CANCELLED) {
            return;
        }
        state = error == null ? State.SUCCESS : State.FAILURE;
        main.post(() -> {
            if (error == null) {
                callBack.onSuccess(new ResponseInfo<T>(result));
            } else {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** The request body, reporting how much of it has been sent. */
    private class UploadEntity extends HttpEntityWrapper {
        UploadEntity(HttpEntity entity) {
            super(entity);
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            long total = getContentLength();
            super.writeTo(new FilterOutputStream(out) {
                long sent;

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    sent += len;
                    // Each upload write is also reported at once, with none of the library's rate
                    // limit.
                    progress(total, sent, true);
                }
            });
        }
    }
}
