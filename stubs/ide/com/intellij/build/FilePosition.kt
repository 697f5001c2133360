// Stand-in for the IDE platform's place in a file named by a build message.
package com.intellij.build

import java.io.File

data class FilePosition(val file: File, val startLine: Int, val startColumn: Int)
