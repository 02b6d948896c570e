package com.quasanex.app.huov7.model

/**
 * Whether the detail page's message icon shows its unread dot.
 */
data class GameDetailMsgEvent(var hasUnreadMessage:Boolean)
