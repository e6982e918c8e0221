package com.util.timeout;

//倒计时提示类

public interface OnTimeoutListener {
     /**
      * 到达一个点
      */
     public void onTimePoint(String h, String m, String s);

     /**
      * 计时完成
      */
     public void onTimeout();
}
