/*
 * Runs a suspending block on Dispatchers.Default and returns its result to the calling coroutine.
 */
package com.lanranix.meditations.presentation.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> background(
    block: suspend CoroutineScope.() -> T
) = withContext(Dispatchers.Default) {
    block()
}
