/*
 * Fetches one position's config: the response is split into a list, decrypted with a key derived
 * from built-in key material, and the JSON result is parsed by PositionParser; any failure yields
 * null.
 */
package com.zj.zjsdkplug.internal.request;

import com.zj.zjsdkplug.internal.model.PositionConfig;
import com.zj.zjsdkplug.internal.network.callback.ResponseCallback;
import com.zj.zjsdkplug.internal.parser.PositionParser;
import com.zj.zjsdkplug.internal.util.CodecUtils;
import com.zj.zjsdkplug.internal.util.KeyUtils;
import com.zj.zjsdkplug.internal.util.StringDecoder;
import com.zj.zjsdkplug.internal.util.StringHelper;

import java.util.LinkedList;

import org.json.JSONObject;

public class PositionRequest extends RemoteRequest<PositionConfig> {
    public PositionRequest(String positionId, ResponseCallback<PositionConfig> callback) {
        // Each position id maps to its own URL, built from a decoded template.
        super(
                "rtp", 1,
                String.format(StringDecoder.decode("aHR0cHM6Ly9zdGF0aWMuaHpzaHV5dS5jbi9zZGstanNvbi1lbmNyeXB0L3Bvc2l0aW9ucy8lcy5qc29u"), positionId),
                null,
                1,
                callback, false
        );
    }

    @Override
    public PositionConfig parse(String ret) {
        // Catching Throwable turns a list under three entries, bad JSON or a decryption error into
        // the null return.
        try {
            LinkedList<String> strings = CodecUtils.parseList(ret);
            if (strings != null) {
                // the first and third parts are decrypted with the derived key
                String realConfig = CodecUtils.decrypt(strings.get(0), KeyUtils.deriveKey(CodecUtils.decodeKeyMaterial(CodecUtils.getKeyMaterial())), strings.get(2));
                // An empty decrypt result skips JSON parsing and falls through to the null return.
                if (StringHelper.isNotEmpty(realConfig)) {
                    JSONObject raw = new JSONObject(realConfig);
                    return PositionParser.parse(raw);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
