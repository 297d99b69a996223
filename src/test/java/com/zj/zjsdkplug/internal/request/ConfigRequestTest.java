/*
 * Tests the config requests without a device: JsonConfigRequest's parse of a string list,
 * PositionRequest's decrypt-and-parse of an answer built by answer(), and RemoteRequest's retries
 * against a local HttpServer. Each request is built with an Outcome callback, and parse is called
 * directly on the built request.
 */
package com.zj.zjsdkplug.internal.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zj.zjsdkplug.internal.config.ConfigManager;
import com.zj.zjsdkplug.internal.model.PositionConfig;
import com.zj.zjsdkplug.internal.network.callback.ResponseCallback;
import com.zj.zjsdkplug.internal.util.CodecUtils;
import com.zj.zjsdkplug.internal.util.KeyUtils;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigRequestTest {
    /** Remembers what a request told it. */
    static class Outcome<T> implements ResponseCallback<T> {
        /**
         * Plain fields are enough because send builds its request with sync true, so the callback
         * runs on the test thread before the constructor returns.
         */
        T data;
        Exception error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(Exception error) {
            this.error = error;
        }
    }

    /**
     * Encrypts json with the given key and a fixed IV of sixteen 7 bytes. It returns a JSON array
     * of three strings: the Base64 ciphertext, a version tag and the Base64 IV.
     */
    private static String answer(SecretKeySpec key, String json) throws Exception {
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 7);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        Base64.Encoder b64 = Base64.getEncoder();
        return "[\"" + b64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)))
                + "\", \"v1\", \"" + b64.encodeToString(iv) + "\"]";
    }

    private static Outcome<LinkedList<String>> send(String url, int tries) {
        Outcome<LinkedList<String>> outcome = new Outcome<>();
        new RemoteRequest<LinkedList<String>>("test", 1, url, null, tries, outcome, true) {
            @Override
            public LinkedList<String> parse(String ret) {
                return CodecUtils.parseList(ret);
            }
        };
        return outcome;
    }

    @Test
    public void configAnswerIsParsedIntoItsParts() {
        // The app id is set before building, since a RemoteRequest sends itself from its
        // constructor.
        ConfigManager.getInstance().setAppId("app-1");
        JsonConfigRequest request = new JsonConfigRequest(new Outcome<>());
        assertEquals(Arrays.asList("a", "b", "c"), request.parse("[\"a\", \"b\", \"c\"]"));
        assertNull(request.parse("{\"a\": 1}"));
        assertNull(request.parse("[\"a\", 2]"));
    }

    @Test
    public void positionAnswerIsDecryptedAndParsedAndAnyFailureGivesNull() throws Exception {
        PositionRequest request = new PositionRequest("p-9", new Outcome<>());
        // The key is derived the same way as for real answers: the hex material is turned into
        // bytes, and the first 16 bytes of their SHA-256 digest are used.
        SecretKeySpec key = KeyUtils.deriveKey(CodecUtils.decodeKeyMaterial(CodecUtils.getKeyMaterial()));
        PositionConfig config = request.parse(answer(key,
                "{\"id\": \"p-9\", \"slots\": [{\"platform\": \"gdt\", \"slot_id\": \"801\"}]}"));
        assertEquals("p-9", config.id);
        assertEquals("gdt", config.slots.get(0).platform);
        assertEquals("801", config.slots.get(0).slotId);

        // Text that is not a list, a list of the wrong length and an answer encrypted under
        // another key are each expected to give null rather than throw.
        assertNull(request.parse("not a list"));
        assertNull(request.parse("[\"a\", \"b\"]"));
        assertNull(request.parse(answer(new SecretKeySpec(new byte[16], "AES"), "{\"id\": \"p-9\", \"slots\": []}")));
    }

    @Test
    public void remoteRequestTriesAgainAndTellsTheFailureWhenEveryTryFails() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when building the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "[\"ok\"]".getBytes(StandardCharsets.UTF_8);
            // The first two hits answer 500 and the rest 200. With 2 tries both attempts fail and
            // onFailure runs; after the counter is reset to 0, the third of 3 tries succeeds with
            // a list holding ok.
            exchange.sendResponseHeaders(hits.incrementAndGet() < 3 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
        try {
            Outcome<LinkedList<String>> failed = send(url, 2);
            assertEquals(2, hits.get());
            assertTrue(failed.error != null && failed.data == null);

            hits.set(0);
            Outcome<LinkedList<String>> third = send(url, 3);
            assertEquals(3, hits.get());
            assertEquals(Arrays.asList("ok"), third.data);
        } finally {
            server.stop(0);
        }
    }
}
