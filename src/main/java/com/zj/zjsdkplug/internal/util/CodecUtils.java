package com.zj.zjsdkplug.internal.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CodecUtils {
    /** The key material of the config answers, as hex. */
    private static final String KEY_MATERIAL = "d80dc6e5f9c8fced126794b67a69ebe7";

    /**
     * The answer as a list of its strings; null when it is not a JSON array of strings.
     */
    public static LinkedList<String> parseList(String ret) {
        try {
            JSONArray array = new JSONArray(ret);
            LinkedList<String> list = new LinkedList<>();
            for (int i = 0; i < array.length(); i++) {
                Object part = array.get(i);
                if (!(part instanceof String)) {
                    return null;
                }
                list.add((String) part);
            }
            return list;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String getKeyMaterial() {
        return KEY_MATERIAL;
    }

    /** The hex key material as bytes. */
    public static byte[] decodeKeyMaterial(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * AES/CBC/PKCS5Padding: data and iv are Base64, the result is UTF-8 text.
     */
    public static String decrypt(String data, SecretKeySpec key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.getDecoder().decode(iv)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
