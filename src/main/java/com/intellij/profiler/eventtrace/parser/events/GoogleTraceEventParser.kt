/*
 * Reads Chrome/Google trace-event JSON into a closable event holder, built on the generic JSON
 * flow of JSONTraceEventParser. The base parse asks getEventsNode for the events array, builds a
 * holder from getNodes and getLeaf, and turns each array item into a GoogleTraceEvent through
 * parseEvent. The two node levels key on "pid" and then "tid", and the leaf carries the
 * interval-tree parser that colours intervals. afterParse then writes that parser's time unit into
 * the holder's metadata.
 */
package com.intellij.profiler.eventtrace.parser.events

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.profiler.eventtrace.abstractevent.TraceEvent
import com.intellij.profiler.eventtrace.event.GoogleTraceEvent
import com.intellij.profiler.eventtrace.event.GoogleTraceEventTypesEnum
import com.intellij.profiler.eventtrace.event.GoogleTraceGlobalEventTypes
import com.intellij.profiler.eventtrace.exception.FieldMissedException
import com.intellij.profiler.eventtrace.exception.FieldWrongTypeEventException
import com.intellij.profiler.eventtrace.holder.ClosableEventHolder
import com.intellij.profiler.eventtrace.holder.HolderFactory
import com.intellij.profiler.eventtrace.intervals.EventToTreeGoogleEventParser
import com.intellij.profiler.eventtrace.parser.AnyParser
import com.intellij.profiler.eventtrace.parser.ColorParser
import com.intellij.profiler.eventtrace.parser.EventParser
import com.intellij.profiler.eventtrace.parser.IntParser
import com.intellij.profiler.eventtrace.parser.LongParser
import com.intellij.profiler.eventtrace.parser.MapParser
import com.intellij.profiler.eventtrace.parser.ResultLogger
import com.intellij.profiler.eventtrace.parser.StringParser
import com.intellij.profiler.eventtrace.parser.TypeInstantEventParser
import com.intellij.profiler.eventtrace.parser.parseNotNull
import com.intellij.ui.JBColor
import java.awt.Color
import java.util.concurrent.TimeUnit

/**
 * totalResultLogger only sizes the ResultLogger; the default of 1 matches the base class's own
 * logger.
 */
class GoogleTraceEventParser(totalResultLogger : Int = 1) : JSONTraceEventParser() {

    override var resultLogger = ResultLogger(totalResultLogger)

    /**
     * Handed to HolderFactory.getHolder in list order; the first entry reads "pid" and the second
     * "tid", so reordering them changes which key each holder level uses.
     */
    private val nodes = arrayListOf(
            HolderFactory.NodeHolderData("", "Empty", "pid", GoogleTraceGlobalEventTypes(GoogleTraceEventTypesEnum.GLOBAL)),
            HolderFactory.NodeHolderData("Process", "Process", "tid", GoogleTraceGlobalEventTypes(GoogleTraceEventTypesEnum.PROCESS))
    )

    /**
     * The unit of the events' ts and dur: microseconds (as complete events hold them). The four
     * colors give each interval a light-theme pastel and a darkened dark-theme variant.
     */
    val parser = EventToTreeGoogleEventParser(TimeUnit.MICROSECONDS, arrayOf(JBColor(Color(153, 204, 255), JBColor.BLUE.darkVariant.darker()),

            JBColor(Color(153, 255, 153), JBColor.GREEN.darkVariant.darker()),
            JBColor(Color(230, 153, 230), JBColor.YELLOW.darkVariant.darker()),
            JBColor(Color(255, 204, 153), JBColor.ORANGE.darkVariant.darker()))
            , this)

    /**
     * Must stay below parser: Kotlin runs property initializers in declaration order, so moving
     * this line up would capture a parser that is not yet set.
     */
    private val leaf = HolderFactory.LeafHolderData("Thread", "Thread", parser)

    override fun getNodes(): ArrayList<HolderFactory.NodeHolderData> {
        return nodes
    }

    override fun getLeaf(): HolderFactory.LeafHolderData {
        return leaf
    }

    /**
     * The JSON text of the node is used as the name passed to parseNotNull. Each call builds a
     * fresh map from Kotlin type to field parser, so a GoogleTraceEvent field of a type with no
     * key here has no parser to use.
     */
    override fun parseEvent(node: JsonNode): TraceEvent {
        val name = "event: $node"
        return parseNotNull<GoogleTraceEvent>(node, name, mapOf(
                Int::class to IntParser(),
                String::class to StringParser(),
                Long::class to LongParser(),
                Any::class to AnyParser(),
                Map::class to MapParser(),
                JBColor::class to ColorParser(),
                GoogleTraceEvent::class to EventParser(),
                GoogleTraceGlobalEventTypes::class to TypeInstantEventParser()
        ))
    }

    /**
     * Accepts an object such as {"traceEvents": [...]} or a bare top-level array. {} throws
     * FieldMissedException, and {"traceEvents": {}} throws FieldWrongTypeEventException. Either
     * exception is thrown before any holder is built.
     */
    override fun getEventsNode(mainNode: JsonNode): JsonNode {
        return if (!mainNode.has("traceEvents")) {
            if (mainNode.isArray) {
                mainNode // the document itself is the events array
            } else {
                throw FieldMissedException("traceEvents")
            }
        } else {
            val trace = mainNode.get("traceEvents")
            if (!trace.isArray) {
                throw FieldWrongTypeEventException("traceEvents", "Array", "Not array")
            }
            trace
        }
    }

    /**
     * Nothing needs setting up before events are added, so this hook is empty.
     */
    override fun beforeParse(node: JsonNode, holder: ClosableEventHolder) {}

    /**
     * Runs after all events are added. ts and dur are microseconds whatever the trace's
     * displayTimeUnit names (the unit it prefers to be shown in), so the tree parser and the
     * timeline keep microseconds; metadata must be a mutable map or the cast fails.
     */
    override fun afterParse(node: JsonNode, holder: ClosableEventHolder) {
        (holder.metadata as MutableMap<String, Any>)["displayTimeUnit"] = parser.timeUnit
    }
}
