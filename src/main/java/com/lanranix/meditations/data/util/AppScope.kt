/*
 * Dagger scope for bindings held once per AppComponent instance.
 */
package com.lanranix.meditations.data.util

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
public annotation class AppScope
