// Stand-in for code-with-me's generated user id model (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class RdUserId(val clientIdValue: String)
