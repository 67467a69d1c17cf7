/*
 * Describes one HTTP request to the CK server and performs it synchronously in send. It therefore
 * runs off the main thread at both callers shown: the config thread in CKSDK and
 * GetOrderHttpAsyncTask.
 */
package com.ck.sdk.bean;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

// 发往CK服务器的请求
public class RequestBean {
    private final String url;
    private final JSONObject params;

    public RequestBean(String url, JSONObject params) {
        this.url = url;
        this.params = params;
    }

    // 没有参数时 GET, 否则 POST 参数的 JSON; 返回应答内容
    public String send() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (params != null) {
            // setDoOutput switches HttpURLConnection from its default GET to POST.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(params.toString().getBytes("UTF-8"));
            }
        }
        // An HTTP error status makes getInputStream throw IOException, which callers treat as a
        // failed request.
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole body
            // as one token; an empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
