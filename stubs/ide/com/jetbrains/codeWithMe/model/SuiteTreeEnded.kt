// Stand-in for code-with-me's generated test event SuiteTreeEnded (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class SuiteTreeEnded(executionId: Long, val name: String) : TestsModel(executionId)
