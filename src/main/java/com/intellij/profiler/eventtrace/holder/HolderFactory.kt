/*
 * Turns an ordered list of node-level descriptions plus one leaf description into a root holder
 * for a level tree. nodes[0] becomes the root, each later entry a deeper level, and the leaf sits
 * at the bottom. Every level below the root is built lazily by a closure that captures the closure
 * for the level beneath it, so a holder exists only once a matching split value arrives.
 */
package com.intellij.profiler.eventtrace.holder

import com.intellij.profiler.eventtrace.abstractevent.TraceGlobalEventType
import com.intellij.profiler.eventtrace.abstractevent.TraceTimeEvent
import com.intellij.profiler.eventtrace.intervals.TraceEventLineInterval
import com.intellij.profiler.eventtrace.parser.IteratorCombinatorParser

class HolderFactory {

  data class NodeHolderData(val name: String, val level: String, val splitKey: String, val globalLevel: TraceGlobalEventType?)
  data class LeafHolderData(val name: String, val level: String, val parser: IteratorCombinatorParser<TraceTimeEvent, TraceEventLineInterval>)

  companion object {
    fun getHolder(
      nodes: ArrayList<NodeHolderData>,
      leaf: LeafHolderData
    ): ClosableEventHolder {
      return if (nodes.size > 0) {
        // Split-made children append the value to their name, e.g. leaf name "Thread" and value 12
        // give "Thread 12".
        val leafGetter: (Long) -> EventLeafHolder = { value ->
          EventLeafHolder(leaf.level, leaf.name + " " + value, leaf.parser)
        }
        if (nodes.size > 1) {
          // With three nodes, this getter builds nodes[2] holders over leaves, and the loop wraps
          // it once for nodes[1].
          var childGetter: (Long) -> EventNodeHolder = { value ->
            EventNodeHolder(
              nodes.last().level,
              nodes.last().name + " " + value,
              nodes.last().splitKey,
              nodes.last().globalLevel,
              leafGetter,
            )
          }
          // chain the getters from the deepest node level up to the second one
          for (i in nodes.size - 2 downTo 1) {
            // Copying into a val makes the new lambda call the previous getter; capturing the var
            // would make it call itself.
            val nextGetter = childGetter
            childGetter = { value ->
              EventNodeHolder(
                nodes[i].level,
                nodes[i].name + " " + value,
                nodes[i].splitKey,
                nodes[i].globalLevel,
                nextGetter,
              )
            }
          }
          // The root is not created by a split, so its name gets no value suffix.
          EventNodeHolder(
            nodes[0].level,
            nodes[0].name,
            nodes[0].splitKey,
            nodes[0].globalLevel,
            childGetter,
          )
        }
        else {
          EventNodeHolder(
            nodes[0].level,
            nodes[0].name,
            nodes[0].splitKey,
            nodes[0].globalLevel,
            leafGetter,
          )
        }
      }
      else {
        // With no node levels the leaf is the whole hierarchy.
        EventLeafHolder(leaf.level, leaf.name, leaf.parser)
      }
    }
  }
}
