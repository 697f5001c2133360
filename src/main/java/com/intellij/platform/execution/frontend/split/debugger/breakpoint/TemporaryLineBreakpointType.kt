/*
 * Defines a line breakpoint type that can be placed only while the temporary-breakpoints feature
 * flag is on, carries no properties and shows an animated icon; when a non-temporary line
 * breakpoint already occupies the line, its variant list narrows to one temporary variant.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.AnimatedIcon
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.thinclient.features.ThinClientFeatures
import javax.swing.Icon

class TemporaryLineBreakpointType : XLineBreakpointType<XBreakpointProperties<*>>("ThinClientTempBreakpointType", "") {
  override fun createBreakpointProperties(file: VirtualFile, line: Int): XBreakpointProperties<*>? = null
  /**
   * Placement depends only on the feature flag; the file, line and project are ignored.
   */
  override fun canPutAt(file: VirtualFile, line: Int, project: Project): Boolean = ThinClientFeatures.TEMPORARY_BREAKPOINTS.isEnabled()

  override fun getEnabledIcon(): Icon = AnimatedIcon.Default()

  override fun computeVariants(project: Project, position: XSourcePosition): List<XLineBreakpointType<XBreakpointProperties<*>>.XLineBreakpointVariant> {
    val manager = XDebuggerManager.getInstance(project)
    // A user line breakpoint already sits on this line: offer only the temporary variant
    val hasUserLineBreakpoint = manager.breakpointManager.allBreakpoints.any { it is XLineBreakpoint<*> && it.type !is TemporaryLineBreakpointType && it.fileUrl == position.file.url && it.line == position.line }
    // Breakpoints of this same type are excluded from the check, so an existing temporary
    // breakpoint alone never narrows the list.
    return if (hasUserLineBreakpoint) {
      listOf(TemporaryLineBreakpointVariant(this, position))
    }
    else {
      super.computeVariants(project, position)
    }
  }
}
