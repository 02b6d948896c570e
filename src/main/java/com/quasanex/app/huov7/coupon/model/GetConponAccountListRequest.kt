/*
 * Carries gameId, couponBatchCode and autoCreate as mutable fields of a BaseRequestBean.
 */
package com.quasanex.app.huov7.coupon.model

import com.game.sdk.domain.BaseRequestBean

data class GetConponAccountListRequest(
        var gameId: String,
        var couponBatchCode: String,
        var autoCreate: Int
) : BaseRequestBean()
