// Stand-in for code-with-me's generated suspend context of a session (com.jetbrains.codeWithMe, not available): whether a breakpoint stopped it.
package com.jetbrains.codeWithMe.model

class SuspendContextModel(activeStack: CodeWithMeExecutionStackModel?, val isOnBreakpoint: Boolean) : CodeWithMeSuspendContextModel(activeStack)
