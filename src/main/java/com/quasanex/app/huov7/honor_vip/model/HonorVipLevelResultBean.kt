/*
 * Carries one level number with no default, so every construction must pass it.
 */
package com.quasanex.app.huov7.honor_vip.model

data class HonorVipLevelResultBean(
        var level: Int
)
