/*
 * Enumerates every record of one enumerator into a base enumerator and returns a map from old ids
 * to new ids, holding only the ids that changed.
 */
package com.intellij.indexing.shared.util

import com.intellij.util.io.PersistentBTreeEnumerator
import com.intellij.util.io.PersistentEnumeratorBase

import it.unimi.dsi.fastutil.ints.Int2IntMap
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap
import it.unimi.dsi.fastutil.ints.IntArrayList

fun <D> mergeEnumerator(baseEnumerator: PersistentBTreeEnumerator<D>,
                        toMerge: PersistentBTreeEnumerator<D>): Int2IntMap {
  val diff = Int2IntOpenHashMap()

  // Ids are gathered first and enumerated afterwards. Records with a null value are skipped.
  val idsToBeMerged = IntArrayList()
  toMerge.traverseAllRecords(object : PersistentEnumeratorBase.RecordsProcessor() {
    override fun process(record: Int): Boolean {
      idsToBeMerged.add(record)
      return true
    }
  })

  for (idToBeMerged in idsToBeMerged) {
    val data = toMerge.valueOf(idToBeMerged)
    if (data != null) {
      val newId = baseEnumerator.enumerate(data)
      // If id 5 becomes 12, the map gets 5→12; an id that keeps its number gets no entry.
      if (idToBeMerged != newId) {
        diff.put(idToBeMerged, newId)
      }
    }
  }

  return diff
}
