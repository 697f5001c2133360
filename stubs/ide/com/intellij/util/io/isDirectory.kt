// Stand-in for the IDE platform's Path.isDirectory() helper (of PathKt).
@file:JvmName("PathKt")
@file:JvmMultifileClass
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.isDirectory(): Boolean = Files.isDirectory(this)
