package com.quasanex.app.huov7.model;

/** A whole answer {code, msg, data}; the code is checked by the callback before the bean is read. */
public class ResultEnvelope<T> {
    private String msg = "";
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
