package com.ralnevio.xingxianyoushenghuo.pay;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs Alipay order info with the merchant's RSA private key (PKCS#8, Base64), SHA1withRSA over
 * the UTF-8 bytes, and gives the signature in Base64; "" when the key can't sign, so that the
 * order goes out unsigned and Alipay refuses it.
 */
final class RsaSigner {

    private RsaSigner() {
    }

    static String sign(String content, String privateKey) {
        try {
            // The key must be PKCS#8 in Base64; a key in another format fails here and the method
            // returns "".
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // The signature covers the UTF-8 bytes, so the checking side must use the same bytes
            // of the same string.
            signature.update(content.getBytes("UTF-8"));
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            Log.e("RsaSigner", "Cannot sign the order info", e);
            return "";
        }
    }
}
