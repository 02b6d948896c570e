package com.quasanex.app.huov7.model

/**
 * Carries a single boolean flag.
 */
data class GameDetailMsgEvent(var msg:Boolean)
