// Stand-in for code-with-me's generated test event RootPresentation (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class RootPresentation(executionId: Long, val presentation: String, val comment: String?, val locationUrl: String?) : TestsModel(executionId)
