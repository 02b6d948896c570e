/*
 * Mutable coupon record whose fields all default to zero or empty strings.
 */
package com.quasanex.app.huov7.honor_vip.model

data class ExclusiveCouponBean(
        var gameId: Int = 0,
        var name:String = "",
        var icon:String = "",
        var amount:Int = 0,
        var gloryVipLevel:Int = 0
)
