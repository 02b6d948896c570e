/*
 * Mutable purchase record with Long id and time, defaulting to zero or empty.
 */
package com.quasanex.app.huov7.honor_vip.model

data class HonorVipHalfBuyCouponRecordBean(
        var id: Long = 0L,
        var amount:Int = 0,
        var buyNum: Int = 0,
        var createTime:Long = 0L,
        var goodsName:String = ""
)
