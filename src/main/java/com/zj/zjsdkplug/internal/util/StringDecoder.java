package com.zj.zjsdkplug.internal.util;

/**
 * The code passes its own hidden strings through decode. This project writes no decoder for them,
 * so decode hands back what it is given: the request urls stay as written, and sending them fails
 * (the failure goes to the request's callback).
 */
public class StringDecoder {
    public static String decode(String hidden) {
        return hidden;
    }
}
