package com.galrafen.knowledge.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Shows a failed request to the user: the server's own message where it sent one.
 */
public class ErrorMessages {
    public static void showError(Context context, Throwable throwable) {
        Toast.makeText(context, messageOf(throwable), Toast.LENGTH_SHORT).show();
    }

    static String messageOf(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                // the server answers an error with {"message": "..."}
                String message = JSON.parseObject(((HttpException) throwable).response().errorBody().string()).getString("message");
                if (message != null) {
                    return message;
                }
            } catch (Exception e) {
                // not JSON: fall back to the status line
            }
            return "服务器错误：" + ((HttpException) throwable).code();
        }
        if (throwable instanceof IOException) {
            return "网络错误";
        }
        return "" + throwable.getMessage();
    }
}
