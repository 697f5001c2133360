// Stand-in for code-with-me's generated accessor of the test run model (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution

val Solution.testsRunContentModel: TestsRunContentModel get() = getOrCreateExtension("testsRunContentModel", ::TestsRunContentModel)
