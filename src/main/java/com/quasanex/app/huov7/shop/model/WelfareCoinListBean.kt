/*
 * Extends BaseRequestBean with a lastId and a type value.
 */
package com.quasanex.app.huov7.shop.model

import com.game.sdk.domain.BaseRequestBean

data class WelfareCoinListBean(
    var lastId: Long,
    var type: Int
) : BaseRequestBean()
