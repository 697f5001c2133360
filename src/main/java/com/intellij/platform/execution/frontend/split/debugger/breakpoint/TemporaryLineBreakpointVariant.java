/*
 * A Java subclass of the inner class XLineBreakpointAllVariant. The qualified type.super(position)
 * call is how Java runs an inner class's super constructor with its enclosing instance, here the
 * given TemporaryLineBreakpointType.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint;

import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;

/**
 * The only variant a temporary breakpoint offers on a line that already has a user breakpoint: the whole line, without properties.
 */
final class TemporaryLineBreakpointVariant extends XLineBreakpointType<XBreakpointProperties<?>>.XLineBreakpointAllVariant {
  TemporaryLineBreakpointVariant(TemporaryLineBreakpointType type, XSourcePosition position) {
    type.super(position);
  }
}
