// Stand-in for code-with-me's generated accessor of the debugger model (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution

val Solution.debuggerModel: DebuggerModel get() = getOrCreateExtension("debuggerModel", ::DebuggerModel)
