/*
 * Typed callback whose parameter type is recovered by reflection.
 */
package com.jalsavia.nxcellspda.jsBridge

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface Callback<P> {

    fun call(param: P)

    fun invoke(param: Any?) {
        call(param as P)
    }

    /**
     * Throws unless the runtime class directly implements Callback.
     */
    val parameterType: Type
        get() = (javaClass.genericInterfaces[javaClass.interfaces.indexOf(Callback::class.java)] as ParameterizedType).actualTypeArguments[0]
}
