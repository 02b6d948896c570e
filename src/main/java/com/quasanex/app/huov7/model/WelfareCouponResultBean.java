/*
 * A response envelope whose data is a list of WelfareCouponBean entries.
 */
package com.quasanex.app.huov7.model;

import java.util.List;

public class WelfareCouponResultBean extends ResultEnvelope<List<WelfareCouponBean>> {
}
