package com.jalsavia.nxcellspda.jsBridge

/**
 * js调用Android消息
 */
data class CallMessage(
    val handlerName: String,
    val data: Any?,
    val callbackId: String?,
)
