/*
 * Request fields for fetching accounts by game and gift, with an auto-create flag.
 */
package com.quasanex.app.huov7.model

import com.game.sdk.domain.BaseRequestBean

data class GetAccountListRequest(
        var gameId: String,
        var giftId: String,
        var autoCreate: Int
) : BaseRequestBean()
