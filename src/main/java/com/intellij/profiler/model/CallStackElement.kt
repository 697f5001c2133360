/*
 * Interns a string when an interner is given, otherwise returns it unchanged.
 */
package com.intellij.profiler.model

import com.intellij.util.containers.Interner

internal fun String.tryIntern(interner: Interner<String>?): String = interner?.intern(this) ?: this
