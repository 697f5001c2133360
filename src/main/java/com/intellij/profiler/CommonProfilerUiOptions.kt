/*
 * Groups the profiler's persisted UI options into nested BaseState sections: flame graph,
 * timeline, processes, snapshots, and others. Each nested section is written under its own tag.
 * Properties are declared through BaseState delegates, each with its default value.
 */
package com.intellij.profiler

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.Property
import com.intellij.util.xmlb.annotations.Tag

/**
 * The profiler's UI settings.
 */
@Tag("common-profiler-ui")
class CommonProfilerUiOptions : BaseState() {
  /**
   * Each entry keeps a message key, not display text.
   */
  enum class TabNameFormat(private val messageKey: String) {
    DEFAULT("ui.tabs.format.default"), ABSOLUTE_TIME("ui.tabs.format.absolute.time"), SHORT_TIME("ui.tabs.format.short.time");

    /**
     * Looked up on every read, so the name follows the current message bundle.
     */
    val formatName: String get() = profilerMessage(messageKey)
  }

  /**
   * The flame graph toggles; all but sticky text and focus on search default to off.
   */
  @Tag("flame-graph")
  class FlameGraphState : BaseState() {
    var icicleGraph by property(false)
    var stickyText by property(true)
    var focusOnSearch by property(true)
    var filterSlider by property(false)
    var navigateWithSingleClick by property(false)
    var experimentalStyleForNewUi by property(false)
  }

  @Tag("timeline")
  class TimelineState : BaseState() {
    var dragToChangeZoom by property(false)
  }

  @Tag("processes")
  class ProcessOptions : BaseState() {
    var filterDevelopmentTools by property(true)
    var highlightIdeProcesses by property(true)
  }

  @Tag("snapshots")
  class SnapshotOptions : BaseState() {
    /**
     * The snapshot folder, empty until set.
     */
    var folder by string()
  }

  /**
   * Stored by enum name; DEFAULT is used until changed.
   */
  var tabNameFormat by enum(TabNameFormat.DEFAULT)

  /**
   * Without the extra wrapper, each section appears directly as its own tag, for example
   * flame-graph.
   */
  @get:Property(surroundWithTag = false)
  var callTreeState by property(CallTreeState())

  @get:Property(surroundWithTag = false)
  var flameGraphState by property(FlameGraphState())

  @get:Property(surroundWithTag = false)
  var threadListOptions by property(ThreadListOptions())

  @get:Property(surroundWithTag = false)
  var timelineState by property(TimelineState())

  @get:Property(surroundWithTag = false)
  var snapshotOptions by property(SnapshotOptions())

  @get:Property(surroundWithTag = false)
  var processOptions by property(ProcessOptions())
}
