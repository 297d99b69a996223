/*
 * Turns one position's JSON object into a PositionConfig, copying each slot entry in array order.
 */
package com.zj.zjsdkplug.internal.parser;

import com.zj.zjsdkplug.internal.model.PositionConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class PositionParser {
    /**
     * Reads {"id": ..., "slots": [{"platform": ..., "slot_id": ...}, ...]}.
     */
    public static PositionConfig parse(JSONObject raw) throws JSONException {
        PositionConfig config = new PositionConfig();
        // getString throws JSONException when a key is missing or null, so one bad slot fails the
        // whole parse instead of giving a partial config; an empty slots array gives an empty
        // list.
        config.id = raw.getString("id");
        config.slots = new ArrayList<>();
        JSONArray slots = raw.getJSONArray("slots");
        for (int i = 0; i < slots.length(); i++) {
            JSONObject item = slots.getJSONObject(i);
            PositionConfig.Slot slot = new PositionConfig.Slot();
            slot.platform = item.getString("platform");
            slot.slotId = item.getString("slot_id");
            config.slots.add(slot);
        }
        return config;
    }
}
