/*
 * Turns any request failure into an ApiException that carries a string code and a message for the
 * user. handleException tests the throwable in a fixed order: HTTP status errors, host failures,
 * server-reported errors, parse errors, refused connections, then anything else. Codes come from
 * the ERROR constants, except for server errors, which keep the server's own code.
 */
package com.ixsavo.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.util.LogUtil;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 错误处理
 */
public class ExceptionEngine {

	/**   对应HTTP的状态码   */
	private static final int UNAUTHORIZED = 401;
	/**
	 * These status codes only label cases in the switch below, and each of them falls through to
	 * the shared default.
	 */
	private static final int FORBIDDEN = 403;
	private static final int NOT_FOUND = 404;
	private static final int REQUEST_TIMEOUT = 408;
	private static final int INTERNAL_SERVER_ERROR = 500;
	private static final int BAD_GATEWAY = 502;
	private static final int SERVICE_UNAVAILABLE = 503;
	private static final int GATEWAY_TIMEOUT = 504;

	/**
	 * Maps a request failure to an ApiException with a code and a user-facing message. Any other
	 * throwable (a timeout, say) gets UNKNOWN with the general message.
	 */
	public static ApiException handleException(Throwable e) {
		ApiException ex;

		if (e instanceof HttpException) {
			HttpException httpExc = (HttpException) e;
			LogUtil.e("error--"+e.getMessage());
			ex = new ApiException(e, ERROR.HTTP_ERROR);
			 // Every listed status and any unlisted one reach the same message. Callers always see
			 // HTTP_ERROR, and only the log line above records the specific status.
			 switch (httpExc.code()) {

			 case UNAUTHORIZED:
			 case FORBIDDEN:
			 case NOT_FOUND:
			 case REQUEST_TIMEOUT:
			 case GATEWAY_TIMEOUT:
			 case INTERNAL_SERVER_ERROR:
			     case BAD_GATEWAY:
			 case SERVICE_UNAVAILABLE:
			 default:
				 ex.msg = "小蜜正在努力处理，请稍候再试";
			 break;
			 }
			return ex;
        } else if (e instanceof NoRouteToHostException ||
                e instanceof UnknownHostException) {
            // Unreachable and unresolved hosts both map to HTTP_NO. A refused connection, handled
            // further down, gets NETWORD_ERROR but shows the same message.
            ex = new ApiException(e, ERROR.HTTP_NO);
            ex.msg = "小蜜发现您的网络断开了，请稍候重试";
            e.printStackTrace();

            return ex;

        }else if(e instanceof ServerException){
			ServerException resultException = (ServerException) e;
			String code = resultException.code;
			// The ApiException keeps the server's own code rather than an ERROR constant.
			ex = new ApiException(resultException,code);
			// Code 999 and any unmatched code use getMessage(). Only code 200 reads the
			// exception's message field directly.
			if(code.equals("999")){
				ex.msg = resultException.getMessage();
			}else if(code.equals("200")){
				ex.msg = resultException.message;
			}else {
				ex.msg = resultException.getMessage();
			}
			return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof NumberFormatException) {
            // Four different parse failure types share PARSE_ERROR and the general message.
            ex = new ApiException(e, ERROR.PARSE_ERROR);
			ex.msg = "小蜜正在努力处理，请稍候再试";
			LogUtil.e("jy =解析错误== "+e.getMessage());

			e.printStackTrace();
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
			ex.msg = "小蜜发现您的网络断开了，请稍候重试";
			LogUtil.e("jy =连接失败== "+e.getMessage());

			e.printStackTrace();
            return ex;
        } else {
        	// Anything unmatched, such as a socket timeout, becomes UNKNOWN with the general
        	// message and is not logged.
        	ex = new ApiException(e, ERROR.UNKNOWN);
        	ex.msg = "小蜜正在努力处理，请稍候再试";
        	return ex;
        }
    }

	
	/**
	 * 约定异常
	 */
	  public class ERROR {
		/**   未知错误   */
		public static final String UNKNOWN = "1000";
		/**   解析错误   */
		public static final String PARSE_ERROR = "1001";
		/**   网络错误   */
		public static final String NETWORD_ERROR = "1002";
		/**   协议出错   */
        public static final String HTTP_ERROR = "1003";
        /**   无网络    */
        public static final String HTTP_NO = "1005";
	}
}
