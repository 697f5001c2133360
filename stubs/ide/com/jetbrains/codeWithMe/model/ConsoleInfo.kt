// Stand-in for code-with-me's generated console description (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ui.bindable.BeControl

data class ConsoleInfo(val consoleTextControlId: TextControlId?, val executionConsoleKind: ExecutionConsoleKind, val beModel: BeControl?)
