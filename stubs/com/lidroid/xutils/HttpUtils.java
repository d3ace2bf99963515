// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves: real HTTP on
// Apache HttpClient, run by HttpHandler on a background thread with the callbacks on the main looper.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.File;

public class HttpUtils {

    /** Posts the params (multipart when they hold files, url-encoded otherwise) or gets with them as the query. */
    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<String> callBack) {
        HttpUriRequest request;
        if (method == HttpRequest.HttpMethod.POST) {
            HttpPost post = new HttpPost(url);
            post.setEntity(params.toEntity());
            request = post;
        } else {
            // Body params become the query here, whereas xUtils puts only query-string params on a
            // GET and drops body params.
            String query = URLEncodedUtils.format(params.getBodyParams(), "UTF-8");
            request = new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        }
        return HttpHandler.start(request, callBack, null, false);
    }

    /** Gets url into the file target; with autoResume an existing part is kept and the rest asked for. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        return HttpHandler.start(new HttpGet(url), callBack, new File(target), autoResume);
    }
}
