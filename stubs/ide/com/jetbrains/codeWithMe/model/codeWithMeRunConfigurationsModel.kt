// Stand-in for code-with-me's generated accessor of the run configurations model (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution

val Solution.codeWithMeRunConfigurationsModel: CodeWithMeRunConfigurationsModel
  get() = getOrCreateExtension("codeWithMeRunConfigurationsModel", ::CodeWithMeRunConfigurationsModel)
