/*
 * Typed handler whose parameter and result types are read reflectively from its implementing
 * class.
 */
package com.jalsavia.nxcellspda.jsBridge

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface JSBridgeHandler<P, R> {

    /**
     * Index 0 is P; throws unless the class directly implements JSBridgeHandler.
     */
    val parameterType: Type
        get() = (javaClass.genericInterfaces[javaClass.interfaces.indexOf(JSBridgeHandler::class.java)] as ParameterizedType).actualTypeArguments[0]

    val returnType: Type
        get() = (javaClass.genericInterfaces[javaClass.interfaces.indexOf(JSBridgeHandler::class.java)] as ParameterizedType).actualTypeArguments[1]

    fun handle(param: P): R

    fun invoke(param: Any?): R {
        return handle(param as P)
    }

}
