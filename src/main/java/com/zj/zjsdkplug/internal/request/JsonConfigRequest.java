/*
 * Fetches a per-application remote resource and hands its body to CodecUtils, which parses it into
 * a list of strings.
 */
package com.zj.zjsdkplug.internal.request;

import com.zj.zjsdkplug.internal.config.ConfigManager;
import com.zj.zjsdkplug.internal.network.callback.ResponseCallback;
import com.zj.zjsdkplug.internal.util.CodecUtils;
import com.zj.zjsdkplug.internal.util.StringDecoder;

import java.util.LinkedList;

public class JsonConfigRequest extends RemoteRequest<LinkedList<String>>{
    public JsonConfigRequest(ResponseCallback<LinkedList<String>> callback){
        // The decoded URL template is filled with the ConfigManager app id at construction time,
        // so that id must already be set.
        super(
                "sdk-json", 1,
                String.format(StringDecoder.decode("aHR0cHM6Ly9zdGF0aWMuaHpzaHV5dS5jbi9zZGstanNvbi1lbmNyeXB0LyVzLmpzb24="), ConfigManager.getInstance().getAppId()),
                null,
                3,
                callback, false
        );
    }

    @Override
    public LinkedList<String> parse(String ret) {
        return CodecUtils.parseList(ret);
    }
}
