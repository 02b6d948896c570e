/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.quasanex.app.huov7.util;

public class  CertUtil {
}
