/*
 * General helpers. getAssetConfigs reads a bundled asset file whole into a UTF-8 string, returning
 * null on any failure. createNumberRandom builds a string of random decimal digits from one shared
 * SecureRandom.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * SDK通用工具
 */
public final class SdkUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SdkUtils() {

    }

    /**
     * 读取assets中的文件（UTF-8）
     *
     * @return 文件内容，文件不存在或读取失败时为null
     */
    public static String getAssetConfigs(Context context, String fileName) {
        // Try-with-resources closes the stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1, so a file of any size is read
            // whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SdkLogUtils.i("SdkUtils", "getAssetConfigs no " + fileName + "：" + e);
            return null;
        }
    }

    /**
     * 生成指定长度的随机数字串（如随机密码）
     */
    public static String createNumberRandom(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each digit is uniform over 0 to 9, so length 6 gives six digits that may start with
            // 0. A negative length makes the StringBuilder constructor throw.
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
