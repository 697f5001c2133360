/*
 * Gives a target's short and full names plus an optional icon, which is null unless an
 * implementation supplies one.
 */
package com.intellij.profiler.api

import javax.swing.Icon

/**
 * The process being profiled.
 */
interface ProfilerTargetProcess {
  val shortName: String
  val fullName: String
  val icon: Icon? get() = null
}
