// Stand-in for code-with-me's generated suspend context (com.jetbrains.codeWithMe, not available): the active stack and, by call, all stacks.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall

open class CodeWithMeSuspendContextModel(val activeStack: CodeWithMeExecutionStackModel?) {
  val computeStacks = RdCall<Unit, List<CodeWithMeExecutionStackModel>>()
}
