// Stand-in for code-with-me's generated run configuration factory (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class CodeWithMeConfigurationFactoryModel(val id: String, val name: String)
