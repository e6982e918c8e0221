package com.widget;

/**
 * 计时器工具
 */
public class CountDownTimer {
    /**
     * Null until setTimer is called, so start and stop both require setTimer first.
     */
    private MyCountDownTimer mTimer;
    private onTimerDoListener listener;

    public void start(){
        mTimer.start();
    }

    /**
     * Cancels the platform timer, then reports onCancel. A cancelled run does not report onFinish.
     */
    public void stop(){
        mTimer.cancel();
        if(listener !=null){
            listener.onCancel();
        }

    }

    /**
     * @param millisInFuture 总共要执行的毫秒
     * @param countDownInterval 一次执行的毫秒
     */
    public void setTimer(long millisInFuture, long countDownInterval){
        // Replaces the timer. A previously started one is cancelled here so it stops calling the
        // listener.
        if(mTimer != null){
            mTimer.cancel();
        }
        mTimer = new MyCountDownTimer(millisInFuture,countDownInterval);
    }
    public void setListener(onTimerDoListener listener){
        this.listener = listener;
    }


    public class MyCountDownTimer extends android.os.CountDownTimer{


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The listener is optional. With none set, ticks and finish are dropped.
            if(listener !=null){
                listener.onTick(millisUntilFinished);
            }

        }

        @Override
        public void onFinish() {
            if(listener !=null){
                listener.onFinish();
            }

        }
    }


    public interface onTimerDoListener{
        void onTick(long millisUntilFinished);

        void onFinish();

        void onCancel();
    }
}
