/*
 * Response envelope whose data is one Gift_Detail_Bean.
 */
package com.quasanex.app.huov7.model;

public class Gift_Detail extends ResultEnvelope<Gift_Detail_Bean> {
}
