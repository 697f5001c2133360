// Stand-in for code-with-me's generated test event SuiteFinished (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class SuiteFinished(executionId: Long, val name: String, val id: String) : TestsModel(executionId)
