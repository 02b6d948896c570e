/*
 * Holds one record with an id, amount text, creation time and remark.
 */
package com.quasanex.app.huov7.shop.model

data class WelfareCoinBean(
    var id: Int,
    var amount: String,
    var createTime: Long,
    var remark: String
)
