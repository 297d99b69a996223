/*
 * True only for a non-null string with at least one character.
 */
package com.zj.zjsdkplug.internal.util;

public class StringHelper {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
