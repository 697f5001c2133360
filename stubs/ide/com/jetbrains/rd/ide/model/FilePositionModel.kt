// Stand-in for the rd protocol's generated file position (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

data class FilePositionModel(val filePath: String, val line: Int, val column: Int)
