/*
 * Extends BaseRequestBean with one goods type field that defaults to zero.
 */
package com.quasanex.app.huov7.honor_vip.model

import com.game.sdk.domain.BaseRequestBean

data class HornorVipHalfBuyRequestBean(
        var goodsType: Int = 0
) : BaseRequestBean()
