/*
 * Most states are singletons compared by identity, while DataReady and the error classes carry a
 * payload. Of these states, only Attached is active, so leaving it is the change RunningNowRemover
 * reacts to.
 */
package com.intellij.profiler.api

import com.intellij.notification.NotificationAction
import org.jetbrains.annotations.Nls

/**
 * The state of a profiling session, see [ProfilerProcess.getState].
 */
abstract class ProfilerState(private val readableName: String) {
  /** While active, the profiler is attached and can be stopped. */
  open val isActive: Boolean get() = false

  /**
   * Gives the fixed name, so every ProfilerError prints as ERROR whatever its reason.
   */
  override fun toString(): String = readableName
}

object Inactive : ProfilerState("INACTIVE")

object Attached : ProfilerState("ATTACHED") {
  override val isActive: Boolean get() = true
}

/** Profiling stopped and the data were read. */
class DataReady(val data: ProfilerData) : ProfilerState("DATA_READY")

object Terminated : ProfilerState("TERMINATED")

object Disposed : ProfilerState("DISPOSED")

/**
 * Open so that ProfilerErrorWithContext can add html and actions on top of the same plain reason.
 */
open class ProfilerError(@Nls val reason: String) : ProfilerState("ERROR")

/** An error told in html, with actions that may fix it. */
class ProfilerErrorWithContext(reason: String, @Nls val reasonHtml: String, vararg val actions: NotificationAction) : ProfilerError(reason)
