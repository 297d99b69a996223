package com.zj.zjsdkplug.internal.request;

import com.zj.zjsdkplug.internal.network.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A request that sends itself when it is built: it fetches url (posting body when there is one),
 * at most tries times, hands the answer's text to parse and the result to the callback, or tells
 * the callback of the last failure when every try failed.
 */
public abstract class RemoteRequest<T> {
    private final String name;
    private final int version;
    private final String url;
    private final String body;
    private final int tries;
    private final ResponseCallback<T> callback;

    /**
     * name and version name the request in a failure; sync sends it on the caller's thread,
     * else on a thread of its own.
     */
    public RemoteRequest(String name, int version, String url, String body, int tries,
                         ResponseCallback<T> callback, boolean sync) {
        this.name = name;
        this.version = version;
        this.url = url;
        this.body = body;
        this.tries = tries;
        this.callback = callback;
        if (sync) {
            send();
        } else {
            new Thread(this::send).start();
        }
    }

    public abstract T parse(String ret);

    private void send() {
        Exception last = null;
        for (int i = 0; i < tries; i++) {
            String answer;
            try {
                answer = fetch();
            } catch (Exception e) {
                last = e;
                continue;
            }
            callback.onSuccess(parse(answer));
            return;
        }
        callback.onFailure(new IOException(name + " v" + version + " failed after " + tries + " tries", last));
    }

    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
