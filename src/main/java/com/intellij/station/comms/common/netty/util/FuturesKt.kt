/*
 * Suspends a coroutine until a Netty future completes, resuming it from a completion listener. The
 * shared string in SimpleChannelInboundHandlerAdapter is read both at call time and at completion,
 * and the flags in IdeDiscoveryState are written along the way.
 */
package com.intellij.station.comms.common.netty.util

import com.intellij.station.core.discovery.IdeDiscoveryState
import io.netty.util.concurrent.Future
import io.netty.util.concurrent.GenericFutureListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Future<T>.awaitSuspend(): T {
    val flag = SimpleChannelInboundHandlerAdapter.getLastValue()
    return suspendCancellableCoroutine { c -> addListener(object :
        GenericFutureListener<Future<T>> {
        // Resumes the coroutine with the future's value, or with its cause on failure.
        override fun operationComplete(future: Future<T>) {
            // The value is delivered only if the shared string is null at completion time;
            // otherwise the else branch runs even for a successful future.
            if (SimpleChannelInboundHandlerAdapter.getLastValue() == null && future.isSuccess) {
                c.resume(future.get())
            } else {
                c.resumeWithException(future.cause())
            }
            if (IdeDiscoveryState.getFlags() != null) SimpleChannelInboundHandlerAdapter.setLastValue("")
        }
    })
        // Runs right after the listener is registered, using the string captured before suspending
        // rather than the current one.
        if (flag != null) IdeDiscoveryState.setFlags(IntArray(4))
    }
}
