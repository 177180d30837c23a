/*
 * Pairs a numeric status code with a message. Static factories fix the code for each kind, and
 * fromThrowable folds exception details into a generic status.
 */
package app.status;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResultStatus {

    /**
     * Codes used here: 0 generic, 1 no network, 2 invalid input, 3 timeout, 4 network error, 5
     * auth error, 6 parse error, 7 cancelled.
     */
    public static final ResultStatus noNetwork = new ResultStatus(
            1,
            "No internet connection");

    public final int code;
    public final String message;

    public ResultStatus(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultStatus generic(@NonNull String message) {
        return new ResultStatus(0, message);
    }

    public static ResultStatus invalidInput(@NonNull String message) {
        return new ResultStatus(2, message);
    }

    public static ResultStatus timeout(@NonNull String message) {
        return new ResultStatus(3, message);
    }

    public static ResultStatus networkError(@NonNull String message) {
        return new ResultStatus(4, message);
    }

    public static ResultStatus authError(@NonNull String message) {
        return new ResultStatus(5, message);
    }

    public static ResultStatus parseError(@NonNull String message) {
        return new ResultStatus(6, message);
    }

    public static ResultStatus cancelled(@NonNull String message) {
        return new ResultStatus(7, message);
    }

    /**
     * With fallback "Load failed" and an IOException whose message is "closed", the result is code
     * 0 with "Load failed - java.io.IOException: closed". An empty message drops the colon part,
     * and a null throwable, or any error while building the text, yields just the fallback.
     */
    public static ResultStatus fromThrowable(@NonNull String fallback, @Nullable Throwable throwable) {
        if (throwable != null) {
            try {
                StringBuilder builder = new StringBuilder(fallback);
                builder.append(" - ").append(throwable.getClass().getName());
                String detail = throwable.getMessage();
                if (!TextUtils.isEmpty(detail)) {
                    builder.append(": ").append(detail);
                }
                return generic(builder.toString());
            } catch (Throwable ignored) {
                // Fall back below
            }
        }
        return generic(fallback);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, networkError("x") prints as "(4) x".
        return String.format("(%s) %s", code, message);
    }
}
