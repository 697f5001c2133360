// Stand-in for code-with-me's generated light suspend context (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class LightSuspendContextModel(val onBreakpoint: Boolean)
