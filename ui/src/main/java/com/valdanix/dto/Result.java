/*
 * Envelope for mus answers: code, msg and data, with accessors and constructors generated by
 * Lombok. Success factories set SUCCESS and a fixed message. Failure factories carry a message, a
 * code that defaults to FAILD, and null data.
 */
package com.valdanix.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The answer of every mus call: a code, a message and the data.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Result<T> {

    /**
     * Clients and tests compare the body's code against these, because the HTTP status stays 200
     * on failure.
     */
    public static final int SUCCESS = 200;
    public static final int FAILD = 500;

    private int code;
    private String msg;
    private T data;

    public static <T> Result<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Result<T> newSuccess(T data) {
        return new Result<>(SUCCESS, "成功", data);
    }

    public static <T> Result<T> newFaild(String msg) {
        return newFaild(FAILD, msg);
    }

    /**
     * Any code can be given. Data is always null.
     */
    public static <T> Result<T> newFaild(int code, String msg) {
        return new Result<>(code, msg, null);
    }
}
