/*
 * Keeps the bodies of failed requests under the app's files dir, one file per body, so that
 * ResendHandler can read them back one at a time. A read hands back the oldest kept body and
 * removes its file; it gives "" when none is kept.
 */
package com.velvonex.sdk.analysis.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FileUtil {
    private static final String DIR = "analysis_cache";
    private static int count;

    /**
     * 记录请求失败的数据
     */
    public static synchronized boolean writeJsonToFile(Context context, String json) {
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        try {
            String name = String.format("%d-%06d.json", System.currentTimeMillis(), ++count % 1000000);
            Files.write(new File(dir, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取一条失败的数据并删除
     */
    public static synchronized String readJsonFromFile(Context context) {
        File[] files = new File(context.getFilesDir(), DIR).listFiles();
        if (files == null || files.length == 0) {
            return "";
        }
        Arrays.sort(files);
        try {
            return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            files[0].delete();
        }
    }
}
