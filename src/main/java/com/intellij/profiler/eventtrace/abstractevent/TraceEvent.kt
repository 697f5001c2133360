/*
 * Root marker interface for every trace event kind; it declares no members.
 */
package com.intellij.profiler.eventtrace.abstractevent

interface TraceEvent {

}
