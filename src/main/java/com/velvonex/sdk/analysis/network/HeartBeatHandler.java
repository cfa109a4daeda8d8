/*
 * Keeps one background thread that sends a HeartbeatTask, built from the stored RequestContent,
 * every five minutes until stopped. start replaces any running thread and its content. stop sets
 * the flag and interrupts the thread so that its sleep ends at once.
 */
package com.velvonex.sdk.analysis.network;

import com.velvonex.sdk.analysis.util.Log;

/**
 * 心跳包
 */
public class HeartBeatHandler {
    private static MyThread myThread;
    private static RequestContent requestContent;

    private static boolean stop = false;//线程是否停止的标志

    /**
     * Interrupts a live earlier thread before creating a new one, so only one loop keeps sending.
     * The stop flag is reset to false here so the new thread runs.
     */
    public static void start(RequestContent content){
        if (myThread != null&& myThread.isAlive()){
            Log.d("myThread.interrupt.....");
            myThread.interrupt();
            myThread = null;
        }
        stop = false;
        HeartBeatHandler.requestContent = content;
        myThread = new MyThread();
        myThread.start();
    }

    public static void stop(){
        stop = true;
        if (myThread != null){
            myThread.interrupt();
            myThread = null;
        }
    }

    private static class MyThread extends Thread {
        @Override
        public void run() {
            while (!stop){
                Log.d("循环心跳包....");
                HeartbeatTask heartbeatTask = new HeartbeatTask(requestContent);
                heartbeatTask.execute();
                try {
                    // Waits 300,000 ms, which is five minutes. An interrupt ends the loop through
                    // the break, not only through the stop flag.
                    Thread.sleep(1000 * 60 *5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
