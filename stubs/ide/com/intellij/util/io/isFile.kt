// Stand-in for the IDE platform's Path.isFile() / isFile helpers (of PathKt).
@file:JvmName("PathKt")
@file:JvmMultifileClass
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.isFile(): Boolean = Files.isRegularFile(this)

@get:JvmName("isFileProperty")
val Path.isFile: Boolean get() = Files.isRegularFile(this)
