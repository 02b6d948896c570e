/*
 * Pairs a list of WelfareCoinBean records with a lastId that defaults to 0.
 */
package com.quasanex.app.huov7.shop.model

import java.util.ArrayList

data class WelfareCoinResultBean(
    var lastId: Long = 0,
    var list: ArrayList<WelfareCoinBean>
)
