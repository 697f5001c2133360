// Stand-in for the rd framework's Lifetime.launch (com.jetbrains.rd, not available): a coroutine cancelled when the lifetime ends.
package com.jetbrains.rd.framework.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import com.jetbrains.rd.util.threading.coroutines.launch as lifetimeLaunch

fun Lifetime.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = lifetimeLaunch(context, block)
