/*
 * Binds any JSON container node, object or array, to a GoogleTraceEvent through Jackson data
 * binding, creating a fresh ObjectMapper on each call.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.profiler.eventtrace.event.GoogleTraceEvent

class EventParser : JsonParser<GoogleTraceEvent>() {
  override val enter: CombinatorPredicate<JsonNode> get() = { it.isContainerNode }
  override val apply: CombinatorFunction<JsonNode, GoogleTraceEvent> get() = {
    ObjectMapper().treeToValue(it, GoogleTraceEvent::class.java)
  }
}
