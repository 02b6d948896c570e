/*
 * Wraps a list of coupon beans, defaulting to a new empty list.
 */
package com.quasanex.app.huov7.honor_vip.model

data class ExclusiveCouponResultBean(
        var list: ArrayList<ExclusiveCouponBean> = ArrayList()
)
