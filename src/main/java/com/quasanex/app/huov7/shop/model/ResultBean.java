package com.quasanex.app.huov7.shop.model;

/**
 * Payload (the data part) of a plain operation answer such as deal/account/operation_collect.
 * Callers read only the answer's code; the payload may be an empty object or null.
 */
public class ResultBean {
}
