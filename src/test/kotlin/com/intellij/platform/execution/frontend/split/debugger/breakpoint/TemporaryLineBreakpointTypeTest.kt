/*
 * Tests TemporaryLineBreakpointType. It checks which variants computeVariants offers for a line,
 * depending on the breakpoints already there, and how canPutAt follows the
 * thinclient.temporary.breakpoints system property. A second line type with its own id plays the
 * part of an ordinary user breakpoint type.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import java.nio.file.Path
import javax.swing.Icon
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertIsNot
import kotlin.test.assertTrue

class TemporaryLineBreakpointTypeTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("debug", null)
  private val file = VirtualFile(Path.of("/work/demo/Main.kt"))
  private val type = TemporaryLineBreakpointType()
  private val breakpoints = XDebuggerManager.getInstance(project).breakpointManager
  private fun at(line: Int) = object : XSourcePosition {
    override val file get() = this@TemporaryLineBreakpointTypeTest.file
    override val line get() = line
  }

  /**
   * It borrows the temporary type's icon, and createBreakpointProperties returns null, so adding
   * one needs no properties.
   */
  private val userType = object : XLineBreakpointType<XBreakpointProperties<*>>("java-line", "Line") {
    override fun createBreakpointProperties(file: VirtualFile, line: Int): XBreakpointProperties<*>? = null
    override fun getEnabledIcon(): Icon = type.getEnabledIcon()
  }

  @Test
  fun `on a line with a user breakpoint only the temporary variant is offered`() {
    breakpoints.addLineBreakpoint(type, file.url, 3, null)
    assertIsNot<TemporaryLineBreakpointVariant>(type.computeVariants(project, at(3)).single())

    breakpoints.addLineBreakpoint(userType, file.url, 3, null)
    assertIs<TemporaryLineBreakpointVariant>(type.computeVariants(project, at(3)).single())
    assertIsNot<TemporaryLineBreakpointVariant>(type.computeVariants(project, at(4)).single())
  }

  @Test
  fun `temporary breakpoints go anywhere while the feature is on, and carry no properties`() {
    assertTrue(type.canPutAt(file, 1, project))
    // With the property unset, canPutAt is true. Setting it to false turns placement off, and
    // finally clears it again for later checks and tests.
    System.setProperty("thinclient.temporary.breakpoints", "false")
    try {
      assertFalse(type.canPutAt(file, 1, project))
    }
    finally {
      System.clearProperty("thinclient.temporary.breakpoints")
    }
    // The single variant for a free line creates null properties.
    assertEquals(null, type.computeVariants(project, at(1)).single().createProperties())
  }
}
