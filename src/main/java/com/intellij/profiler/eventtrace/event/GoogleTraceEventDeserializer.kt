/*
 * A Jackson deserializer that reads each event object as a tree, then pulls out fields through
 * parsers chosen by type. parse gives a nullable value, while parseNotNull's result is used as
 * non-null.
 */
package com.intellij.profiler.eventtrace.event

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.intellij.profiler.eventtrace.exception.DeprecatedEventException
import com.intellij.profiler.eventtrace.exception.UnknownTypeEventException
import com.intellij.profiler.eventtrace.parser.ColorParser
import com.intellij.profiler.eventtrace.parser.LongParser
import com.intellij.profiler.eventtrace.parser.MapParser
import com.intellij.profiler.eventtrace.parser.StringParser
import com.intellij.profiler.eventtrace.parser.TypeInstantEventParser
import com.intellij.profiler.eventtrace.parser.parse
import com.intellij.profiler.eventtrace.parser.parseNotNull
import com.intellij.ui.JBColor

/**
 * Reads one trace event object into the event class of its phase "ph": B/E duration, X complete, i instant (scope "s",
 * thread by default), M metadata. The deprecated phases throw DeprecatedEventException, other phases
 * UnknownTypeEventException; a missing or mistyped field throws the parsers' format exceptions.
 */
class GoogleTraceEventDeserializer : JsonDeserializer<GoogleTraceEvent>() {
  override fun deserialize(p: JsonParser, ctxt: DeserializationContext): GoogleTraceEvent {
    // Reading the whole object first lets fields be taken in any order, whatever their order in
    // the JSON.
    val node: JsonNode = p.codec.readTree(p)
    // The phase is read first, so deprecated and unknown phases are rejected before any other
    // field is parsed.
    val ph = parseNotNull<String>(node["ph"], "ph", parsers)
    if (ph in DEPRECATED_PHASES) throw DeprecatedEventException(ph)
    if (ph !in PHASES) throw UnknownTypeEventException(ph)
    val name = parse<String>(node["name"], "name", parsers)
    val cat = parse<String>(node["cat"], "cat", parsers)
    // pid and tid are required for every phase, while name, cat, args and cname are optional.
    val pid = parseNotNull<Long>(node["pid"], "pid", parsers)
    val tid = parseNotNull<Long>(node["tid"], "tid", parsers)
    val args = parse<Map<String, Any>>(node["args"], "args", parsers)
    val color = parse<JBColor>(node["cname"], "cname", parsers)
    // Metadata events are the only ones whose ts is optional, so they return before ts is
    // required.
    if (ph == "M") return MetadataGoogleTraceEvent(name, cat, ph, parse<Long>(node["ts"], "ts", parsers), pid, tid, args, color)
    val ts = parseNotNull<Long>(node["ts"], "ts", parsers)
    // Only X reads dur; B and E share DurationGoogleTraceEvent, and ph tells them apart.
    return when (ph) {
      "X" -> CompleteGoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color, parseNotNull<Long>(node["dur"], "dur", parsers))
      "i" -> InstantGoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color,
                                     parse<GoogleTraceGlobalEventTypes>(node["s"], "s", parsers)
                                     ?: GoogleTraceGlobalEventTypes(GoogleTraceEventTypesEnum.THREAD))
      else -> DurationGoogleTraceEvent(name, cat, ph, ts, pid, tid, args, color)
    }
  }

  private companion object {
    val PHASES = setOf("B", "E", "X", "i", "M")
    val DEPRECATED_PHASES = setOf("I", "S", "T", "p", "F")
    /**
     * One shared map of parsers, with one entry per field type this deserializer asks for, handed
     * to every parse call.
     */
    val parsers = mapOf(
      String::class to StringParser(),
      Long::class to LongParser(),
      Map::class to MapParser(),
      JBColor::class to ColorParser(),
      GoogleTraceGlobalEventTypes::class to TypeInstantEventParser()
    )
  }
}
