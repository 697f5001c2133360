package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.rd.ide.model.SourcePositionModel

/**
 * The position as the backend names it: the file's URL and the line.
 */
fun XSourcePosition.toModel(): SourcePositionModel = SourcePositionModel(file.url, line)
