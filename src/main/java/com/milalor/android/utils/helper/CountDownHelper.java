/*
 * Runs a countdown on a Handler bound to the creating thread's Looper, calling onTick about once
 * per interval and onFinish once the deadline passes. start sets a deadline on the
 * elapsed-realtime clock and posts the first message. Each handled message schedules the next
 * until cancel sets a flag and drops queued messages. State is guarded by this object's monitor,
 * which the handler also takes.
 */
package com.milalor.android.utils.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/** 
 * 计时器帮助类（可考虑使用android原有的另外一个类CountDownTimer） 
 */  
public abstract class CountDownHelper {  
  
    /** 
     * Elapsed-realtime millis at which the countdown should stop. 
     */  
    private long stopTimeMillis;  
  
    private final long millisInFuture;  
  
    private final long countdownInterval;  
  
    private boolean isCancelled = false;  
  
    public CountDownHelper(long millisInFuture, long countdownInterval) {  
        this.millisInFuture = millisInFuture;  
        this.countdownInterval = countdownInterval;  
    }  
  
    public final synchronized void cancel() {  
        isCancelled = true;  
        handler.removeMessages(1);  
    }  
  
    public final synchronized CountDownHelper start() {  
        isCancelled = false;  
        if (millisInFuture <= 0) {  
            onFinish();  
            return this;  
        }  
        // Elapsed realtime keeps counting during deep sleep and ignores wall-clock changes, so the
        // deadline cannot jump.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;  
        handler.sendMessage(handler.obtainMessage(1));  
        return this;  
    }  
  
    public abstract void onTick(long millisUntilFinished);  
  
    public abstract void onFinish();  
  
    private Handler handler = new Handler() {  
  
        @Override  
        public void handleMessage(Message msg) {  
            synchronized (CountDownHelper.this) {  
                if (isCancelled) {  
                    return;  
                }  
  
                // The time left is recomputed from the clock on every message rather than counted
                // down, so late messages add no drift.
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();  
  
                if (millisLeft <= 0) {  
                    onFinish();  
                } else if (millisLeft < countdownInterval) {  
                    sendMessageDelayed(obtainMessage(1), millisLeft);  
                } else {  
                    long lastTickStart = SystemClock.elapsedRealtime();  
                    onTick(millisLeft);  
  
                    // take into account user's onTick taking time to execute  
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();  
  
                    // special case: user's onTick took more than interval to  
                    // complete, skip to next interval  
                    while (delay < 0) {  
                        // If onTick took 2500 ms with a 1000 ms interval, delay starts at -1500
                        // and ends at 500, so missed ticks are dropped and the next tick stays on
                        // the interval grid.
                        delay += countdownInterval;  
                    }  
                    
                    sendMessageDelayed(obtainMessage(1), delay);  
                }  
            }  
        }  
    };  
}
