// Stand-in for the rd protocol's generated source position (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

data class SourcePositionModel(val fileUrl: String, val line: Int)
