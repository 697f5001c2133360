/*
 * Supplies a flame graph model with no data: empty, rootless, with no children or nodes.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.profiler.api.Fraction

class EmptyFlameGraphModel<T : Any> : FlameGraphModel<T> {
    override fun isEmpty(): Boolean = true
    override val root: T? = null
    override fun getChildren(node: T): List<T> = listOf()
    /**
     * Both fraction methods report any child as its parent's whole.
     */
    override fun getFractionOfParent(parent: T, child: T): Double = 1.0
    override fun getExactFractionOfParent(parent: T, child: T): Fraction = Fraction.ONE
    override fun createNodes(): FlameGraphNodes<T> = FlameGraphNodes.empty()
}
