// Stand-in for code-with-me's generated test event SuiteTreeStarted (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class SuiteTreeStarted(executionId: Long, val name: String, val locationUrl: String?, val id: String, val parentId: String?) : TestsModel(executionId)
