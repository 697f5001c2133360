// Stand-in for code-with-me's generated console content type (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

data class ConsoleContentTypeModel(val name: String, val attributesKey: String)
