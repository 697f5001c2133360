// Stand-in for code-with-me's generated test event TestStarted (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class TestStarted(executionId: Long, val name: String, val id: String, val parentId: String?, val locationUrl: String?) : TestsModel(executionId)
