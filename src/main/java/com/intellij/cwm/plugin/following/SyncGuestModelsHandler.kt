/*
 * Resolves a frame id from whomHost to its frame, registers that frame on whoHost with no stack,
 * and fires the resulting id through whoSession's changeFrame signal.
 */
package com.intellij.cwm.plugin.following

import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

private class SyncGuestModelsHandler(
  private val whomHost: BackendDebuggerHost,
  private val whoHost: BackendDebuggerHost,
  private val whoSession: CodeWithMeDebuggerSessionModel,
) : (Int) -> Unit {
  override fun invoke(whomFrameId: Int) {
    // Ids unknown to whomHost are dropped without firing anything.
    val frame = whomHost.tryGetFrameById(whomFrameId) ?: return
    val frameId = whoHost.getOrCreateFrameId(null, frame)
    whoSession.changeFrame.fire(frameId)
  }
}
