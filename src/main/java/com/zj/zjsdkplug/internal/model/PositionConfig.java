package com.zj.zjsdkplug.internal.model;

import java.util.List;

/**
 * One ad position: its id and its ad slots.
 */
public class PositionConfig {
    public String id;
    public List<Slot> slots;

    /** One platform's slot for the position. */
    public static class Slot {
        public String platform;
        public String slotId;
    }
}
