package com.obmerel.achat.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signatures (SHA256withRSA) of payment request strings.
 */
public class SignUtils {

    /**
     * Signs content with the PKCS#8 private key given in Base64 and returns the signature in
     * Base64, or "" when the key is missing or invalid.
     */
    public static String sign(String content, String privateKey) {
        if (content == null || privateKey == null || privateKey.length() == 0) {
            return "";
        }
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
