// Stand-in for code-with-me's generated test navigation request (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class TestNavigation(val executionId: Long, val path: String, val requestFocus: Boolean)
