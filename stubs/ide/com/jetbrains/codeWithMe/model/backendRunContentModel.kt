// Stand-in for code-with-me's generated accessor of the run content model (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution

val Solution.backendRunContentModel: BackendRunContentModel get() = getOrCreateExtension("backendRunContentModel", ::BackendRunContentModel)
