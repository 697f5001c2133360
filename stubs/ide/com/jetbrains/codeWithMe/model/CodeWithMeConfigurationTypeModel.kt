// Stand-in for code-with-me's generated run configuration type (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel

data class CodeWithMeConfigurationTypeModel(
  val id: String, val displayName: String, val configurationTypeDescription: String, val icon: IconModel?,
  val tag: String, val helpTopic: String?, val isManaged: Boolean,
)
