// Stand-in for code-with-me's generated console kinds (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

enum class ExecutionConsoleKind { Default, TerminalExecutionConsole, BeControlledConsole }
