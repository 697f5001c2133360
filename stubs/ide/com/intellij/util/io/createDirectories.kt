// Stand-in for the IDE platform's Path.createDirectories() helper.
@file:JvmName("PathKt")
@file:JvmMultifileClass
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.createDirectories(): Path = Files.createDirectories(this)
