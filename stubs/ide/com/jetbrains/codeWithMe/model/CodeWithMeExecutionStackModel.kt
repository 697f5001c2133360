// Stand-in for code-with-me's generated execution stack (com.jetbrains.codeWithMe, not available): its frames come by call, from a first index.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall

class CodeWithMeExecutionStackModel(val name: String) {
  val computeFrames = RdCall<Int, List<StackFrameModel>>()
}
