/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.quasanex.app.huov7.shop.model;

public class ResultBean {
}
