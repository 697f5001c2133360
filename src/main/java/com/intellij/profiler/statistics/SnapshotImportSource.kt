/*
 * The source of a snapshot open, reported for the usage statistics by its name.
 */
package com.intellij.profiler.statistics

import com.intellij.openapi.actionSystem.ActionPlaces

/**
 * Where the open of a snapshot came from: an action place, or outside the IDE.
 */
sealed class SnapshotImportSource(val name: String) {
  /**
   * Opens that came from outside the IDE.
   */
  object External : SnapshotImportSource("External")

  /**
   * The action place is reported as given, through the name and toString.
   */
  class DedicatedActionPlace(place: String) : SnapshotImportSource(place)

  override fun toString(): String = name
}
