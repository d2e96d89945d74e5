/*
 * Like Callback, but for handlers that return a value, reporting both argument and result types
 * reflectively.
 */
package com.jalsavia.nxcellspda.x5Bridge

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface Handler<P, R> {
    fun handle(param: P): R
    val parameterType: Type
        get() {
            // Requires the implementing class to declare Handler directly with concrete arguments;
            // index 0 is P and index 1 is R.
            val type: ParameterizedType = this.javaClass.genericInterfaces[this.javaClass.interfaces.indexOf(Handler::class.java)] as ParameterizedType
            return type.actualTypeArguments[0]
        }
    val returnType: Type
        get() {
            val type: ParameterizedType = this.javaClass.genericInterfaces[this.javaClass.interfaces.indexOf(Handler::class.java)] as ParameterizedType
            return type.actualTypeArguments[1]
        }
    /**
     * The cast is unchecked under erasure, so a wrong argument type fails inside handle.
     */
    fun invoke(param: Any?): R {
        @Suppress("UNCHECKED_CAST")
        return handle(param as P)
    }
}
