// Stand-in for code-with-me's generated execution target (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class ExecutionTargetModel(val id: String, val displayName: String)
