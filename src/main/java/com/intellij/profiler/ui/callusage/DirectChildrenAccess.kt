/*
 * Answers each child query through getChildren, so subclasses implement only that method.
 */
package com.intellij.profiler.ui.callusage

abstract class DirectChildrenAccess<T> : ChildrenAccess<T> {
    override fun getChild(parent: T, index: Int): T = getChildren(parent)[index]
    override fun getChildCount(parent: T): Int = getChildren(parent).size
    /**
     * Returns -1 when the child is absent, matching by equals.
     */
    override fun getIndexOfChild(parent: T, child: T): Int = getChildren(parent).indexOf(child)
}
