/*
 * Records profiler usage events in the platform's feature usage statistics log. The companion
 * object declares one event group, its typed fields and events, plus public log functions that
 * turn domain values into field values and call log on the matching event, for example a pid into
 * a ProcessToAttachType, a reason set into short names, or a tab id into an anonymized dump name.
 * One piece of shared state, repetitiveInteractionsStorage, holds back repeated repetitive
 * snapshot actions until a snapshot, tab or event opens, a diff is created, the flame graph type
 * changes or a non-repetitive action is logged. Custom validation rule classes decide whether
 * string field values are accepted, rejected or marked third-party. Nested enums supply the fixed
 * value sets behind the enum and string fields.
 */
package com.intellij.profiler.statistics

import com.intellij.execution.impl.statistics.RunConfigurationTypeUsagesCollector
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventFields.StringValidatedByCustomRule
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.FusInputEvent
import com.intellij.internal.statistic.eventLog.events.PrimitiveEventField
import com.intellij.internal.statistic.eventLog.validator.ValidationResultType
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext
import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.internal.statistic.utils.PluginInfo
import com.intellij.internal.statistic.utils.getPluginInfo
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.api.profilerDumpParserProviders
import com.intellij.profiler.api.configurations.ProfilerConfigurationType
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.SELECTED_TAB_COMPONENT_ID
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import com.intellij.profiler.ui.diff.DifferentialFlameGraphType

import java.util.EnumSet

/**
 * Counter collector whose events are logged the moment the static log functions below are called;
 * getGroup hands the platform the single group every one of those events is registered on.
 */
class ProfilerUsageTriggerCollector : CounterUsagesCollector() {
  companion object {
    /**
     * Every field below is attached to events registered on this group, so a new event has to be
     * registered here in the companion before any log function can use it.
     */
    private val GROUP: EventLogGroup = EventLogGroup("profiler.usage", 18)

    /**
     * Shared by the start, attach, snapshot.generated and configurations.changed events; its
     * values go through ProfilerConfigurationTypeValidator rather than a fixed list.
     */
    private val profilerConfigurationTypeField =
      StringValidatedByCustomRule("profiler_configuration_type", ProfilerConfigurationTypeValidator::class.java)
    private val processToAttachTypeField =
      EventFields.Enum<ProcessToAttachType>("process_type")
    /**
     * The field type rounds the value before it is recorded, so both snapshot events log an
     * approximate size rather than the exact byte count passed in.
     */
    private val snapshotSizeBytesField = EventFields.RoundedLong("snapshot_size_bytes")
    private val loadTimeMsField = EventFields.Long("load_time_ms")
    private val snapshotTypeField = StringValidatedByCustomRule("snapshot_type", SnapshotTypeValidator::class.java)
    private val snapshotImportOriginField =
      EventFields.Enum<SnapshotImportOrigin>("snapshot_import_origin")
    private val snapshotImportSourceField =
      StringValidatedByCustomRule("snapshot_import_source", SnapshotImportSourceValidator::class.java)
    private val captureMemorySnapshotOriginField =
      EventFields.Enum<CaptureMemorySnapshotOrigin>("capture_memory_snapshot_origin")
    /**
     * Used by both tab.open and snapshot.action.invoked; values are checked by
     * ProfilerTabIdValidator.
     */
    private val componentIdField = StringValidatedByCustomRule("tab_component_id", ProfilerTabIdValidator::class.java)
    private val timeSpentOnPreviousTabMsField = EventFields.Long("prev_tab_time_ms")
    /**
     * Carries the profiler event id under the key name; accepted values come only from
     * allowed-list extensions, see ProfilerEventIdValidator.
     */
    private val eventIdField = StringValidatedByCustomRule("name", ProfilerEventIdValidator::class.java)
    private val timeSpentOnPreviousEventMsField = EventFields.Long("prev_event_time_ms")
    private val diffCalculationTimeMsField = EventFields.Long("diff_calc_time_ms")
    private val editConfigurationsKindField =
      EventFields.Enum<EditConfigurationsKind>("kind")
    /**
     * The allowed values are built from the enum's actionId strings, so adding a
     * RunWidgetActionFusDescriptor constant also widens what this field accepts.
     */
    private val runWidgetActionDescriptorField = EventFields.String("run_widget_action_id", RunWidgetActionFusDescriptor.allIds())
    private val actionDescriptorField = EventFields.String("action_id", SnapshotActionFusDescriptor.allIds())
    /**
     * Logs a class rather than a string; logDiffFlameGraphTypeChanged passes the runtime class of
     * the chosen DifferentialFlameGraphType.
     */
    private val diffFlameGraphTypeField = EventFields.Class("diff_flame_graph_type")
    private val homeActionDescriptorField = EventFields.String("home_action_id", WelcomePanelActionFusDescriptor.names())
    private val badSnapshotFolderStateField =
      EventFields.Enum<BadSnapshotFolderState>("folder_state")
    private val profilerErrorDumpStateField =
      EventFields.Enum<StatisticsProfilerErrorDumpState>("dump_state")
    /**
     * The allowed values are the shortName of every StatisticsProfilerErrorReason, matching the
     * mapping done in logProfilerError and logProfilerRecover.
     */
    private val profilerErrorReasonsField =
      EventFields.StringList("possible_reasons", StatisticsProfilerErrorReason.values().map { it.shortName })
    private val profilerRunningModeField =
      EventFields.Enum<StatisticsProfilerRunningMode>("running_mode")

    /**
     * The run configuration type is recorded through the field that
     * RunConfigurationTypeUsagesCollector defines, not through a field declared here.
     */
    private val recordingStart = GROUP.registerEvent(
      "start",
      profilerConfigurationTypeField,
      RunConfigurationTypeUsagesCollector.ID_FIELD
    )
    private val profilerAttach = GROUP.registerEvent("attach",
                                                     profilerConfigurationTypeField,
                                                     processToAttachTypeField)
    private val snapshotGenerated = GROUP.registerEvent(
      "snapshot.generated",
      snapshotSizeBytesField,
      loadTimeMsField,
      profilerConfigurationTypeField)
    /**
     * Registered as a vararg event, so it is logged with a list of field pairs; logSnapshotOpened
     * always supplies all five.
     */
    private val snapshotOpened = GROUP.registerVarargEvent("snapshot.open",
                                                           snapshotTypeField,
                                                           snapshotSizeBytesField,
                                                           loadTimeMsField,
                                                           snapshotImportOriginField,
                                                           snapshotImportSourceField)
    private val memorySnapshotGenerated = GROUP.registerEvent("memory.snapshot.generated",
                                                              snapshotSizeBytesField,
                                                              captureMemorySnapshotOriginField)
    /**
     * AnonymizedDumpIdField accepts null, and a null dump name simply adds nothing to the event.
     */
    private val tabOpened = GROUP.registerEvent(
      "tab.open",
      AnonymizedDumpIdField,
      componentIdField,
      timeSpentOnPreviousTabMsField)
    private val eventOpened = GROUP.registerEvent(
      "event.open",
      AnonymizedDumpIdField,
      eventIdField,
      timeSpentOnPreviousEventMsField)
    private val diffCreated = GROUP.registerEvent("diff.created", diffCalculationTimeMsField)

    private val diffFlameGraphTypeChanged = GROUP.registerEvent(
      "diff.flamegraph.type.changed",
      diffFlameGraphTypeField
    )

    private val configurationsChanged = GROUP.registerEvent(
      "configurations.changed",
      editConfigurationsKindField,
      profilerConfigurationTypeField
    )

    private val runWidgetInteraction = GROUP.registerEvent("run.widget.interaction", runWidgetActionDescriptorField)

    /**
     * Only the action id is always present; the tab, dump, toggle and input-event pairs are added
     * only when the caller can provide them, which is why this is a vararg event.
     */
    private val snapshotInteraction = GROUP.registerVarargEvent(
      "snapshot.action.invoked",
      actionDescriptorField,
      componentIdField,
      AnonymizedDumpIdField,
      EventFields.Enabled,
      EventFields.InputEvent
    )

    private val homeActionInvoke = GROUP.registerVarargEvent(
      "home.action.invoked",
      homeActionDescriptorField,
      EventFields.Enabled
    )

    private val badSnapshotFolder = GROUP.registerEvent("bad.snapshot.folder", badSnapshotFolderStateField)

    /**
     * profilerError and profilerRecover share the same three fields, so one dump state, reason set
     * and running mode can be logged for both the failure and the later recovery.
     */
    private val profilerError = GROUP.registerEvent("profiler.error",
                                                    profilerErrorDumpStateField,
                                                    profilerErrorReasonsField,
                                                    profilerRunningModeField)

    private val profilerRecover = GROUP.registerEvent("profiler.recoverFromError",
                                                      profilerErrorDumpStateField,
                                                      profilerErrorReasonsField,
                                                      profilerRunningModeField)

    @JvmStatic
    fun logRecordingStarted(project: Project?, profilerConfigurationTypeId: String, runConfigurationTypeId: String) {
      // Arguments follow the order in which the fields were registered on recordingStart.
      recordingStart.log(project, profilerConfigurationTypeId, runConfigurationTypeId)
    }

    @JvmStatic
    fun logProfilerAttach(project: Project?, profilerConfigurationTypeId: String, pid: Long? = null) {
      // A null pid makes ofPid return EXTERNAL, so an attach logged without a pid is counted as an
      // external process.
      profilerAttach.log(project, profilerConfigurationTypeId, ProcessToAttachType.ofPid(pid))
    }

    @JvmStatic
    fun logSnapshotGenerated(project: Project?, snapshotSize: Long, loadTimeMs: Long, profilerConfigurationTypeId: String) {
      snapshotGenerated.log(project, snapshotSize, loadTimeMs, profilerConfigurationTypeId)
    }

    @JvmStatic
    fun logMemorySnapshotGenerated(project: Project?, snapshotSize: Long, captureMemorySnapshotOrigin: CaptureMemorySnapshotOrigin) {
      memorySnapshotGenerated.log(project, snapshotSize, captureMemorySnapshotOrigin)
    }

    @JvmStatic
    fun logSnapshotOpened(project: Project?, snapshotType: String, snapshotSize: Long, loadTimeMs: Long, eventData: SnapshotImportEventData) {
      // Clearing the storage here means the first repetitive action in a freshly opened snapshot
      // is logged again even if it was logged in the previous one.
      repetitiveInteractionsStorage.clear()
      snapshotOpened.log(
        project,
        snapshotTypeField.with(snapshotType),
        snapshotSizeBytesField.with(snapshotSize),
        loadTimeMsField.with(loadTimeMs),
        snapshotImportOriginField.with(eventData.origin),
        snapshotImportSourceField.with(eventData.source.name)
      )
    }

    @JvmStatic
    fun logTabOpened(project: Project?, tabNameWithId: ProfilerTabComponentNameWithId, timeSpentOnPreviousTab: Long) {
      repetitiveInteractionsStorage.clear()
      // With no project the dump name cannot be resolved, and the null value then leaves the
      // anonymized id out of the event.
      val dumpId = project?.let { tabNameWithId.getDumpName(it) }
      tabOpened.log(project, dumpId, tabNameWithId.id, timeSpentOnPreviousTab)
    }

    @JvmStatic
    fun logEventOpened(project: Project?, eventId: String, timeSpentOnPreviousEventMs: Long) {
      repetitiveInteractionsStorage.clear()
      // The dump name is the display name of the tool window's current tab; if no tab is selected
      // it is null and the anonymized id is omitted.
      val dumpId = project?.let {
        ProfilerToolWindowManager.getInstance(it).getCurrentTab()?.displayName
      }
      eventOpened.log(project, dumpId, eventId, timeSpentOnPreviousEventMs)
    }

    @JvmStatic
    fun logDiffCreated(project: Project?, diffCalculationTimeMs: Long) {
      repetitiveInteractionsStorage.clear()
      diffCreated.log(project, diffCalculationTimeMs)
    }

    fun logDiffFlameGraphTypeChanged(project: Project?, flameGraphType: DifferentialFlameGraphType) {
      repetitiveInteractionsStorage.clear()
      // The runtime class of the instance is logged, so two values of the same class cannot be
      // told apart in this event.
      diffFlameGraphTypeChanged.log(project, flameGraphType.javaClass)
    }

    fun logConfigurationsChanged(kind: EditConfigurationsKind, profilerConfigurationTypeId: String) {
      // Called without a project, so this event is logged with no project context.
      configurationsChanged.log(kind, profilerConfigurationTypeId)
    }

    fun logRunWidgetInteraction(project: Project, actionDescriptor: RunWidgetActionFusDescriptor) {
      runWidgetInteraction.log(project, actionDescriptor.actionId)
    }

    fun logSnapshotInteraction(
      project: Project?,
      actionDescriptor: SnapshotActionFusDescriptor,
      tabComponentId: ProfilerTabComponentNameWithId,
      toggleStateOrNull: Boolean? = null
    ) {
      // processRepetitive both decides and records: it returns false for a repetitive action
      // already seen since the last clear, and the function then returns without logging anything.
      if (!actionDescriptor.processRepetitive()) return

      val data = basicDataForSnapshotInteraction(project, actionDescriptor, tabComponentId, toggleStateOrNull)

      snapshotInteraction.log(project, data)
    }

    /**
     * The tab component comes from the action's data context under SELECTED_TAB_COMPONENT_ID and
     * may be null, in which case neither the tab id nor the dump name is logged.
     */
    fun logSnapshotInteraction(actionDescriptor: SnapshotActionFusDescriptor, actionEvent: AnActionEvent, toggleStateOrNull: Boolean? = null) {
      if (!actionDescriptor.processRepetitive()) return

      val tabComponentId = actionEvent.getData(SELECTED_TAB_COMPONENT_ID)
      val project = actionEvent.project
      val data = basicDataForSnapshotInteraction(project, actionDescriptor, tabComponentId, toggleStateOrNull)

      // Only this overload has an AnActionEvent, so only it records how the action was triggered.
      data.add(EventFields.InputEvent.with(FusInputEvent.from(actionEvent)))

      snapshotInteraction.log(project, data)
    }

    fun logBadSnapshotFolder(project: Project?, badSnapshotFolderState: BadSnapshotFolderState) {
      badSnapshotFolder.log(project, badSnapshotFolderState)
    }

    // Repetitive snapshot actions are logged once until a non-repetitive event clears this set
    private val repetitiveInteractionsStorage = mutableSetOf<SnapshotActionFusDescriptor>()

    /**
     * Set.add returns true only when the descriptor was not yet stored, so a repetitive action is
     * logged once until something clears the set. A non-repetitive action clears the set and is
     * always logged. Example: ExpandTree, ExpandTree, JumpToSource, ExpandTree logs ExpandTree,
     * JumpToSource, ExpandTree; the second ExpandTree is dropped.
     */
    private fun SnapshotActionFusDescriptor.processRepetitive(): Boolean {
      return if (isRepetitive) {
        repetitiveInteractionsStorage.add(this)
      }
      else {
        repetitiveInteractionsStorage.clear()
        true
      }
    }

    /**
     * Builds the pairs shared by both logSnapshotInteraction overloads. The returned list is
     * mutable so a caller can append more pairs, as the AnActionEvent overload does with the input
     * event.
     */
    private fun basicDataForSnapshotInteraction(
      project: Project?,
      actionDescriptor: SnapshotActionFusDescriptor,
      tabComponentId: ProfilerTabComponentNameWithId? = null,
      toggleStateOrNull: Boolean? = null
    ): MutableList<EventPair<*>> {
      // The action id pair always comes first and is the only one present when the other arguments
      // are null.
      val pairs = mutableListOf<EventPair<*>>(
        actionDescriptorField.with(actionDescriptor.actionId)
      )
      if (tabComponentId != null) {
        pairs.add(componentIdField.with(tabComponentId.id))

        // The dump name needs both a tab component and a project; a null project logs the tab id
        // without the anonymized dump name.
        if (project != null) {
          pairs.add(AnonymizedDumpIdField.with(tabComponentId.getDumpName(project)))
        }
      }
      // Null means the action is not a toggle, so no enabled flag is written; true or false is
      // written as the new state.
      if (toggleStateOrNull != null) {
        pairs.add(EventFields.Enabled.with(toggleStateOrNull))
      }
      return pairs
    }

    /**
     * Welcome panel actions skip the repetitive filter, so every call produces an event.
     */
    fun logWelcomePanelInteraction(project: Project?, actionDescriptor: WelcomePanelActionFusDescriptor, toggleStateOrNull: Boolean? = null) {
      val pairs = mutableListOf<EventPair<*>>(
        homeActionDescriptorField.with(actionDescriptor.actionId)
      )
      if (toggleStateOrNull != null) {
        pairs.add(EventFields.Enabled.with(toggleStateOrNull))
      }
      homeActionInvoke.log(project, pairs)
    }

    fun logProfilerError(
      project: Project,
      dumpState: StatisticsProfilerErrorDumpState,
      reasons: EnumSet<StatisticsProfilerErrorReason>,
      runningMode: StatisticsProfilerRunningMode
    ) {
      // The EnumSet is mapped to short names in its natural enum order; an empty set logs an empty
      // list.
      profilerError.log(project, dumpState, reasons.map { it.shortName }, runningMode)
    }

    fun logProfilerRecover(
      project: Project,
      dumpState: StatisticsProfilerErrorDumpState,
      reasons: EnumSet<StatisticsProfilerErrorReason>,
      runningMode: StatisticsProfilerRunningMode
    ) {
      profilerRecover.log(project, dumpState, reasons.map { it.shortName }, runningMode)
    }
  }

  /**
   * Returns the group that holds every event registered in the companion object.
   */
  override fun getGroup(): EventLogGroup = GROUP

  /**
   * Custom dump-id field: addData passes the value through FeatureUsageData.addAnonymizedId
   * instead of adding the raw name, and the validation rule expects a hash-shaped value.
   */
  private object AnonymizedDumpIdField : PrimitiveEventField<String?>() {
    override val name: String = "anonymous_dump_id"
    override val validationRule: List<String>
      get() = listOf("{regexp#hash}")

    override fun addData(fuData: FeatureUsageData, value: String?) {
      // A null value adds nothing, which is how callers without a project or tab omit the dump id.
      value?.let { fuData.addAnonymizedId(it) }
    }
  }

  /**
   * Classifies an attach target relative to the running IDE process.
   */
  enum class ProcessToAttachType {
    IDE, IDE_DESCENDANT, EXTERNAL;
    companion object {
      /**
       * Null gives EXTERNAL. A pid equal to the current process gives IDE. A pid found among the
       * current process's descendants at call time, children or deeper, gives IDE_DESCENDANT. Any
       * other pid gives EXTERNAL. Example: a child process started by the IDE gives
       * IDE_DESCENDANT, but once that process has exited it is no longer a descendant and gives
       * EXTERNAL.
       */
      fun ofPid(pid: Long? = null): ProcessToAttachType {
        if (pid == null) return EXTERNAL

        val current = ProcessHandle.current()
        return when {
          current.pid() == pid -> IDE
          current.descendants().anyMatch { it.pid() == pid } -> IDE_DESCENDANT
          else -> EXTERNAL
        }
      }
    }
  }

  enum class EditConfigurationsKind {
    ADD, COPY, REMOVE, CHANGE
  }

  /**
   * Accepts the two legacy ids outright. Any other id must match an available
   * ProfilerConfigurationType extension; an unmatched id is REJECTED. A match is ACCEPTED when its
   * plugin is safe to report, otherwise THIRD_PARTY.
   */
  class ProfilerConfigurationTypeValidator : CustomValidationRule() {
    override fun getRuleId(): String = RULE_ID

    override fun doValidate(data: String, context: EventContext): ValidationResultType {
      if (data == "legacy.dtrace") return ValidationResultType.ACCEPTED
      if (data == "legacy.perf") return ValidationResultType.ACCEPTED
      val configurationType = ProfilerConfigurationType.availableEPs().find {
        it.id == data
      } ?: return ValidationResultType.REJECTED
      return if (getPluginInfo(configurationType.javaClass).isSafeToReport) ValidationResultType.ACCEPTED
      else ValidationResultType.THIRD_PARTY
    }

    companion object {
      const val RULE_ID = "profiler_configuration_type"
    }
  }

  /**
   * Same scheme as the configuration type rule: two hprof values are accepted directly, others
   * must match a dump parser provider by name, and the parser's plugin decides between ACCEPTED
   * and THIRD_PARTY.
   */
  class SnapshotTypeValidator : CustomValidationRule() {
    override fun getRuleId(): String = RULE_ID

    override fun doValidate(data: String, context: EventContext): ValidationResultType {
      if (data == "hprof.readOnly") return ValidationResultType.ACCEPTED
      if (data == "hprof.readWrite") return ValidationResultType.ACCEPTED
      val parser = profilerDumpParserProviders.find {
        it.name == data
      } ?: return ValidationResultType.REJECTED
      return if (getPluginInfo(parser.javaClass).isSafeToReport) ValidationResultType.ACCEPTED
      else ValidationResultType.THIRD_PARTY
    }

    companion object {
      const val RULE_ID = "profiler_snapshot_type"
    }

  }

  class SnapshotImportSourceValidator : CustomValidationRule() {
    companion object {
      /**
       * Built once, when the companion is initialized, from External plus the non-action place
       * names of whatever extensions withApplicableExtensions yields at that moment; later calls
       * do not rebuild it.
       */
      private val allowedNonActionPlaceNames = mutableListOf<String>(SnapshotImportSource.External.name).apply {
        ProfilerStatisticsAllowedList.withApplicableExtensions {
          forEach { allowedPlace -> addAll(allowedPlace.allowedNonActionPlaceNames) }
        }
      }

      const val RULE_ID = "snapshot_import_source_validator"
    }

    override fun getRuleId() = RULE_ID

    /**
     * Accepts common action places and the names in the list above; everything else is REJECTED,
     * and this rule never returns THIRD_PARTY.
     */
    override fun doValidate(data: String, context: EventContext): ValidationResultType {
      if (ActionPlaces.isCommonPlace(data)) return ValidationResultType.ACCEPTED
      if (data in allowedNonActionPlaceNames) return ValidationResultType.ACCEPTED
      return ValidationResultType.REJECTED
    }
  }

  /**
   * Built-in tab ids are accepted directly; any other id is traced to the allowed-list extension
   * that declares it, and that extension's plugin decides between ACCEPTED and THIRD_PARTY.
   */
  class ProfilerTabIdValidator : CustomValidationRule() {
    override fun getRuleId() = RULE_ID

    override fun doValidate(data: String, context: EventContext): ValidationResultType {
      if (data.isCommon) return ValidationResultType.ACCEPTED
      val plugin = data.findPlugin() ?: return ValidationResultType.REJECTED
      return if (plugin.isSafeToReport) ValidationResultType.ACCEPTED
      else ValidationResultType.THIRD_PARTY
    }

    private val String.isCommon: Boolean
      get() = CommonProfilerTabNameWithId.values().map { it.id }.contains(this)

    private fun String.findPlugin(): PluginInfo? {
      // firstOrNull means that when several extensions list the same tab id, the first one found
      // decides the plugin.
      val whitelist = ProfilerStatisticsAllowedList.withApplicableExtensions {
        firstOrNull { this@findPlugin in it.allowedTabIds }
      } ?: return null
      // The plugin is resolved from the extension's own class, not from the tab's code.
      return getPluginInfo(whitelist::class.java)
    }

    companion object {
      const val RULE_ID = "profiler_tab_id_validator"
    }
  }

  /**
   * Unlike the tab rule there are no built-in event ids: every value must be declared by an
   * allowed-list extension or it is REJECTED.
   */
  class ProfilerEventIdValidator : CustomValidationRule() {
    override fun getRuleId() = RULE_ID

    override fun doValidate(data: String, context: EventContext): ValidationResultType {
      val plugin = data.findPlugin() ?: return ValidationResultType.REJECTED
      return if (plugin.isSafeToReport) ValidationResultType.ACCEPTED
      else ValidationResultType.THIRD_PARTY
    }

    private fun String.findPlugin(): PluginInfo? {
      val whitelist = ProfilerStatisticsAllowedList.withApplicableExtensions {
        firstOrNull { this@findPlugin in it.allowedEventIds }
      } ?: return null
      return getPluginInfo(whitelist::class.java)
    }

    companion object {
      const val RULE_ID = "profiler_event_id_validator"
    }
  }

  enum class BadSnapshotFolderState {
    NOT_EXIST, NOT_A_DIRECTORY, NOT_WRITABLE
  }

  enum class RunWidgetActionFusDescriptor(val actionId: String) {
    WIDGET_STOP_RECORDING("Widget.StopRecording"),
    WIDGET_START_RECORDING("Widget.StartRecording"),
    WIDGET_SHOW_RESULTS("Widget.ShowResults");

    companion object {
      /**
       * Supplies the allowed list for run_widget_action_id.
       */
      fun allIds(): List<String> = values().map { it.actionId }
    }
  }

  /**
   * Constants with isRepetitive set are filtered through processRepetitive. Some ids are shared,
   * such as ZoomIn for both FG_ZOOM_IN and TL_ZOOM_IN, so in the log those actions differ only by
   * the tab and dump fields.
   */
  enum class SnapshotActionFusDescriptor(val actionId: String, val isRepetitive: Boolean = false) {
    PROFILER_JUMP_TO_SOURCE("JumpToSource"),
    PROFILER_FOCUS_IN_FG("FocusInFlameGraph"),
    PROFILER_FOCUS_IN_CT("FocusInCallTree"),
    PROFILER_FOCUS_IN_ML("FocusInMethodList"),
    PROFILER_MERGED_CALLEES("MethodMergedCallees"),
    PROFILER_BACK_TRACES("MethodBackTraces"),
    PROFILER_COPY_FRAME("CopyFrame"),
    PROFILER_COPY_STACK_TO_FRAME("CopyStackUpToFrame"),
    PROFILER_TREE_EXPAND("ExpandTree", isRepetitive = true),
    PROFILER_TREE_COLLAPSE("CollapseTree", isRepetitive = true),
    PROFILER_TREE_EXPAND_ALL("ExpandAll", isRepetitive = true),
    PROFILER_TREE_COLLAPSE_ALL("CollapseAll", isRepetitive = true),
    PROFILER_PRESENTATION_SETTINGS("PresentationSettings"),
    PROFILER_COMPARE_WITH_BASELINE("CompareWithBaseline"),
    PROFILER_CREATE_DIFF("CreateDiff"),
    PROFILER_CONTEXT_MENU("ContextMenu"),
    PROFILER_SPEED_SEARCH("SpeedSearch", isRepetitive = true),
    PROFILER_RECURSION_CHECKBOX("RecursionCheckbox"),

    // FLAME GRAPH

    FG_DRAG("Drag", isRepetitive = true),
    FG_SCROLL("Scroll", isRepetitive = true),
    FG_MANUAL_ZOOM("Zoom", isRepetitive = true),
    FG_FOCUS_ON_NODE("FocusOnNode"),
    FG_ZOOM_IN("ZoomIn"),
    FG_ZOOM_OUT("ZoomOut"),
    FG_ZOOM_RESET("ResetZoom"),
    FG_ICICLE_GRAPH("IcicleGraph"),
    FG_STICKY_TEXT("StickyText"),
    FG_NODES_FILTER("NodesFilter"),
    FG_CAPTURE_IMAGE("CaptureImage"),
    FG_COPY_IMAGE("CopyImage"),
    FG_SAVE_IMAGE("SaveImage"),
    FG_SEARCH_TOOLBAR("SearchToolbar"),
    DIFF_FG_SELECT_TYPE("SelectDiffFlameGraphType"),
    FG_EXPAND_GROUP("ExpandGroup"),
    FG_COLLAPSE_GROUP("CollapseGroup"),

    // CALL TREE

    CT_SHOW_PERCENT_OF_TOTAL("ShowPercentOfTotal"),
    CT_SHOW_PERCENT_OF_PARENT("ShowPercentOfParent"),
    CT_FILTER_CALLS("FilterCalls"),
    CT_HIDE_CALLS_LESS_PERCENT("HideCallsLessPercent"),
    CT_SHOW_CALLEE_LIST("ShowCalleeList"),
    CT_FOCUS_ON_SUBTREE("FocusOnSubtree"),
    CT_EXCLUDE_SUBTREE("ExcludeSubtree"),
    CT_FOCUS_ON_CALL("FocusOnCall"),
    CT_EXCLUDE_CALL("ExcludeCall"),
    CT_RECURSION_COLLAPSE("RecursionCollapse"),

    // TIMELINE

    TL_ZOOM_IN("ZoomIn"),
    TL_ZOOM_OUT("ZoomOut"),
    TL_ZOOM_RESET("ZoomReset"),
    TL_ZOOM_BY_SELECTION("ZoomBySelectionWithoutModifier"),
    TL_FILTER_EVENTS("FilterEvents"),
    TL_OPEN_CONTENTS_PANEL("OpenExpandableEventContentsPanel"),
    TL_GET_CONTENTS("GetExpandableEventContents"),

    // THREAD LIST

    THREAD_LIST_SORT_BY_NAME("ThreadList.SortByName"),
    THREAD_LIST_SORT_BY_METRIC("ThreadList.SortByMetric"),
    THREAD_LIST_SHOW_ID("ThreadList.ShowIds"),
    THREAD_LIST_KEEP_SIMILAR_CLOSE("ThreadList.KeepSimilarThreadsClose"),
    THREAD_LIST_ATM("ThreadList.AllThreadsMergedSelected"),
    THREAD_LIST_CUSTOM_THREAD("ThreadList.CustomThreadSelected"),
    /**
     * Marked repetitive like the other speed search, so typing a search logs it once until the
     * storage is cleared.
     */
    THREAD_LIST_SPEED_SEARCH("ThreadList.SpeedSearch", isRepetitive = true);

    companion object {
      /**
       * Supplies the allowed list for action_id; the shared ids appear more than once in it.
       */
      fun allIds(): List<String> = values().map { it.actionId }
    }
  }

  enum class WelcomePanelActionFusDescriptor(val actionId: String) {
    SHOW_DEV_TOOLS("ProcessesList.ShowDevTools"),
    HIGHLIGHT_IDE_PROCESSES("ProcessesList.HighlightIdeProcesses"),
    EDIT_CONFIGURATIONS("ProcessesList.EditConfigurations"),
    CHANGE_SNAPSHOT_FOLDER("ProcessesList.SnapshotFolder"),
    CPU_MEMORY_LIVE_CHARTS("Process.LiveCharts"),
    ATTACH_PROFILER("Process.AttachProfiler"),
    CAPTURE_MEMORY_SNAPSHOT("Process.MemorySnapshot"),
    THREAD_DUMP("Process.ThreadDump"),
    OPEN_RECENT_CONTEXT("RecentSnapshots.Open.Context"),
    OPEN_RECENT_CLICK("RecentSnapshots.Open.Click"),
    REVEAL_RECENT("RecentSnapshots.Reveal"),
    HIDE_RECENT_CONTEXT("RecentSnapshots.Hide.Context"),
    HIDE_RECENT_CLICK("RecentSnapshots.Hide.Click"),
    OPEN_SNAPSHOT_BUTTON("OpenSnapshot.Button"),
    OPEN_SNAPSHOT_HINT("OpenSnapshot.Hint");

    companion object {
      /**
       * Returns the actionId strings, not the constant names; they form the allowed list of
       * home_action_id.
       */
      fun names(): List<String> = values().map { it.actionId }
    }
  }
}
