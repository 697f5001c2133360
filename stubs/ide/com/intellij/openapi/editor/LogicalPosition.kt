// Stand-in for the IDE platform's LogicalPosition: a line and column.
package com.intellij.openapi.editor

data class LogicalPosition(val line: Int, val column: Int)
