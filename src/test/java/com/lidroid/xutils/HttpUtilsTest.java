package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The post that the question and corrigendum screens send: form fields plus the tagged pictures. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void multipartPostReachesTheServerWithItsParts() throws Exception {
        String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            received[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        File picture = File.createTempFile("img", ".png");
        Files.write(picture.toPath(), "PICTURE-BYTES".getBytes(StandardCharsets.UTF_8));

        RequestParams params = new RequestParams();
        params.addBodyParameter("command", "FAQSubmit");
        params.addBodyParameter("json", "{\"Title\":\"药理\"}");
        params.addBodyParameter("<img01>", picture);
        String[] result = new String[1];
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        result[0] = responseInfo.result;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        result[0] = "failed: " + msg;
                    }
                });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        assertEquals("{\"Status\":\"OK\"}", result[0]);
        assertTrue(received[0], received[0].startsWith("multipart/form-data"));
        assertTrue(received[1].contains("name=\"command\"") && received[1].contains("FAQSubmit"));
        assertTrue(received[1].contains("name=\"json\"") && received[1].contains("{\"Title\":\"药理\"}"));
        assertTrue(received[1].contains("name=\"<img01>\"; filename=\"" + picture.getName() + "\""));
        assertTrue(received[1].contains("PICTURE-BYTES"));
    }
}
