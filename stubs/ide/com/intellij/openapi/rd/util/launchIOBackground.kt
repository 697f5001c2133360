// Stand-in for the IDE platform's Lifetime.launchIOBackground: a coroutine on the I/O dispatcher, cancelled when the lifetime ends.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun Lifetime.launchIOBackground(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.IO, block)
