/*
 * Collects the timed events of one level in start order and turns them into a Swing tree of
 * interval lists. safeAdd takes rename metadata for this level and appends timed events, rejecting
 * any whose start goes backwards. On close, forcePush merges these events with the higher-level
 * global lists by start time. safeBuildNode then uses buildList to sort events into rows by split
 * nesting depth, lets the parser turn each row into intervals, and wraps the rows in tree nodes.
 */
package com.intellij.profiler.eventtrace.holder

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.eventtrace.abstractevent.MetadataRenameEventType
import com.intellij.profiler.eventtrace.abstractevent.SplitType
import com.intellij.profiler.eventtrace.abstractevent.TraceDurationEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceMetadataEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceSplitEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceTimeEvent
import com.intellij.profiler.eventtrace.exception.IncompleteDurationEventException
import com.intellij.profiler.eventtrace.exception.IncorrectTimeSequenceExceptions
import com.intellij.profiler.eventtrace.intervals.TraceEventLineInterval
import com.intellij.profiler.eventtrace.intervals.TraceEventLineIntervalList
import com.intellij.profiler.eventtrace.parser.IteratorCombinatorParser
import com.intellij.profiler.eventtrace.utils.durationAdd
import com.intellij.util.containers.ComparatorUtil

import java.util.LinkedList

import javax.swing.tree.DefaultMutableTreeNode

import kotlin.reflect.KClass

/**
 * level is matched against rename metadata; name changes when such an event arrives, and parser
 * turns each depth row into intervals.
 */
@Suppress("MemberVisibilityCanPrivate")
open class EventLeafHolder(val level: String, name: String, val parser: IteratorCombinatorParser<TraceTimeEvent, TraceEventLineInterval>)
    : ClosableEventHolder() {
    var name: String = name
    private var events = ArrayList<TraceTimeEvent>()

    /**
     * Returns true only for a rename aimed at this holder's level; subclasses may override it to
     * consume other metadata.
     */
    open fun metadataAdd(e: TraceMetadataEvent): Boolean {
        if (e.metadata is MetadataRenameEventType) {
            if ((e.metadata as MetadataRenameEventType).level == level) {
                name = (e.metadata as MetadataRenameEventType).name
                return true
            }
        }
        return false
    }

    override fun safeAdd(e: TraceEvent) {
        // Consumed metadata is not stored; anything that is not a TraceTimeEvent is then dropped
        // silently.
        if (e is TraceMetadataEvent && metadataAdd(e)) {
            return
        }
        if (e is TraceTimeEvent) {
            // Starts must not decrease: equal starts are allowed, so 5 then 5 passes while 5 then
            // 4 throws.
            if (events.isNotEmpty() && events.last().start > e.start) {
                throw IncorrectTimeSequenceExceptions()
            }
            events.add(e)
        }
    }

    override fun forcePush(higherLevelEvents: LinkedList<ArrayList<TraceGlobalEvent>>) {
        // Merges own events with the higher level lists in order of start time
        val events = ArrayList<TraceTimeEvent>()
        // positions[i] is the read cursor into higherLevelEvents[i]; all cursors start at the list
        // head.
        val positions = ArrayList(higherLevelEvents.map { 0 })

        var rowPosition = 0
        // Total number of events still to take; the loop ends once every list is used up.
        var allCount = higherLevelEvents.stream().mapToInt { it.size }.sum() + this.events.size
        while (allCount > 0) {
            // Collects the smallest start among the current heads of the own list and each
            // higher-level list.
            var _minima: Long? = null
            val minima: Long
            fun setMinimaIfLess(value: Long) {
                if (_minima == null) {
                    _minima = value
                } else {
                    _minima = ComparatorUtil.min(_minima!!, value)
                }
            }
            if (this.events.size > rowPosition) {
                setMinimaIfLess(this.events[rowPosition].start)
            }

            higherLevelEvents.forEachIndexed { i, list ->
                if (positions[i] < list.size) {
                    setMinimaIfLess(list[positions[i]].start)
                }
            }
            if (_minima == null) {
                error("Can't find minima")
            }
            minima = _minima!!

            // On a tie the own event is taken first, one per pass; for example, own [3,7] and
            // higher [[3,5]] merge as own 3, higher 3, 5, 7.
            if (this.events.size > rowPosition && this.events[rowPosition].start == minima) {
                events += this.events[rowPosition]
                rowPosition++
                allCount--
                continue
            }

            // With no own event at the minimum, every higher-level head equal to it is taken in
            // the same pass, in list order.
            higherLevelEvents.forEachIndexed { i, list ->
                if (positions[i] < list.size && list[positions[i]].start == minima) {
                    events += list[positions[i]]
                    positions[i]++
                    allCount--
                }
            }

        }
        // The merged list replaces the own events, so later builds also see the global events.
        this.events = events
    }

    override fun safeBuildNode(isCompact: Boolean,
                               isReverseList: Boolean,
                               progressIndicator: ProgressIndicator,
                               model: KClass<*>): DefaultMutableTreeNode {
        val tree = buildList(isReverseList)

        val globalNode: DefaultMutableTreeNode
        // Compact mode with a single row gives one node carrying the holder name; otherwise a name
        // node gets one unnamed child per row.
        if (isCompact && tree.size == 1) {
            val finalNode = DefaultMutableTreeNode(
                TraceEventLineIntervalList(
                    ArrayList(parser.apply(tree[0].iterator())!!), name
                )
            )
            durationAdd(finalNode)

            globalNode = finalNode
        } else {
            val nodeLevel0 = DefaultMutableTreeNode(name)
            for (lineTimeEvent in tree) {
                nodeLevel0.add(
                    DefaultMutableTreeNode(
                        TraceEventLineIntervalList(
                            ArrayList(parser.apply(lineTimeEvent.iterator())!!), ""
                        )
                    )
                )
                // On cancellation the rows built so far are returned without durationAdd;
                // buildTree then drops the result.
                if (progressIndicator.isCanceled) {
                    return nodeLevel0
                }
            }
            durationAdd(nodeLevel0)

            globalNode = nodeLevel0
        }
        return globalNode
    }

    /**
     * Pads with empty rows until index depth exists: depth 2 on an empty list adds three rows.
     */
    private fun safeAddToList(lineTimeEvent: TraceTimeEvent, tree: ArrayList<ArrayList<TraceTimeEvent>>, depth: Int) {
        while (tree.size <= depth) {
            tree.add(ArrayList())
        }
        tree[depth].add(lineTimeEvent)
    }

    /**
     * A BEGIN is recorded at the current depth before going deeper, and an END goes back up first,
     * so each END lands on its BEGIN's row; for example, B, d, B, E, E puts B and E at row 0 and
     * d, B, E at row 1.
     */
    private fun buildList(isReverseList: Boolean = false): ArrayList<ArrayList<TraceTimeEvent>> {
        val tree = ArrayList<ArrayList<TraceTimeEvent>>()

        var depth = 0
        events.forEach {
            // Events of any other kind are skipped and appear in no row.
            when (it) {
                is TraceDurationEvent, is TraceGlobalEvent -> safeAddToList(it, tree, depth)
                is TraceSplitEvent -> {
                    when (it.splitType) {
                        SplitType.BEGIN -> {
                            safeAddToList(it, tree, depth)
                            depth++
                        }
                        SplitType.END -> {
                            // Only a surplus END is rejected here; BEGINs still open after the
                            // last event raise no error.
                            if (depth == 0) {
                                throw IncompleteDurationEventException()
                            }
                            depth--
                            safeAddToList(it, tree, depth)
                        }
                    }
                }
            }
        }

        // Reversing puts the deepest row first and row 0 last.
        if (isReverseList) {
            tree.reverse()
        }
        return tree
    }
}
