// Stand-in for code-with-me's generated test event SuiteTreeNodeAdded (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class SuiteTreeNodeAdded(executionId: Long, val isSuite: Boolean, val name: String, val locationUrl: String?, val id: String, val parentId: String?) : TestsModel(executionId)
