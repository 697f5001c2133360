// Stand-in for code-with-me's generated stack frame (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.SourcePositionModel

data class StackFrameModel(val id: Int, val name: String, val position: SourcePositionModel?)
