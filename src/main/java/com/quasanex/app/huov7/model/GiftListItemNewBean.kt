/*
 * Gift list entry with text, claimed and remaining counts, price and VIP level; every field has a
 * default, so it can be built empty.
 */
package com.quasanex.app.huov7.model

data class GiftListItemNewBean(
        var id: String = "",
        var type: Int = 0,
        var title: String = "",
        var content: String = "",
        var tookNum: Int = 0,
        var payAmount: String = "",
        var remain: Int = 0,
        var vipLevel: Int = 0

)
