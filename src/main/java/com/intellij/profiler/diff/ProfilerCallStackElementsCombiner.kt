/*
 * Decides how call stack elements from two profiler snapshots are matched and merged when they are
 * diffed. find returns the first registered extension that accepts the given process or dump
 * panel. If none does, it falls back to Default, which matches elements by full name and keeps the
 * first element of a matched pair.
 */
package com.intellij.profiler.diff

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.profiler.AbstractProfilerToolWindowPanel
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerProcessPanel
import com.intellij.profiler.api.BaseCallStackElement
import org.jetbrains.annotations.ApiStatus

/**
 * To compare two profiler snapshots some IDE code has to understand that two [BaseCallStackElement] instances match.
 * The default approach is to compare [BaseCallStackElement.fullName].
 */
@ApiStatus.Experimental
abstract class ProfilerCallStackElementsCombiner {
  companion object {

    val EP_NAME: ExtensionPointName<ProfilerCallStackElementsCombiner> =
      ExtensionPointName("com.intellij.profiler.diff.profilerCallStackElementsCombiner")

    /**
     * A null panel yields Default without consulting any extension, and a panel that is neither a
     * process nor a dump panel throws IllegalArgumentException. Each extension is asked through
     * its isApplicableTo overload for the panel's actual type.
     */
    fun find(profilerPanel: AbstractProfilerToolWindowPanel?): ProfilerCallStackElementsCombiner =
      when (profilerPanel) {
        is ProfilerProcessPanel -> EP_NAME.findFirstSafe { it.isApplicableTo(profilerPanel) }
        is ProfilerDumpPanel -> EP_NAME.findFirstSafe { it.isApplicableTo(profilerPanel) }
        null -> null
        else -> throw IllegalArgumentException("Unknown panel of class ${profilerPanel.javaClass}")
      } ?: Default
  }

  protected abstract fun isApplicableTo(processPanel: ProfilerProcessPanel): Boolean

  protected abstract fun isApplicableTo(dumpPanel: ProfilerDumpPanel): Boolean

  abstract fun same(first: BaseCallStackElement, second: BaseCallStackElement): Boolean

  abstract fun combineSame(first: BaseCallStackElement, second: BaseCallStackElement): BaseCallStackElement

  /**
   * Both isApplicableTo overloads return false, so find reaches Default only as the fallback. Its
   * combineSame returns the first element unchanged.
   */
  object Default : ProfilerCallStackElementsCombiner() {
    override fun isApplicableTo(processPanel: ProfilerProcessPanel): Boolean = false

    override fun isApplicableTo(dumpPanel: ProfilerDumpPanel): Boolean = false

    override fun same(first: BaseCallStackElement, second: BaseCallStackElement): Boolean =
      first.fullName() == second.fullName()

    override fun combineSame(first: BaseCallStackElement, second: BaseCallStackElement) = first
  }
}
