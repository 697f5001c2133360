/*
 * Base lifecycle for event holders: events are added while the holder is open, close merges in
 * higher-level events, and only then can a Swing tree be built. add, close and buildNode guard the
 * closed flag and delegate to protected hooks that subclasses implement. buildTree wraps buildNode
 * with progress text, cancellation checks and a final compressRelaxTree pass.
 */
package com.intellij.profiler.eventtrace.holder

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.eventtrace.abstractevent.TraceEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEvent
import com.intellij.profiler.eventtrace.utils.compressRelaxTree
import com.intellij.profiler.profilerMessage

import java.util.LinkedList

import javax.swing.tree.DefaultMutableTreeNode

import kotlin.reflect.KClass

abstract class ClosableEventHolder {
    private var closed = false

    class BuildUnclosedException : Exception("Try to build a tree from non-closed holder")

    val metadata = HashMap<String, Any>()

    fun add(e: TraceEvent) {
        /**
         * Adding after close fails here with IllegalStateException, so subclasses' safeAdd only
         * ever sees an open holder.
         */
        check(!closed) { "Closed holder but try to add event" }
        safeAdd(e)
    }

    protected abstract fun safeAdd(e: TraceEvent)

    /**
     * The flag is set before forcePush runs, so events are refused while merging; with the default
     * empty list the subclass merges only its own events.
     */
    fun close(higherLevelEvents: LinkedList<ArrayList<TraceGlobalEvent>> = LinkedList()) {
        closed = true
        forcePush(higherLevelEvents)
    }

    protected abstract fun forcePush(higherLevelEvents: LinkedList<ArrayList<TraceGlobalEvent>>)

    fun buildNode(isCompact: Boolean = true,
                  isReverseList: Boolean = false,
                  progressIndicator: ProgressIndicator,
                  model: KClass<*>): DefaultMutableTreeNode {
        // An open holder throws BuildUnclosedException here, not the IllegalStateException that
        // add uses.
        if (!closed) {
            throw BuildUnclosedException()
        }
        return safeBuildNode(isCompact, isReverseList, progressIndicator, model)
    }

    protected abstract fun safeBuildNode(isCompact: Boolean = true,
                                         isReverseList: Boolean = false,
                                         progressIndicator: ProgressIndicator,
                                         model: KClass<*>): DefaultMutableTreeNode

    fun buildTree(isCompact: Boolean = true, isReverseList: Boolean = false,
                  it: ProgressIndicator,
                  model: KClass<*>): DefaultMutableTreeNode? {
        it.text = profilerMessage("profiler.eventtracer.progress.text.build.tree")

        val root = buildNode(isCompact, isReverseList, it, model)
        // A cancelled build may return a partial node, so it is dropped before compression.
        if (it.isCanceled) {
            return null
        }
        val isEnded = compressRelaxTree(root, it)
        // A false result from compressRelaxTree also yields null instead of the root.
        if (!isEnded) {
            return null
        }
        return root
    }
}
