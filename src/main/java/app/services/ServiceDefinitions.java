/*
 * Creates p8.c_2 values for ServiceDefinition: one from a fixed name and version, and one whose
 * version is computed later from a Context.
 */
package app.services;

import android.content.Context;

import p8.r_2;

public class ServiceDefinitions {

    public static p8.c_2<?> simpleDefinition(final String name, final String version) {
        return p8.c_2.l(ServiceDefinition.create(name, version), ServiceDefinition.class);
    }

    /**
     * The version is not known here. createWithContext later obtains a Context from the resolver
     * and turns it into the version string through valueResolver.
     */
    public static p8.c_2<?> contextDefinition(final String name, final ValueResolver<Context> valueResolver) {
        return p8.c_2.m(ServiceDefinition.class)
                .b(r_2.i(Context.class))
                .e(resolver -> createWithContext(name, valueResolver, resolver))
                .c();
    }

    private static ServiceDefinition createWithContext(final String name, final ValueResolver<Context> valueResolver, final p8.e_2 resolver) {
        return ServiceDefinition.create(name, valueResolver.resolve(resolver.get(Context.class)));
    }

    public interface ValueResolver<T> {

        String resolve(T value);
    }

}
