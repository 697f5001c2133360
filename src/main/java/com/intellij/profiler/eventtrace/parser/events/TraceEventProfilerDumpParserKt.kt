/*
 * Holds the help topic identifier used as the default helpId of the trace dump parsers.
 */
package com.intellij.profiler.eventtrace.parser.events

const val EVENT_TRACE_PROFILER_DUMP_PARSER_HELP_ID = "profiler.eventtrace"
