/*
 * Reports the profiler UI settings that differ from their defaults to the application usage
 * statistics log. The companion object registers one vararg event per setting in a single event
 * log group. getMetrics reads the persisted options, builds a fresh options object to serve as the
 * baseline, and compares the two field by field. Each setting that differs adds one metric
 * carrying the current value, so an untouched configuration yields an empty set.
 */
package com.intellij.profiler.statistics

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EnumEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventFields.Enabled
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.internal.statistic.service.fus.collectors.ApplicationUsagesCollector
import com.intellij.openapi.util.Comparing
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.CommonProfilerUiOptions
import com.intellij.profiler.ui.threadview.ThreadIdMetric

class ProfilerSettingsStatisticsCollector : ApplicationUsagesCollector() {
  companion object {
    /**
     * Every event below is registered into this group, so they all share its id and version.
     */
    private val GROUP = EventLogGroup("profiler.settings", 4)

    /**
     * The enum field records which TabNameFormat constant is chosen, under the key "value".
     */
    private val tabNameFormatField: EnumEventField<CommonProfilerUiOptions.TabNameFormat> = EventFields.Enum("value")
    private val tabNameFormatEvent: VarargEventId = GROUP.registerVarargEvent("tabNameFormat", tabNameFormatField)

    /**
     * Each of these boolean events reuses the shared Enabled field, so a metric carries only the
     * setting's current on/off state.
     */
    private val filterCallsEvent: VarargEventId = GROUP.registerVarargEvent("filterCalls", Enabled)
    private val hideLessOnePercentsEvent: VarargEventId = GROUP.registerVarargEvent("hideLessOnePercents", Enabled)
    private val showCalleesListEvent: VarargEventId = GROUP.registerVarargEvent("showCalleesList", Enabled)
    private val showPercentsOfRootEvent: VarargEventId = GROUP.registerVarargEvent("showPercentsOfRoot", Enabled)

    private val icicleGraphEvent: VarargEventId = GROUP.registerVarargEvent("icicleGraph", Enabled)
    private val stickyTextEvent: VarargEventId = GROUP.registerVarargEvent("stickyText", Enabled)
    private val filterSliderEvent: VarargEventId = GROUP.registerVarargEvent("filterSlider", Enabled)
    private val focusOnSearchEvent: VarargEventId = GROUP.registerVarargEvent("focusOnSearch", Enabled)

    private val dragToChangeZoomEvent: VarargEventId = GROUP.registerVarargEvent("dragToChangeZoom", Enabled)

    private val filterDevelopmentToolsEvent: VarargEventId = GROUP.registerVarargEvent("filterDevelopmentTools", Enabled)
    private val highlightIdeProcessesEvent: VarargEventId = GROUP.registerVarargEvent("highlightIdeProcesses", Enabled)
    private val sortThreadsByNameEvent: VarargEventId = GROUP.registerVarargEvent("sortThreadsByName", Enabled)
    private val keepSimilarThreadsCloseEvent: VarargEventId = GROUP.registerVarargEvent("keepSimilarThreadsClose", Enabled)
    private val showThreadIdEvent: VarargEventId = GROUP.registerVarargEvent("showThreadId", Enabled)
    /**
     * Read from flameGraphState in getMetrics, not from the thread list options.
     */
    private val navigateWithSingleClick: VarargEventId = GROUP.registerVarargEvent("navigateWithSingleClick", Enabled)
  }

  /**
   * The framework matches the returned metrics against the events registered in this group.
   */
  override fun getGroup() = GROUP

  /**
   * Builds a set of metrics, adding one only for settings whose current value differs from the
   * baseline.
   */
  override fun getMetrics(): Set<MetricEvent> {
    val result = HashSet<MetricEvent>()
    // Throws ClassCastException if the stored state is not a CommonProfilerUiOptions.
    @Suppress("UNCHECKED_CAST") val settings = CommonProfilerUISettings.getInstance().state as CommonProfilerUiOptions
    // a fresh settings instance holds the default values
    @Suppress("UNCHECKED_CAST") val default = (CommonProfilerUISettings().state as CommonProfilerUiOptions)

    // Comparing.equal handles null on either side, so an unset format is compared rather than
    // throwing. If the format equals the default, nothing is added; otherwise one tabNameFormat
    // metric carries the chosen constant.
    settings.tabNameFormat.let {
      if (!Comparing.equal(it, default.tabNameFormat)) {
        result += tabNameFormatEvent.metric(tabNameFormatField.with(it))
      }
    }

    // For a boolean, "differs from default" means the reported value is always the negation of the
    // default. For example, a default of false can only ever be reported as true.
    settings.callTreeState.filterCalls.let {
      if (!Comparing.equal(it, default.callTreeState.filterCalls)) {
        result += filterCallsEvent.metric(Enabled.with(it))
      }
    }
    settings.callTreeState.hideLessOnePercents.let {
      if (!Comparing.equal(it, default.callTreeState.hideLessOnePercents)) {
        result += hideLessOnePercentsEvent.metric(Enabled.with(it))
      }
    }
    settings.callTreeState.showCalleesList.let {
      if (!Comparing.equal(it, default.callTreeState.showCalleesList)) {
        result += showCalleesListEvent.metric(Enabled.with(it))
      }
    }
    settings.callTreeState.showPercentsOfRoot.let {
      if (!Comparing.equal(it, default.callTreeState.showPercentsOfRoot)) {
        result += showPercentsOfRootEvent.metric(Enabled.with(it))
      }
    }

    // Flame graph settings follow the same compare-then-report pattern, one event per field.
    settings.flameGraphState.icicleGraph.let {
      if (!Comparing.equal(it, default.flameGraphState.icicleGraph)) {
        result += icicleGraphEvent.metric(Enabled.with(it))
      }
    }
    settings.flameGraphState.stickyText.let {
      if (!Comparing.equal(it, default.flameGraphState.stickyText)) {
        result += stickyTextEvent.metric(Enabled.with(it))
      }
    }
    settings.flameGraphState.filterSlider.let {
      if (!Comparing.equal(it, default.flameGraphState.filterSlider)) {
        result += filterSliderEvent.metric(Enabled.with(it))
      }
    }
    settings.flameGraphState.focusOnSearch.let {
      if (!Comparing.equal(it, default.flameGraphState.focusOnSearch)) {
        result += focusOnSearchEvent.metric(Enabled.with(it))
      }
    }
    settings.flameGraphState.navigateWithSingleClick.let {
      if (!Comparing.equal(it, default.flameGraphState.navigateWithSingleClick)) {
        result += navigateWithSingleClick.metric(Enabled.with(it))
      }
    }

    // The timeline's zoom-by-drag flag is the only timeline setting reported.
    settings.timelineState.dragToChangeZoom.let {
      if (!Comparing.equal(it, default.timelineState.dragToChangeZoom)) {
        result += dragToChangeZoomEvent.metric(Enabled.with(it))
      }
    }

    // Process list options are compared against the fresh instance's processOptions.
    settings.processOptions.filterDevelopmentTools.let {
      if (!Comparing.equal(it, default.processOptions.filterDevelopmentTools)) {
        result += filterDevelopmentToolsEvent.metric(Enabled.with(it))
      }
    }
    settings.processOptions.highlightIdeProcesses.let {
      if (!Comparing.equal(it, default.processOptions.highlightIdeProcesses)) {
        result += highlightIdeProcessesEvent.metric(Enabled.with(it))
      }
    }
    // Thread list options use the same pattern; the events are named sortThreadsByName and
    // keepSimilarThreadsClose, not after the fields.
    settings.threadListOptions.sortByName.let {
      if (!Comparing.equal(it, default.threadListOptions.sortByName)) {
        result += sortThreadsByNameEvent.metric(Enabled.with(it))
      }
    }
    settings.threadListOptions.keepSimilarThreadsClose.let {
      if (!Comparing.equal(it, default.threadListOptions.keepSimilarThreadsClose)) {
        result += keepSimilarThreadsCloseEvent.metric(Enabled.with(it))
      }
    }
    (settings.threadListOptions.showMetrics[ThreadIdMetric.persistentName] == true).let {
      // Both sides reduce the map lookup to a boolean, so a missing key, null and false all count
      // as false. Example: if neither map has the key, both sides are false and nothing is added.
      // If the user's map holds true while the default has no entry, showThreadId is reported as
      // true.
      if (!Comparing.equal(it, default.threadListOptions.showMetrics[ThreadIdMetric.persistentName] == true)) {
        result += showThreadIdEvent.metric(Enabled.with(it))
      }
    }

    // The set is empty when every checked setting matches its default.
    return result
  }
}
