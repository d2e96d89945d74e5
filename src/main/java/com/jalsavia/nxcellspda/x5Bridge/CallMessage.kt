/*
 * Pairs a handler name and payload with an optional callback id.
 */
package com.jalsavia.nxcellspda.x5Bridge

data class CallMessage(
    val handlerName: String,
    val data: Any?,
    val callbackId: String?
)
