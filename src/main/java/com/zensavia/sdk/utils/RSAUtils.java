/*
 * Reverses private-key RSA encryption using the public key. The base64 input and the X.509 key are
 * decoded first. The ciphertext is then decrypted block by block, and the plaintext pieces are
 * joined.
 */
package com.zensavia.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具
 */
public final class RSAUtils {

    private RSAUtils() {

    }

    /**
     * 公钥解密：data为私钥加密（RSA/ECB/PKCS1Padding）结果的base64文本，按密钥长度分块解密
     *
     * @param data base64文本的字节
     * @param key  公钥（X.509，base64）
     * @return 明文，失败时为null
     */
    public static byte[] decryptByPublicKey(byte[] data, String key) {
        try {
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Block size is the modulus length in bytes. A 2048-bit key gives (2048+7)/8 = 256, so
            // a 512-byte ciphertext runs as two blocks.
            int blockSize = (publicKey.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                // Math.min sizes the last block when the length is not a multiple of blockSize.
                // Each doFinal returns that block's plaintext and resets the cipher, so one
                // instance serves every block.
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }
}
