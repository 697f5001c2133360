/*
 * For each debug process added to a host's process map, attaches a session listener that turns
 * local stack-frame selections into host frame ids and fires them on that process's changeFrame
 * signal.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

private class SyncGuestWithHostHandler(
  private val followingLifetime: Lifetime,
  private val host: BackendDebuggerHost,
) : (IViewableMap.Event<XDebugProcess, BackendDebuggerHost.Companion.DebugProcessInfo>) -> Unit {
  override fun invoke(event: IViewableMap.Event<XDebugProcess, BackendDebuggerHost.Companion.DebugProcessInfo>) {
    val key = event.key
    // Events without a new value, such as removals, add no listener.
    val info = event.newValueOpt ?: return
    // The listener is detached when either the following lifetime or the process lifetime ends,
    // whichever comes first.
    val lt = followingLifetime.intersect(info.processLifetime)
    key.session.addSessionListener(object : XDebugSessionListener {
      override fun stackFrameChanged() {
        // Frame changes made under any non-local client id are skipped.
        if (!ClientId.isCurrentlyUnderLocalId) return
        val frame = key.session.currentStackFrame ?: return
        // Without a suspend context or active stack no id can be built, so nothing is fired.
        val stack = key.session.suspendContext?.activeExecutionStack ?: return
        val frameId = host.getOrCreateFrameId(stack, frame)
        info.model.changeFrame.fire(frameId)
      }
    }, lt.createNestedDisposable())
  }
}
