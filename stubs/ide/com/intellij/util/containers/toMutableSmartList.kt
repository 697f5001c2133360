// Stand-in for the IDE platform's Collection.toMutableSmartList(): a mutable SmartList copy.
package com.intellij.util.containers

import com.intellij.util.SmartList

fun <T> Collection<T>.toMutableSmartList(): MutableList<T> = SmartList<T>().also { it.addAll(this) }
