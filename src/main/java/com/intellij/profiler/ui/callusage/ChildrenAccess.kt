/*
 * Declares how to navigate a tree of T: listing children, fetching by index, counting, and
 * locating a child.
 */
package com.intellij.profiler.ui.callusage

interface ChildrenAccess<T> {
    fun getChildren(parent: T): List<T>
    fun getChild(parent: T, index: Int): T
    fun getChildCount(parent: T): Int
    fun getIndexOfChild(parent: T, child: T): Int
}
