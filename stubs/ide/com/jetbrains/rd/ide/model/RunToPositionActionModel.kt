// Stand-in for the rd protocol's generated run-to-position command (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.DebuggerActionModel

data class RunToPositionActionModel(val position: SourcePositionModel) : DebuggerActionModel()
