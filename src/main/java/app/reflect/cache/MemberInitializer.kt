/*
 * A no-argument function object that, each time it is invoked, asks its owning ReflectedProperty
 * to compute its Member, which may be null.
 */
package app.reflect.cache

import java.lang.reflect.Member
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MemberInitializer(private val owner: ReflectedProperty<Any, Any, Any>) :
    Lambda<Member?>(0),
    Function0<Member?> {
    override operator fun invoke(): Member? {
        return owner.computeMember()
    }
}
