/*
 * Turns failures from requests and JSON parsing into a user-facing toast plus a log entry.
 * handleException routes JSONException to a generic message and TennisException to
 * handleTennisException. That method passes server error codes to handleHttpCodeErrorException and
 * connect failures to a connection message. Every throwable given to handleException is logged at
 * the end whatever branch ran, and other types get only that log.
 */
package com.we.tennis.utils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.we.tennis.R;
import com.we.tennis.exception.RequestException;
import com.we.tennis.exception.ResponseCodeErrorException;
import com.we.tennis.exception.TennisException;
import com.we.tennis.view.ToastManager;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorHandler {
    private static final String TAG = ErrorHandler.class.getSimpleName();

    public static void handleException(Throwable ex) {
        if (ex instanceof JSONException) {
            JSONException jsonException = (JSONException) ex;
            // Malformed JSON gets the generic unknown-error toast; its message is logged here and
            // the full throwable again below.
            ToastManager.showToast(R.string.toast_error_unknown);
            Logger.e(TAG, jsonException.getMessage());
        } else if (ex instanceof TennisException) {
            handleTennisException((TennisException) ex);
        }
        // Runs for every throwable, including ones neither branch recognises.
        Logger.e(TAG, ex);
    }

    public static void handleTennisException(TennisException exception) {
        // The two checks are separate ifs, so an exception matching both types would get both
        // handlings.
        if (exception instanceof ResponseCodeErrorException) {
            handleHttpCodeErrorException((ResponseCodeErrorException) exception);
        }
        if (exception instanceof RequestException) {
            RequestException requestException = (RequestException) exception;
            // Only a failed host connection gets a toast; other wrapped causes of a
            // RequestException are just logged by printLog.
            if (requestException.throwable instanceof HttpHostConnectException) {
                ToastManager.showToast(R.string.toast_error_connection);
            }
        }
        // Runs after any toast, for every TennisException.
        exception.printLog();
    }

    public static void handleHttpCodeErrorException(ResponseCodeErrorException exception) {

        int code = exception.code;
        try {
            // The response body is read as JSON; if that fails, the catch below only prints the
            // trace and no toast is shown.
            JSONObject jsonObject = JSONObjectInstrumentation.init(exception.response);
            // A server-supplied "mesg" takes priority and is shown verbatim, so the code table
            // below applies only when the body lacks that key.
            if (jsonObject.has("mesg")) {
                ToastManager.showToast(jsonObject.getString("mesg"));
            } else {
                // Used for any code not listed in the switch.
                int toastRes = R.string.toast_error_unknown;
                // Codes are grouped by range: 1000-1003 and 4997-4999 general, 1100-1112 user,
                // 2000-2004 orders, 2010-2017 games, 3001-3003 VIP. Some codes share a message:
                // 1002 and 2014 map to toast_error_no_authority, 1103 and 3002 to
                // toast_error_user_not_exist.
                switch (code) {
                    case 1000:
                        toastRes = R.string.toast_error_server_error;
                        break;
                    case 1001:
                        toastRes = R.string.toast_error_app_key;
                        break;
                    case 1002:
                        toastRes = R.string.toast_error_no_authority;
                        break;
                    case 1003:
                        toastRes = R.string.toast_error_access_token;
                        break;
                    case 4999:
                        toastRes = R.string.toast_error_params_miss;
                        break;
                    case 4998:
                        toastRes = R.string.toast_error_request_method;
                        break;
                    case 4997:
                        toastRes = R.string.toast_error_url_invalid;
                        break;

                    // 用户
                    case 1100:
                        toastRes = R.string.toast_error_phone_number;
                        break;
                    case 1101:
                        toastRes = R.string.toast_error_verify_sent;
                        break;
                    case 1102:
                        toastRes = R.string.toast_error_psw;
                        break;
                    case 1103:
                        toastRes = R.string.toast_error_user_not_exist;
                        break;
                    case 1104:
                        toastRes = R.string.toast_error_no_found_pic;
                        break;
                    case 1105:
                        toastRes = R.string.toast_error_update_user;
                        break;
                    case 1110:
                        toastRes = R.string.toast_error_phone_number_has_used;
                        break;
                    case 1111:
                        toastRes = R.string.toast_error_verify_invalid;
                        break;
                    case 1112:
                        toastRes = R.string.toast_error_user_append;
                        break;
                    // 订单
                    case 2000:
                        toastRes = R.string.toast_error_order_not_exist;
                        break;
                    case 2001:
                        toastRes = R.string.toast_error_order_type;
                        break;
                    case 2002:
                        toastRes = R.string.toast_error_order_expired;
                        break;
                    case 2003:
                        toastRes = R.string.toast_error_order_verify;
                        break;
                    case 2004:
                        toastRes = R.string.toast_error_order_reject_cancel_order;
                        break;

                    // 约场相关
                    case 2010:
                        toastRes = R.string.toast_error_cannot_date_play;
                        break;
                    case 2011:
                        toastRes = R.string.toast_error_participator_number_exceed;
                        break;
                    case 2012:
                        toastRes = R.string.toast_error_game_not_exist;
                        break;
                    case 2013:
                        toastRes = R.string.toast_error_venue_unavailable;
                        break;
                    case 2014:
                        toastRes = R.string.toast_error_no_authority;
                        break;
                    case 2015:
                        toastRes = R.string.toast_error_game_over;
                        break;
                    case 2016:
                        toastRes = R.string.toast_error_not_confirm_to_game;
                        break;
                    case 2017:
                        toastRes = R.string.toast_error_has_joined_game;
                        break;

                    // VIP 相关
                    case 3001:
                        toastRes = R.string.toast_error_extra_not_enough;
                        break;
                    case 3002:
                        toastRes = R.string.toast_error_user_not_exist;
                        break;
                    case 3003:
                        toastRes = R.string.toast_error_already_is_vip;
                        break;

                }
                // Shows exactly one resource toast, whichever case matched.
                ToastManager.showToast(toastRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
