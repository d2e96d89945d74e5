/*
 * One-argument callback that reports its argument type at runtime and accepts untyped input.
 */
package com.jalsavia.nxcellspda.x5Bridge

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface Callback<P> {
    fun call(param: P): Unit
    val parameterType: Type
        get() {
            // Works only when the implementing class itself lists Callback with a concrete type
            // argument; otherwise indexOf returns -1.
            val type: ParameterizedType = this.javaClass.genericInterfaces[this.javaClass.interfaces.indexOf(Callback::class.java)] as ParameterizedType
            return type.actualTypeArguments[0]
        }
    fun invoke(param: Any?) {
        @Suppress("UNCHECKED_CAST")
        return call(param as P)
    }
}
