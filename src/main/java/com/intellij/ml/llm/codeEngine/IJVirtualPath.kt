package com.intellij.ml.llm.codeEngine

/**
 * A path inside the IDE's virtual file system, as code-engine strategies address files.
 */
data class IJVirtualPath(val url: String)
