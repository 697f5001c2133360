/*
 * Base for trace parsers whose result model is MODEL_TYPE. It holds the optional progress
 * indicator, the ResultLogger and two display flags that subclasses share. Parsing yields a
 * ClosableEventHolder that is built from getNodes and getLeaf. LineMouseListener turns a click on
 * the timeline into a detail label for the interval under the cursor.
 */
package com.intellij.profiler.eventtrace.parser.events

import com.intellij.execution.filters.Filter
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.eventtrace.holder.ClosableEventHolder
import com.intellij.profiler.eventtrace.holder.HolderFactory
import com.intellij.profiler.eventtrace.intervals.TraceEventLineInterval
import com.intellij.profiler.eventtrace.parser.ResultLogger
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.profiler.ui.timeline.TimelinePanel
import com.intellij.ui.OnePixelSplitter
import java.awt.event.MouseEvent
import java.awt.event.MouseListener
import java.io.File
import javax.swing.event.HyperlinkListener

abstract class TraceEventParser<MODEL_TYPE> {

    /**
     * Null means no progress is shown; subclasses check it before every use.
     */
    var progressIndicator : ProgressIndicator? = null

    /**
     * Open so a subclass can size the logger differently, as GoogleTraceEventParser does.
     */
    open var resultLogger = ResultLogger(1)

    abstract val traceEventPanel : TraceEventPanel<*>

    abstract fun parse(fileName : String, s: File) : ClosableEventHolder?

    abstract fun getResult(fileName : String, s: File, project: Project) : TraceEventPanel.ReloadResult<MODEL_TYPE>?

    abstract fun getNodes(): ArrayList<HolderFactory.NodeHolderData>
    abstract fun getLeaf(): HolderFactory.LeafHolderData

    var isCompact = true
    var isReverseList = true

    /**
     * Clicks replace the splitter's second component with the chosen interval's label; the filter
     * may be null and is passed on unchanged.
     */
    class LineMouseListener(private val timelinePanel: TimelinePanel<*,*>, private val window: OnePixelSplitter, private val hyperlinkListener: () -> HyperlinkListener, private val filter: Filter?) : MouseListener {
        override fun mouseClicked(e: MouseEvent?) {
            if (e == null) return
            val intervals = timelinePanel.getIntervalsAt(e.x, e.y)
            val element = if (intervals.size > 1) {
                // Converts the pixel x into timeline units so it can be compared with interval
                // start and end values.
                val mouse = timelinePanel.chart.toWorldCoordinate(e.x)
                // prefer the interval whose middle is closest to the cursor, then the shortest one
                val comparator = Comparator.comparingLong<TimelineModel.TimelineInterval<*>> { Math.abs((it.start + it.end) / 2 - mouse) }
                        .thenComparingLong { Math.abs(it.end - it.start) }
                // Example: with [0,100] and [40,60] and the mouse at 50, both midpoints are 0
                // away, so the shorter [40,60] wins. Midpoints use integer division.
                intervals.minWithOrNull(comparator)
            } else {
                // An empty list gives null, and a single hit is taken as is.
                intervals.firstOrNull()
            }
            // A click on empty space or on a non-line interval leaves the panel unchanged.
            if (element !is TraceEventLineInterval) return
            window.secondComponent = element.toLabel(filter, hyperlinkListener)
        }

        /**
         * Only clicks matter; the other mouse events are ignored.
         */
        override fun mousePressed(e: MouseEvent?) {}

        override fun mouseReleased(e: MouseEvent?) {}

        override fun mouseEntered(e: MouseEvent?) {}

        override fun mouseExited(e: MouseEvent?) {}
    }
}
