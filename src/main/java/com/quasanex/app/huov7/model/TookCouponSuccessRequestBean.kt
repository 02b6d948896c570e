/*
 * Request carrying a game id, which is empty by default, for coupon success.
 */
package com.quasanex.app.huov7.model

import com.game.sdk.domain.BaseRequestBean

data class TookCouponSuccessRequestBean(
        var gameId: String = ""

) : BaseRequestBean()
