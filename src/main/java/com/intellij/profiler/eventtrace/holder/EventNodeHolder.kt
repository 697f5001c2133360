/*
 * Sorts incoming trace events into child holders, one per numeric value that partial events carry
 * under splitKey, creating each child on first use through childConstructor. Global events whose
 * type is at or below globalLevel are kept here, and a metadata rename aimed at this level
 * replaces the display name. When pushed, the kept global events sit on top of the shared stack
 * while every child closes, then come off again. Building yields a Swing tree node with this
 * holder's name and one subtree per child.
 */
package com.intellij.profiler.eventtrace.holder

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.eventtrace.abstractevent.MetadataRenameEventType
import com.intellij.profiler.eventtrace.abstractevent.TraceEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEvent
import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEventType
import com.intellij.profiler.eventtrace.abstractevent.TraceMetadataEvent
import com.intellij.profiler.eventtrace.abstractevent.TracePartialEvent

import java.util.LinkedList

import javax.swing.tree.DefaultMutableTreeNode

import kotlin.reflect.KClass

open class EventNodeHolder constructor(
  val level: String,
  var name: String,
  private val splitKey: String,
  private val globalLevel: TraceGlobalEventType?,
  private val childConstructor: (Long) -> ClosableEventHolder,
) : ClosableEventHolder() {

  private val childes = HashMap<Long, ClosableEventHolder>()
  private val globalEvents = ArrayList<TraceGlobalEvent>()

  open fun metadataAdd(e: TraceMetadataEvent): Boolean {
    val metadata = e.metadata
    // A rename for another level returns false, so safeAdd moves on to its partial-event branch.
    if (metadata is MetadataRenameEventType && metadata.level == level) {
      name = metadata.name
      return true
    }
    return false
  }

  override fun safeAdd(e: TraceEvent) {
    when {
      // Branches are tried in order and only the first match runs; with a null globalLevel no
      // global event is kept here.
      e is TraceGlobalEvent && globalLevel != null && e.typeEvent <= globalLevel -> globalEvents += e
      e is TraceMetadataEvent && metadataAdd(e) -> return
      e is TracePartialEvent && e.part.containsKey(splitKey) -> {
        // The value must be a Number; e.g. 3.7 becomes 3, so values that truncate alike share one
        // child.
        val splitter = (e.part[splitKey]!! as Number).toLong()
        if (!childes.containsKey(splitter)) childes[splitter] = childConstructor(splitter)
        childes[splitter]!!.add(e)
      }
    }
  }

  override fun forcePush(higherLevelEvents: LinkedList<ArrayList<TraceGlobalEvent>>) {
    // Children see this level's events as the last list, with outer levels before it.
    higherLevelEvents.addLast(globalEvents)
    for (child in childes.values) {
      child.close(higherLevelEvents)
    }
    // Popping restores the caller's stack exactly as it was passed in.
    higherLevelEvents.removeLast()
    // Clearing keeps these events from being handed to children again on a later push.
    globalEvents.clear()
  }

  override fun safeBuildNode(isCompact: Boolean,
                             isReverseList: Boolean,
                             progressIndicator: ProgressIndicator,
                             model: KClass<*>): DefaultMutableTreeNode {
    val root = DefaultMutableTreeNode(name)
    childes.values.forEach {
      root.add(it.buildNode(isCompact, isReverseList, progressIndicator, model))
      // On cancellation the partly filled root is returned as is.
      if (progressIndicator.isCanceled) return root
    }
    return root
  }
}
