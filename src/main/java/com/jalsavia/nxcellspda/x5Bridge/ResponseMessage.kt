/*
 * Every field is nullable, so one message may carry response fields, handler-call fields, or both.
 */
package com.jalsavia.nxcellspda.x5Bridge

data class ResponseMessage(
    val responseId: String?,
    val responseData: Any?,
    val callbackId: String?,
    val handlerName: String?,
    val data: Any?
)
