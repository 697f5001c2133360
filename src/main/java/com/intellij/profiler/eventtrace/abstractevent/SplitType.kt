/*
 * Tells whether a split event is the begin or the end half of a pair.
 */
package com.intellij.profiler.eventtrace.abstractevent

enum class SplitType { BEGIN, END }
