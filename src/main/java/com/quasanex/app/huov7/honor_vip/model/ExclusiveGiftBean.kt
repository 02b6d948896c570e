/*
 * Mutable gift record; every field defaults to zero or an empty string.
 */
package com.quasanex.app.huov7.honor_vip.model

data class ExclusiveGiftBean(
        var gameId: Int = 0,
        var name:String = "",
        var icon:String = "",
        var giftCount:Int = 0,
        var vipLevel:Int = 0
)
