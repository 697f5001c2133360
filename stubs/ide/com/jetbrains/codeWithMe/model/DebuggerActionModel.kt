// Stand-in for code-with-me's generated debugger command base (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

abstract class DebuggerActionModel
