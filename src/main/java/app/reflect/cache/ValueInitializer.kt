/*
 * A no-argument function object that builds a new ReflectedProperty.Accessor bound to its owner on
 * every call, instead of returning a stored one.
 */
package app.reflect.cache

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ValueInitializer(private val owner: ReflectedProperty<Any, Any, Any>) :
    Lambda<ReflectedProperty.Accessor<Any, Any, Any>>(0),
    Function0<ReflectedProperty.Accessor<Any, Any, Any>> {
    override operator fun invoke(): ReflectedProperty.Accessor<Any, Any, Any> {
        return ReflectedProperty.Accessor(owner)
    }
}
