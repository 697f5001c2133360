/*
 * A target process that can be attached to, identified by its pid.
 */
package com.intellij.profiler.api

/**
 * A running local process the profiler can attach to.
 */
interface AttachableTargetProcess : ProfilerTargetProcess {
  val pid: Int
}
