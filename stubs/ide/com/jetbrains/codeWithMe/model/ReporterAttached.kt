// Stand-in for code-with-me's generated test event ReporterAttached (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class ReporterAttached(executionId: Long) : TestsModel(executionId)
