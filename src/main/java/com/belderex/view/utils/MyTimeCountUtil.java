/*
 * A background thread that counts down and reports through a Handler. Every interval it posts
 * COUNTTING with the remaining milliseconds, then subtracts the interval. When the remaining time
 * reaches zero or below, it posts FINISHED once and goes idle. repeatCount restarts the countdown
 * from a new value, stopThread idles it without sending FINISHED, and distoryThread ends the loop
 * once the current sleep is over.
 */
package com.belderex.view.utils;

import android.os.Handler;
import android.os.Message;

public class MyTimeCountUtil extends Thread {
    private volatile long time ;// 毫秒
    private long everyTime = 1000;
    /**
     * Sentinel stored in time to mean idle; it is negative, so the time <= 0 branch catches it.
     */
    private final int waitTime = -9527;
    private volatile boolean stopThread = false;

    public static final int COUNTTING = 1;
    public static final int FINISHED = 0;
    public static final int FINISHED_DISTINGUISH = 5;

    private Handler handler;

    /**
     * The interval comes first and the total second; a non-positive interval keeps the 1000 ms
     * default.
     */
    public MyTimeCountUtil(long msCountDownInterval, long msInFuture, Handler handler) {
        this.time = msInFuture;
        if (msCountDownInterval > 0)
            everyTime = msCountDownInterval;
        this.handler = handler;
    }

    public void repeatCount(long time) {
        this.time = time;
        System.out.print(this.time + "repeatCount ");
    }

    public void stopThread() {
        this.time = waitTime;
    }

    public void distoryThread() {
        stopThread = true;
    }

    @Override
    public void run() {
        super.run();
        Message message;
        while (!stopThread) {
            message = new Message();
            if (time <= 0) {
                // waitTime - everyTime covers a stopThread call made between sending a tick and
                // the subtraction, which shifts the sentinel down by one interval. Any other
                // non-positive value is a real finish.
                if (time == waitTime || time == waitTime - everyTime) {
                    try {
                        // Idle polling always sleeps 1000 ms whatever the interval, so repeatCount
                        // may take up to a second to resume.
                        sleep(1000);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    message.what = FINISHED;
                    handler.sendMessage(message);
                    time = waitTime;
                    continue;
                }
            }
            try {
                message.what = COUNTTING;
                // Example with a 1000 ms interval and 3000 ms total: ticks carry 3000, 2000 and
                // 1000, then FINISHED is sent with no tick for 0.
                message.obj = time;
                handler.sendMessage(message);
                time -= everyTime;
                sleep(everyTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
