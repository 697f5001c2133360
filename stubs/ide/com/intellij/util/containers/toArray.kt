// Stand-in for the IDE platform's toArray helper
package com.intellij.util.containers

fun <T> Collection<T>.toArray(a: Array<T>): Array<T> = (this as java.util.Collection<T>).toArray(a)
