// Stand-in for code-with-me's generated run history state (com.jetbrains.codeWithMe, not available): started and pinned configuration ids.
package com.jetbrains.codeWithMe.model

data class StartHistoryStateModel(val history: List<String>, val pinned: List<String>)
