/*
 * Downloads one byte range of a remote file into the matching region of a local file on its own
 * thread. run sends an HTTP Range request from start to end, seeks the file to start and copies
 * the stream in 100 KB reads. After each write it adds to sum and stores start plus sum in
 * preferences under "thread" plus threadId. getSum exposes the bytes copied so far, and
 * setFlag(false) or interrupt stops the loop.
 */
package com.cs.master.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultiThread extends Thread {
    
    private long start;// 开始标志
    
    private long end;// 结束标志
    
    private String urlPath;
    
    private String filePath;
    
    // 用来保存位置的信息（每条不同的线程下载的位置不一样）
    private int threadId;
    
    // 当前线程已下载的长度
    private long sum = 0;
    
    /**
     * Declared volatile so a setFlag(false) from another thread is seen by the copy loop. It is
     * checked only between reads, so a read that is already blocking finishes first.
     */
    private volatile boolean flag = true;
    
    private Activity activity;
    
    // 构造方法
    public MultiThread(Activity activity, int threadId, long start, long end,
            String urlPath, String filePath) {
        this.start = start;
        this.end = end;
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.threadId = threadId;
        this.activity = activity;
    }
    
    public long getSum() {
        return sum;
    }
    
    @Override
    public void run() {
        URL url;
        InputStream inStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            url = new URL(urlPath);
            URLConnection conn = url.openConnection();
            conn.setAllowUserInteraction(true);
            // HTTP ranges are inclusive: start 0 and end 99 request 100 bytes.
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            inStream = conn.getInputStream();
            byte[] buffer = new byte[1024 * 100];
            File file = new File(filePath);
            // Each thread opens its own handle and seeks to its own start, so writes land at the
            // offset of this range.
            randomAccessFile = new RandomAccessFile(file,
                    "rw");
            // 设置从什么地方开始写数据
            randomAccessFile.seek(start);
            // 用来保存当前读取到的字节数
            int offset = inStream.read(buffer);
            while (flag && offset != -1 && !isInterrupted()) {
                sum = sum + offset;
                randomAccessFile.write(buffer, 0, offset);
                // 将当前读取到的位置保存到preference里面
                AppPreference.getInstance(activity).putLong(
                        "thread" + threadId, start + sum);
                offset = inStream.read(buffer);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) randomAccessFile.close();
                if (inStream != null) inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
}
