/*
 * Turns a textual JSON node into a JBColor, which holds a light-theme and a dark-theme color, or
 * into null. Three colon-separated numbers give one color for both themes. Six numbers give a
 * light color, then a dark one. Any other text is looked up by name in toColor. A number outside
 * 0..255 or an unknown name yields null rather than an error, and nodes that are not text fail
 * enter.
 */
package com.intellij.profiler.eventtrace.parser

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.ui.JBColor
import java.awt.Color

class ColorParser : JsonParser<JBColor?>() {
  override val enter: CombinatorPredicate<JsonNode> get() = { it.isTextual }
  override val apply: CombinatorFunction<JsonNode, JBColor?> get() = {
    val s = it.asText()
    // "r:g:b" gives one color for both themes
    if (Regex("[\\d]+:[\\d]+:[\\d]+").matches(s)) {
      val numbers = s.split(":").map(String::toInt).toIntArray()
      // Range check on all three parts: "10:20:30" gives Color(10, 20, 30) for both themes, while
      // "10:20:300" passes the regex but yields null.
      if (numbers.all { it in 0..255 }) {
        JBColor(Color(numbers[0], numbers[1], numbers[2]),
                Color(numbers[0], numbers[1], numbers[2]))
      }
      else {
        null
      }
    }
    // six numbers: light color first, dark color second
    else if (Regex("([\\d]+:){5}[\\d]+").matches(s)) {
      // The regex guarantees exactly six parts here, so indexes 0 to 5 exist; "0:0:0:255:255:255"
      // gives black for the light theme and white for the dark.
      val numbers = s.split(":").map(String::toInt).toIntArray()
      if (numbers.all { it in 0..255 }) {
        JBColor(Color(numbers[0], numbers[1], numbers[2]),
                Color(numbers[3], numbers[4], numbers[5]))
      }
      else {
        null
      }
    }
    else {
      // Text matching no name in toColor falls through to null, so only the exact names listed in
      // the table produce a color.
      toColor(s)?.let { JBColor(it, it) }
    }

  }
}


/**
 * Matching is case-sensitive string equality.
 */
private fun toColor(name: String): Color? =
  when (name) {
    "black" -> JBColor.BLACK
    "grey" -> Color(221, 221, 221)
    "white" -> JBColor.WHITE
    "yellow" -> JBColor.YELLOW
    "olive" -> Color(100, 100, 0)
    "green" -> Color.GREEN
    "bad" -> Color(180, 125, 0)
    "terrible" -> Color(180, 0, 0)
    "generic_work" -> Color(125, 125, 125)
    "good" -> Color(0, 125, 0)
    "vsync_highlight_color" -> Color(0, 0, 255)
    "heap_dump_stack_frame" -> Color(128, 128, 128)
    "heap_dump_object_type" -> Color(0, 0, 255)
    "heap_dump_child_node_arrow" -> Color(204, 102, 0)
    "cq_build_running" -> Color(255, 255, 119)
    "cq_build_passed" -> Color(153, 238, 102)
    "cq_build_failed" -> Color(238, 136, 136)
    "cq_build_abandoned" -> Color(187, 187, 187)
    "cq_build_attempt_runnig" -> Color(222, 222, 75)
    "cq_build_attempt_passed" -> Color(103, 218, 35)
    "cq_build_attempt_failed" -> Color(197, 81, 81)
    "rail_response" -> Color(67, 135, 253)
    "rail_animation" -> Color(244, 74, 63)
    "rail_idle" -> Color(238, 142, 0)
    "rail_load" -> Color(13, 168, 97)
    "startup" -> Color(230, 230, 0)
    "thread_state_uninterruptible" -> Color(182, 125, 143)
    "thread_state_iowait" -> Color(255, 140, 0)
    "thread_state_running" -> Color(126, 200, 148)
    "thread_state_runnable" -> Color(133, 160, 210)
    "thread_state_unknown" -> Color(199, 155, 125)
    "thread_state_sleeping" -> Color(240, 240, 240)
    "background_memory_dump" -> Color(0, 180, 180)
    "light_memory_dump" -> Color(0, 0, 180)
    "detailed_memory_dump" -> Color(180, 0, 180)
    else -> null
  }
