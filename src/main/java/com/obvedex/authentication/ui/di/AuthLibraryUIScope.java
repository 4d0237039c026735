/*
 * Declares a runtime-retained javax.inject scope annotation for authentication UI bindings.
 */
package com.obvedex.authentication.ui.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthLibraryUIScope {
}
