package com.intellij.profiler

import com.intellij.profiler.model.ThreadInfo

/**
 * One sampled call stack of [thread], outermost frame first, seen [value] times.
 */
data class Stack<out T>(val thread: ThreadInfo, val frames: List<T>, val value: Long)
