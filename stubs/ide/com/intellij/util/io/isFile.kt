// Stand-in for the IDE platform's Path.isFile() helper (of PathKt).
@file:JvmName("PathKt")
@file:JvmMultifileClass
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.isFile(): Boolean = Files.isRegularFile(this)
