// Stand-in for the IDE platform's coroutine-aware progress helpers (checkCanceled, runBlockingCancellable, indeterminateStep)
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.coroutineContext

suspend fun checkCanceled() {
  coroutineContext.ensureActive()
}

/**
 * Plain runBlocking here: cancelling the current indicator does not cancel action, unlike the
 * platform.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }

suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.coroutineScope(action)

suspend fun <T> progressStep(endFraction: Double, text: String? = null, action: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.coroutineScope(action)
