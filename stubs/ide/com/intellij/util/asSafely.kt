// Stand-in for the IDE platform's asSafely
package com.intellij.util

inline fun <reified T> Any?.asSafely(): T? = this as? T
