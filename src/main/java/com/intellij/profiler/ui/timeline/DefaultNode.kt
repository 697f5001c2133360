/*
 * Wraps one optional value of any type as a tree node, with nothing else.
 */
package com.intellij.profiler.ui.timeline

class DefaultNode<T>(val data: T?)
