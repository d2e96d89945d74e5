package com.jalsavia.nxcellspda.jsBridge

/**
 * Android发送消息给js,或者调用js的回调结果
 */
data class ResponseMessage(
    val responseId: String?,
    val responseData: Any?,
    val callbackId: String?,
    val handlerName: String?,
    val data: Any?,
)
