// Stand-in for code-with-me's generated breakpoint presentation update (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel

data class BreakpointPresentationModel(val id: Int, val icon: IconModel?, val errorMessage: String?)
