/*
 * Shows a countdown as mm:ss text in a TextView and reports its progress to an optional listener.
 * startCountdown hands one CountdownTask to TaskController. The task sleeps one second per tick,
 * decrements the remaining count, calls the listener directly from the thread running it, and
 * posts the formatted text to mHandler, which sets it on the main looper. When the count reaches
 * zero or stop() is called, the loop ends and a finish message swaps in the stop text.
 */
package com.we.tennis.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.we.tennis.controller.TaskController;
import com.we.tennis.utils.StringUtils;

public class CountdownView extends TextView {

    private static final int MSG_REFRESH = 0;
    private static final int MSG_FINISH = 1;
    private static final int SECOND = 1000;
    
    private ICountdownListener mListener;
    private String mPrefix;
    private String mStopText;
    private boolean isCounting = false;
    
    private CountdownTask mTask;
    
    /**
     * Bound to the main looper so that setText runs on the UI thread, whichever thread sends the
     * messages. The refresh text arrives in msg.obj and gets mPrefix in front when the prefix is
     * non-empty.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REFRESH:
                String txt = (String) msg.obj;
                if (StringUtils.isNotEmpty(mPrefix)) {
                    setText(String.format("%s%s", mPrefix, txt));
                } else {
                    setText(txt);
                }
                break;
            // Sent once after the task's loop exits, whether it reached zero or was stopped. With
            // no stop text, the last time shown stays on screen.
            case MSG_FINISH:
                if (StringUtils.isNotEmpty(mStopText)) {
                    setText(mStopText);
                }
                break;
            }
        }
    };

    public class CountdownTask implements Runnable {
        
        private long timeDelta;
        private boolean run = true;
       
        public CountdownTask(long timeDelta) {
           this.timeDelta = timeDelta;
        }
        
        @Override
        public void run() {
            // A start value of zero or less skips the loop, so no tick or finish() callback
            // happens, only the MSG_FINISH post. stop() is seen only after the current sleep ends,
            // so one more tick can be counted, reported and shown after it.
            while (timeDelta > 0 && run) {
                try {
                    isCounting = true;
                    Thread.sleep(SECOND);
                    timeDelta -= 1;
                    if (mListener != null) {
                        mListener.counting(timeDelta);
                    }
                    // Minutes wrap at 60, so hours are dropped. For example, 3725 gives m = 62 %
                    // 60 = 2 and s = 5, shown as "02:05".
                    int m = (int) (timeDelta / 60) % 60;
                    int s = (int) timeDelta % 60;
                    String timer = new StringBuilder().append(m >= 10 ? m : "0" + m).append(":").append(s >= 10 ? s : "0" + s).toString();

                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH;
                    msg.obj = timer;
                    mHandler.sendMessage(msg);
                    
                    // Reaching zero clears the flags first, so isCounting() already reads false
                    // when finish() runs.
                    if (timeDelta == 0) {
                        stop();
                        if (mListener != null) {
                            mListener.finish();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep skips the decrement and the loop goes on, so that
                    // second is not counted.
                    e.printStackTrace();
                }
            }

            mHandler.sendEmptyMessage(MSG_FINISH);
        }
        
        public void stop() {
            run = false;
            isCounting = false;
        }
    }
    
    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }
    
    public void setListener(ICountdownListener listener) {
        mListener = listener;
    }
    
    public void setStopText(String stopText) {
        mStopText = stopText;
    }

    /**
     * Starts only when no task exists. stopCountdown keeps mTask, so a new start after a stop does
     * nothing until destroy() clears it.
     */
    public void startCountdown(long timeDelta) {
        if (mTask == null) {
            mTask = new CountdownTask(timeDelta);
            TaskController.getInstance();
            TaskController.run(mTask);
            
            if (mListener != null) {
                mListener.start();
            }
        }
    }
    
    public void stopCountdown() {
        if (mTask != null) {
            mTask.stop();
            
            if (mListener != null) {
                mListener.interrupted();
            }
        }
    }
    
    public boolean isCounting() {
        return isCounting;
    }

    /**
     * Calls interrupted() before dropping the listener, then stops and forgets the task so that a
     * later startCountdown can create a new one.
     */
    public void destroy() {
        if (mListener != null) {
            mListener.interrupted();
            mListener = null;
        }
        
        if (mTask != null) {
            mTask.stop();
            mTask = null;
        }
    }
    
    public interface ICountdownListener {
        void counting(long second);

        void finish();

        void interrupted();

        void start();
    }

}
