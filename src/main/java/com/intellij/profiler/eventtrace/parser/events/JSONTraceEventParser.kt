/*
 * Drives parsing of one JSON trace file. parse reads the whole file into a Jackson tree and lets
 * the subclass pick the events array. It then builds the holder from the subclass's nodes and leaf
 * and runs beforeParse, parseEvents and afterParse in that order. The first two thirds of the
 * progress bar track this work.
 */
package com.intellij.profiler.eventtrace.parser.events

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.profiler.eventtrace.abstractevent.TraceEvent
import com.intellij.profiler.eventtrace.exception.TraceEventFormatException
import com.intellij.profiler.eventtrace.holder.ClosableEventHolder
import com.intellij.profiler.eventtrace.holder.HolderFactory
import com.intellij.profiler.profilerMessage
import java.io.File

abstract class JSONTraceEventParser : TraceEventParserTimeLine() {
    abstract fun parseEvent(node: JsonNode): TraceEvent

    /**
     * A TraceEventFormatException on one item is logged and the loop moves on; any other exception
     * ends the whole parse. On cancel it returns at once, skipping the remaining items and the
     * close call.
     */
    open fun parseEvents(eventHolder: ClosableEventHolder, node: JsonNode) {
        for ((index, item) in node.withIndex()) {
            if(progressIndicator != null) {
                if(progressIndicator!!.isCanceled) return
                // Example: item 50 of 100 gives 50/100 × 2/3 ≈ 0.333.
                progressIndicator!!.fraction = index.toDouble() / node.size() * (2.0 / 3)
            }
            try {
                val event = parseEvent(item)
                // Counted only after parseEvent succeeds, so count tallies events that parsed, not
                // array items.
                resultLogger.count ++

                eventHolder.add(event)
            } catch (e: TraceEventFormatException) {
                resultLogger.addException(e)
            }
        }
        // Runs once, after the last item has been added.
        eventHolder.close()
    }

    abstract fun getEventsNode(mainNode: JsonNode): JsonNode

    abstract fun beforeParse(node: JsonNode, holder: ClosableEventHolder)
    abstract fun afterParse(node: JsonNode, holder: ClosableEventHolder)

    override fun parse(fileName : String, s: File): ClosableEventHolder? {
        if(progressIndicator != null) {
            progressIndicator!!.fraction = 0.0
            progressIndicator!!.text = profilerMessage("profiler.eventtracer.progress.text.start.parse", fileName)
        }
        val mapper = ObjectMapper()
        // The whole file is loaded into memory as a tree before any event is parsed.
        val mainNode: JsonNode = mapper.readTree(s)
        val eventsNode: JsonNode = getEventsNode(mainNode)

        val holder = HolderFactory.getHolder(getNodes(), getLeaf())
        beforeParse(mainNode, holder)
        parseEvents(holder, eventsNode)
        afterParse(mainNode, holder)
        // Bumped before the cancel check, so a cancelled parse is still counted.
        resultLogger.currentCountParsers++
            if(progressIndicator != null) {
                // If cancelled, null is returned and the built holder is dropped.
                if(progressIndicator!!.isCanceled) return null
        }
        return holder
    }
}
