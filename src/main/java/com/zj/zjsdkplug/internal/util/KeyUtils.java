package com.zj.zjsdkplug.internal.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public class KeyUtils {
    /**
     * The AES-128 key of the config answers: the first 16 bytes of the SHA-256 digest of the key
     * material.
     */
    public static SecretKeySpec deriveKey(byte[] material) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(material);
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
