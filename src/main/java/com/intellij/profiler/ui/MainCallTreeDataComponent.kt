/*
 * Builds the profiler's tabbed view (flame graph, call tree and methods list) for each call tree
 * in sampling profiler data, with a combobox to switch between call trees when there is more than
 * one. Each call tree gets an EventState, which builds its models on a pooled thread the first
 * time it is selected, also derives recursion-folded variants, and installs its components on the
 * EDT. A shared EventStatesSynchronizer holds the state on screen. Choosing a combobox item calls
 * select on the new state, which first detaches the old state's components. Nested instances made
 * by createSubComponent use this component as parent and root tabs manager, and only they can
 * offer the recursion-folding checkbox.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.ex.AnActionListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.Splitter
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.ProfilerDataManager
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.DiffProfilerData
import com.intellij.profiler.api.LazyCallTreeModelProviderImpl
import com.intellij.profiler.api.SamplingProfilerData
import com.intellij.profiler.api.SingleCallTreeProfilerData
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.FoldedRecursionModel
import com.intellij.profiler.model.NoThreadInfoInProfilerData
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.foldRecursionForNode
import com.intellij.profiler.model.noThreadInfoInThreadList
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.FusAwareCommonProfilerActionsListener
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.callusage.CallTreeComponent
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.profiler.ui.diff.CompareSnapshotsActionGroup
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import com.intellij.profiler.ui.grouping.GroupingController
import com.intellij.profiler.ui.grouping.GroupingRule
import com.intellij.profiler.ui.threadview.ThreadList
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer
import com.intellij.profiler.ui.threadview.wrap
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener
import com.intellij.ui.treeStructure.Tree
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.util.ui.tree.TreeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.awt.BorderLayout
import java.awt.CardLayout
import java.awt.Color
import java.awt.event.ActionListener
import java.util.EnumMap

import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel

/**
 * Shows the flame graph, call tree and method list tabs for every event (call tree) of the profiler data.
 */
class MainCallTreeDataComponent(
  override val project: Project,
  internal val profilerData: SamplingProfilerData,
  parent: Disposable,
  rootTabsManager: ProfilerTabsManager? = null,
  private val collapseRecursionByDefault: Boolean = false,
  internal val groupingRules: List<GroupingRule<BaseCallStackElement>> = emptyList(),
) : BorderLayoutPanel(), Disposable, ProfilerTabsManager, DataProvider {

  /**
   * Decides whether the compare-snapshots toolbar is offered and whether diff views skip
   * thread-list wrapping.
   */
  val isDiff: Boolean = profilerData is DiffProfilerData

  /**
   * True for instances made by createSubComponent, which passes parent = this.
   */
  override val isSubComponent: Boolean = parent is MainCallTreeDataComponent

  /** Folds and unfolds the node groups of this component's views, one change after another. */
  internal val groupingController: GroupingController =
    GroupingController(project, CoroutineScope(SupervisorJob() + Dispatchers.Default)).also { Disposer.register(parent, it) }

  /**
   * Substitutes the EMPTY tree for data without trees, so the list is never empty and first()
   * below cannot throw.
   */
  private val allTrees: List<CallTreeBuildingData> = profilerData.trees.ifEmpty { listOf(CallTreeBuildingData.EMPTY) }

  private val initialTree: CallTreeBuildingData = allTrees.first()
  private var currentTree: CallTreeBuildingData = initialTree
  private val allStates: List<EventState> = allTrees.map { EventState(it) }
  /**
   * Always finds a match, because allStates is mapped from the same list. The initial state is
   * selected during construction, which starts its model build. Properties it reads, such as
   * isDiff and currentTree, must stay declared above this line.
   */
  private val initialState: EventState = allStates.first { it.tree === initialTree }.also { it.select() }

  /**
   * The event combobox appears only when the data, or the delegate of a diff, may hold several
   * call trees, and never for the EMPTY placeholder.
   */
  private val controllerRequired = profilerData !is SingleCallTreeProfilerData &&
                                   (profilerData !is DiffProfilerData || profilerData.delegate !is SingleCallTreeProfilerData) &&
                                   initialTree != CallTreeBuildingData.EMPTY

  /**
   * Declared before the tab holders because withToolbar reads this and controllerRequired while
   * they are created.
   */
  private val statesSynchronizer = EventStatesSynchronizer(allStates, initialState)

  internal val flameGraphTab = TabHolder(withToolbar(TabInfo(JBPanelWithEmptyText(BorderLayout()))), CommonProfilerTabNameWithId.getFlameGraph(isSubComponent))
  internal val callTreeTab = TabHolder(withToolbar(TabInfo(JBPanelWithEmptyText(BorderLayout()))), CommonProfilerTabNameWithId.getCallTree(isSubComponent))
  internal val methodsListTab = TabHolder(withToolbar(TabInfo(JBPanelWithEmptyText(BorderLayout()))), CommonProfilerTabNameWithId.getMethodList(isSubComponent))
  internal val mainTabs: List<TabInfo> = listOf(flameGraphTab.tab, callTreeTab.tab, methodsListTab.tab)

  /**
   * Maps tabs to their descriptors so tab selections can be logged and can update currentTabInfo;
   * addTab(TabHolder) adds entries for extra tabs.
   */
  private val tabsWithIdentifier: MutableMap<TabInfo, ProfilerTabComponentNameWithId> = mutableMapOf(
    flameGraphTab.tab to flameGraphTab.data,
    callTreeTab.tab to callTreeTab.data,
    methodsListTab.tab to methodsListTab.data
  )

  /**
   * Reflects the last selected tab that has a descriptor; usage logs for checkbox and thread
   * actions report it.
   */
  internal var currentTabInfo: ProfilerTabComponentNameWithId = flameGraphTab.data
    private set

  internal val tabsPanel = JBRunnerClosableTabs(project, parent).apply {
    addListener(object : TabsListener {
      // Time the previous selection happened, so each logged value is how long the previously
      // selected tab stayed open.
      var currentTabOpenedTimeMs = -1L

      override fun selectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {
        // Selections that come from or go to no tab only reset the timer and are not logged.
        if (oldSelection != null && newSelection != null) {
          val descriptor = tabsWithIdentifier[newSelection]
          if (descriptor != null) {
            currentTabInfo = descriptor
            ProfilerUsageTriggerCollector.logTabOpened(project, descriptor, System.currentTimeMillis() - currentTabOpenedTimeMs)
          }
        }
        currentTabOpenedTimeMs = System.currentTimeMillis()
      }
    })
  }
  /**
   * Falls back to this component for the top-level view; subTreeComponent compares against it.
   */
  override val rootTabsManager: ProfilerTabsManager = rootTabsManager ?: this

  private var proportionsSynchronizingListenerAdded = false

  init {
    tabsPanel.addTab(flameGraphTab.tab)
    tabsPanel.addTab(callTreeTab.tab)
    tabsPanel.addTab(methodsListTab.tab)

    add(tabsPanel)

    // Nested sub-components open on the call tree tab rather than the flame graph.
    if (subTreeComponent()) {
      tabsPanel.select(callTreeTab.tab, true)
    }

    // Disposing the constructor's parent disposes this component, which then removes itself from
    // its Swing container.
    Disposer.register(parent, this)

    // The connection is tied to the parent disposable, so the actions listener is unsubscribed
    // together with it.
    val connection = ApplicationManager.getApplication().messageBus.connect(parent)
    connection.subscribe(AnActionListener.TOPIC, FusAwareCommonProfilerActionsListener())
  }

  internal val currentState: EventState
    get() = statesSynchronizer.sharedState

  override val callStackElementRenderer: BaseCallStackElementRenderer
    get() = currentTree.renderer

  override val metric: ValueMetric
    get() = currentTree.metric

  override val richCallModel: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>
    get() = currentState.richCallModel

  /**
   * Replaces the whole side component with an event combobox, leaving out the compare toolbar;
   * addTab uses it for extra tabs that open a tree.
   */
  private fun TabInfo.withControllerIfNeeded(controller: EventStatesSynchronizer = statesSynchronizer): TabInfo {
    if (controllerRequired) {
      return setSideComponent(controller.createCombobox())
    }
    return this
  }

  /**
   * Builds a right-aligned side panel holding the event combobox on its right and, only for a
   * top-level non-diff view, the compare-snapshots toolbar on its left; when neither applies the
   * tab is returned untouched.
   */
  private fun withToolbar(tabInfo: TabInfo, controller: EventStatesSynchronizer = statesSynchronizer): TabInfo {
    val needToolbarForCompareButton = !isSubComponent && !isDiff
    if (!controllerRequired && !needToolbarForCompareButton) {
      return tabInfo
    }

    tabInfo.setSideComponent(BorderLayoutPanel().apply {
      addToRight(BorderLayoutPanel().apply {
        if (controllerRequired) {
          addToRight(controller.createCombobox())
        }
        if (needToolbarForCompareButton) {
          val actionGroup = DefaultActionGroup().apply {
            add(CompareSnapshotsActionGroup(project, this@MainCallTreeDataComponent))
          }
          val actionToolbar = ActionManager.getInstance().createActionToolbar("ProfilerCallTreeBasedComponent", actionGroup, true)
          // The toolbar's target component lets its actions find this component, which getData
          // exposes under ProfilerTabsManager.KEY.
          actionToolbar.targetComponent = this@MainCallTreeDataComponent
          addToLeft(actionToolbar.component)
        }
      })
    })
    return tabInfo
  }

  /**
   * Creates a nested view over a tree built lazily by dataBuilder, reusing the current tree's
   * name, renderer and metric. The new instance gets this as parent and root tabs manager, so it
   * counts as a sub-component and may offer recursion folding.
   */
  override fun createSubComponent(
    collapseRecursionByDefault: Boolean,
    dataBuilder: () -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>
  ): ProfilerTabsManager {
    val treeToBuild = CallTreeBuildingData(
      currentTree.readableStateName,
      currentTree.renderer,
      currentTree.metric,
      LazyCallTreeModelProviderImpl(dataBuilder)
    )
    return MainCallTreeDataComponent(
      project,
      profilerData.createSubTreeProfilerData(treeToBuild),
      parent = this,
      rootTabsManager = this,
      collapseRecursionByDefault,
      groupingRules
    )
  }

  override fun addTab(tab: TabInfo, isClosable: Boolean, select: Boolean, openTree: Boolean) {
    var tabProbablyWithController: TabInfo = tab

    if (openTree) {
      // Gives a tree-opening tab a combobox bound to a synchronizer that holds only the current
      // event; with one entry the combobox is disabled, so the tab stays tied to that event.
      tabProbablyWithController = tab.withControllerIfNeeded(EventStatesSynchronizer(listOf(currentState), currentState))
    }

    if (isClosable) {
      tabsPanel.addClosableTab(tabProbablyWithController, select)
    }
    else {
      tabsPanel.addTab(tabProbablyWithController)
      // Closable tabs are selected by addClosableTab; plain tabs need an explicit select.
      if (select) {
        tabsPanel.select(tabProbablyWithController, true)
      }
    }
  }

  override fun addTab(tabHolder: TabHolder, isClosable: Boolean, select: Boolean, openTree: Boolean) {
    // Registers the descriptor first so selecting the new tab is logged and updates
    // currentTabInfo.
    tabsWithIdentifier[tabHolder.tab] = tabHolder.data
    addTab(tabHolder.tab, isClosable, select, openTree)
  }

  override fun getData(dataId: String): Any? {
    // Answers only the tabs-manager key; every other data id yields null.
    if (ProfilerTabsManager.KEY.`is`(dataId)) return this
    return null
  }

  internal fun createFocusInMethodsListAction(elementSupplier: (AnActionEvent) -> BaseCallStackElement?): FocusInActionBase<BaseCallStackElement> {
    val id = CommonProfilerTabNameWithId.METHOD_LIST
    return object : FocusInActionBase<BaseCallStackElement>(elementSupplier, id) {
      override fun doFocus(element: BaseCallStackElement) {
        tabsPanel.select(methodsListTab.tab, true)
        // Switches tabs first, then focuses the element in the methods list of the event now
        // shown.
        currentState.calleesList.focusOn(element)
      }
    }
  }

  internal fun createFocusInCallTreeAction(elementSupplier: (AnActionEvent) -> CallTreeNode<out BaseCallStackElement>?): FocusInActionBase<CallTreeNode<out BaseCallStackElement>> {
    val id = CommonProfilerTabNameWithId.CALL_TREE
    return object : FocusInActionBase<CallTreeNode<out BaseCallStackElement>>(elementSupplier, id) {
      override fun doFocus(element: CallTreeNode<out BaseCallStackElement>) {
        tabsPanel.select(callTreeTab.tab, true)
        TreeUtil.selectNode(currentState.callTree, element)
      }
    }
  }

  internal fun createFocusInFlameChartAction(elementSupplier: (AnActionEvent) -> CallTreeNode<out BaseCallStackElement>?): FocusInActionBase<CallTreeNode<out BaseCallStackElement>> {
    val id = CommonProfilerTabNameWithId.FLAME_GRAPH
    return object : FocusInActionBase<CallTreeNode<out BaseCallStackElement>>(elementSupplier, id) {
      override fun doFocus(element: CallTreeNode<out BaseCallStackElement>) {
        tabsPanel.select(flameGraphTab.tab, true)
        // The cast drops the wildcard so the node can be passed to the panel's invariant
        // selectNode.
        @Suppress("UNCHECKED_CAST") currentState.flameGraphPanel.selectNode(element as CallTreeNode<BaseCallStackElement>)
      }
    }
  }

  override fun dispose() {
    // Here parent is the Swing container of this panel, not the constructor's parent disposable,
    // which is not stored.
    parent?.remove(this)
  }

  private fun subTreeComponent(): Boolean {
    return rootTabsManager != this
  }

  /**
   * Holds one call tree's models and views. Flame graph and call tree exist twice, once folded and
   * once unfolded, shown through CardLayout cards; the methods list is single and follows the
   * current folding state.
   */
  inner class EventState(val tree: CallTreeBuildingData) {

    internal val metric: ValueMetric = tree.metric

    private var baseRichModel: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>> = emptyMap()
    private var foldedRichModel: Map<ThreadInfo, FoldedRecursionModel<BaseCallStackElement>> = emptyMap()

    /**
     * In the folded state only threads with a folded model appear in the map; onThreadSelected
     * picks the folded state only when that thread has one.
     */
    val richCallModel: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>
      get() = if (foldingState == FoldingState.FOLDED) foldedRichModel.mapValues { it.value.model } else baseRichModel

    private val flameGraphMap: Map<FoldingState, FlameGraphComponent> = EnumMap<FoldingState, FlameGraphComponent>(FoldingState::class.java).apply {
      put(FoldingState.FOLDED, FlameGraphComponent(project, this@MainCallTreeDataComponent, metric, groupingRules))
      put(FoldingState.UNFOLDED, FlameGraphComponent(project, this@MainCallTreeDataComponent, metric, groupingRules))
    }

    val flameGraphPanel: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>
      get() = flameGraphMap.getValue(foldingState).flameGraphPanel

    private val callTreeMap: Map<FoldingState, CallTreeComponent> = EnumMap<FoldingState, CallTreeComponent>(FoldingState::class.java).apply {
      put(FoldingState.FOLDED, CallTreeComponent(this@MainCallTreeDataComponent, metric))
      put(FoldingState.UNFOLDED, CallTreeComponent(this@MainCallTreeDataComponent, metric))
    }
    val callTree: Tree
      get() = callTreeMap.getValue(foldingState).treeTable.tree

    private val methodsListComp = MainMethodsListComponent(this@MainCallTreeDataComponent, metric)
    val calleesList: CalleesListComponent = methodsListComp.calleesList

    /**
     * One recursion checkbox sits above the flame graph and one above the call tree; the listener
     * keeps both showing the same value.
     */
    private val checkBoxes: List<JBCheckBox> = listOf(JBCheckBox(),JBCheckBox())
    private var foldingState: FoldingState = FoldingState.UNFOLDED
    /**
     * The user's last folding choice, starting from the constructor default; it survives thread
     * changes and applies only where a folded variant exists.
     */
    private var lastManualUpdatedState = collapseRecursionByDefault

    private val flameGraphWrapper = createWrapper(checkBoxes[0], flameGraphMap)
    private val callTreeWrapper = createWrapper(checkBoxes[1], callTreeMap)

    /**
     * Passed to the model producer and the folding loop so that disposing the outer component
     * cancels the build.
     */
    private val asyncModelProgressIndicator = EmptyProgressIndicator()

    private val myCheckBoxListener = ActionListener { event ->
      val state = (event.source as JCheckBox).isSelected
      // Copies the choice to the other checkbox before anything else, so both boxes always agree.
      checkBoxes.filter { it != event.source }.forEach { it.isSelected = state }

      // Nothing changes when the box already matches the last choice, so no redundant log or UI
      // switch happens.
      if (state == lastManualUpdatedState) return@ActionListener

      foldingState = if (state) FoldingState.FOLDED else FoldingState.UNFOLDED
      lastManualUpdatedState = state

      ProfilerUsageTriggerCollector.logSnapshotInteraction(
        project, ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_RECURSION_CHECKBOX, currentTabInfo
      )

      updateUIWhenCheckBoxChanged(foldingState)
    }

    init {
      Disposer.register(this@MainCallTreeDataComponent, Disposable {
        // Cancels only an indicator still running, so a finished or already cancelled build is
        // left alone.
        if (asyncModelProgressIndicator.isRunning && !asyncModelProgressIndicator.isCanceled) {
          asyncModelProgressIndicator.cancel()
        }
      })

      checkBoxes.forEach {
        // Checkboxes start in the default folding choice even though foldingState starts unfolded;
        // onThreadSelected reconciles the two once data is shown.
        it.isSelected = lastManualUpdatedState
        it.addActionListener(myCheckBoxListener)
      }
    }

    private var eventLastOpenedTimestamp : Long = System.currentTimeMillis()

    /**
     * Moves from NOT_STARTED to IN_PROGRESS to one of the FINISHED states and never returns, so
     * each event builds its models at most once.
     */
    private var dataBuildingState: DataBuildingState = DataBuildingState.NOT_STARTED
    /**
     * Kept so that switching to another already-built event can reopen the same thread.
     */
    private var lastSelectedThread: ThreadInfo = AllThreadsMerged
    private val eventNameForLogs = "event '${tree.readableStateName}'"

    private val callTreeName = if (isDiff) profilerMessage("ui.diff.call.tree.build.name") else profilerMessage("ui.call.tree.build.name")
    private val loadingMsg = profilerMessage("ui.build.call.tree.model", callTreeName)
    private val errorMsg = profilerMessage("ui.cant.build.call.tree.model", callTreeName)

    /**
     * Built on first use, after the models exist. The list order matches mainTabs, so index 0 is
     * the flame graph, 1 the call tree and 2 the methods list.
     */
    private val syncedThreadPanels: List<ThreadList> by lazy {
      // One thread list per main tab, all sharing the selected thread
      val synchronizer = ThreadListSynchronizer(richCallModel, metric, { thread -> onThreadSelected(thread) })
      mainTabs.map { ThreadList(synchronizer, project, currentTabInfo) }
    }

    /**
     * Called by the synchronizer with the previously shown state, and once without one during
     * construction.
     */
    fun select(oldState: EventState? = null) {
      ProfilerDataManager.getInstance(project).onEventSelectionChange(tree.readableStateName)

      val currentTimeMs = System.currentTimeMillis()
      if (oldState != null && tree.id != null ) {
        // Logs how long the previous event was open, measured from its own last selection.
        ProfilerUsageTriggerCollector.logEventOpened(project, tree.id, currentTimeMs - oldState.eventLastOpenedTimestamp)
      }
      eventLastOpenedTimestamp = currentTimeMs

      // Detaches the previous event's components from the shared tabs before this event installs
      // its own.
      oldState?.resetComponents()

      when (dataBuildingState) {
        DataBuildingState.NOT_STARTED -> setDataAsyncOnce(InstallIndicatorAndGetModel(this))
        DataBuildingState.IN_PROGRESS -> setProgressUI()
        // Reopens the thread last chosen in the previous event, or all threads merged when there
        // was none.
        DataBuildingState.FINISHED_NORMALLY -> setMainTabsUI(oldState?.lastSelectedThread)
        DataBuildingState.FINISHED_WITH_ERROR -> setErrorUI()
      }

      // Updated last; from here on the renderer and metric that the component exposes belong to
      // this event.
      currentTree = tree
    }

    private fun setDataAsyncOnce(producer: (ProgressIndicator) -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>) {
      // Guards against a second build; select only calls this in the NOT_STARTED state.
      require(dataBuildingState == DataBuildingState.NOT_STARTED)
      dataBuildingState = DataBuildingState.IN_PROGRESS

      val indicator = asyncModelProgressIndicator
      ApplicationManager.getApplication().executeOnPooledThread {
        // Running under the indicator lets checkCanceled abort the build after disposal.
        ProgressManager.getInstance().runProcess(
          {
            try {
              setProgressUI()

              val calculatedBaseRichModel = producer(indicator)

              val calculatedFoldedRichModel = mutableMapOf<ThreadInfo, FoldedRecursionModel<BaseCallStackElement>>()
              indicator.checkCanceled()
              // Recursion is folded per thread, only for trees with a single visible root
              for ((thread, model) in calculatedBaseRichModel) {
                indicator.checkCanceled()
                // Folding is tried only for models whose root has exactly one child; for example,
                // a model with two top-level calls gets no folded variant, so its thread never
                // offers the checkbox.
                val visibleRoot = model.callTree.children.singleOrNull()
                if (visibleRoot != null) {
                  // A null result from the folder also leaves that thread without a folded
                  // variant.
                  foldRecursionForNode(model, visibleRoot)?.let { calculatedFoldedRichModel[thread] = it }
                }
              }

              // Publish the built models on the EDT
              ApplicationManager.getApplication().invokeLater {
                baseRichModel = calculatedBaseRichModel
                foldedRichModel = calculatedFoldedRichModel
                // Only the event still on screen installs its UI now; if another event was
                // selected meanwhile, this one shows its data through select later.
                if (this == currentState) {
                  setMainTabsUI()
                }
                // Set after the UI step, so a select arriving before this runnable still sees
                // IN_PROGRESS and shows the loading text.
                dataBuildingState = DataBuildingState.FINISHED_NORMALLY
                LOG.info("Profiler data for $eventNameForLogs built successfully")
              }
            }
            catch (ex: Exception) {
              // Cancellation shows no error and logs nothing, but still ends in
              // FINISHED_WITH_ERROR, so a later select shows the error text.
              if (ex !is ProcessCanceledException) {
                setErrorUI()
                LOG.error("Profiler data building for $eventNameForLogs failed with exception", ex)
              }
              dataBuildingState = DataBuildingState.FINISHED_WITH_ERROR
            }
          }, indicator
        )
      }
    }

    /**
     * Scheduled on the EDT because it is called from the pooled thread; the empty text is what the
     * tab panels show until a component is added.
     */
    private fun setProgressUI() {
      ApplicationManager.getApplication().invokeLater {
        mainTabs.forEach { (it.component as JBPanelWithEmptyText).emptyText.text = loadingMsg }
      }
    }

    private fun setErrorUI() {
      ApplicationManager.getApplication().invokeLater {
        mainTabs.forEach { (it.component as JBPanelWithEmptyText).emptyText.text = errorMsg }
      }
    }

    /**
     * Stacks the checkbox above a CardLayout panel whose cards are named by
     * FoldingState.toString(), the same names showContent uses.
     */
    private fun createWrapper(checkBox: JBCheckBox, components: Map<FoldingState, JComponent>): BorderLayoutPanel {
      return BorderLayoutPanel().apply {
        addToTop(checkBox)

        val wrapper = JPanel(CardLayout()) // Wrapper for component with CardLayout
        components.forEach { (state, component) -> wrapper.add(state.toString(), component) }
        addToCenter(wrapper)
      }
    }

    /**
     * Flips both card panels and points each tab's focus at the component now visible.
     */
    private fun updateUIWhenCheckBoxChanged(newFoldingState: FoldingState) {
      flameGraphWrapper.showContent(newFoldingState)
      callTreeWrapper.showContent(newFoldingState)

      flameGraphTab.tab.preferredFocusableComponent = flameGraphMap.getValue(newFoldingState).flameGraphPanel
      callTreeTab.tab.preferredFocusableComponent = callTreeMap.getValue(newFoldingState).treeTable
      methodsListTab.tab.preferredFocusableComponent = methodsListComp
    }

    private fun BorderLayoutPanel.showContent(foldingState: FoldingState) {
      // Relies on createWrapper having added exactly one CardLayout panel as a direct child.
      val content = components.filterIsInstance<JPanel>().find { it.layout is CardLayout }!!
      (content.layout as CardLayout).show(content, foldingState.toString())
    }

    /**
     * Diff views get the bare component; other views get it wrapped with a thread list.
     */
    private fun ThreadList.wrapIfNeeded(component: JComponent): JComponent = if (isDiff) component else wrap(component)

    /**
     * Records what this event put into each tab so resetComponents can take exactly those
     * components out again.
     */
    private val tabComponents: MutableMap<TabInfo, JComponent> = mutableMapOf()

    /**
     * Fills the three main tabs: an empty-data message when there are no models, the bare
     * components when the data carries no thread information, and thread-list-wrapped components
     * otherwise.
     */
    private fun setMainTabsUI(preferredThread: ThreadInfo? = null) {
      when {
        baseRichModel.isEmpty() -> for (tab in mainTabs) {
          (tab.component as JBPanelWithEmptyText).emptyText.text = profilerMessage("ui.no.sampling.data")
        }
        noThreadInfoInThreadList(richCallModel.keys) -> {
          setComponent(flameGraphTab.tab, flameGraphWrapper)
          setComponent(callTreeTab.tab, callTreeWrapper)
          setComponent(methodsListTab.tab, methodsListComp)
          // Shows the placeholder thread's models; defaultCall keeps this automatic choice out of
          // the usage logs.
          onThreadSelected(NoThreadInfoInProfilerData, defaultCall = true)
        }
        else -> {
          val threadPanels = syncedThreadPanels
          setComponent(flameGraphTab.tab, threadPanels[0].wrapIfNeeded(flameGraphWrapper))
          setComponent(callTreeTab.tab, threadPanels[1].wrapIfNeeded(callTreeWrapper))
          setComponent(methodsListTab.tab, threadPanels[2].wrapIfNeeded(methodsListComp))
          // The flag belongs to the outer component, so only the first event with thread lists
          // adds this listener and all events share it.
          if (!proportionsSynchronizingListenerAdded) {
            proportionsSynchronizingListenerAdded = true
            tabsPanel.addListener(object : TabsListener {
              override fun selectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {
                // Keeps the thread list splitters of the main tabs at the same proportion
                val oldComponent = oldSelection?.takeIf { it in mainTabs }?.component ?: return
                val newComponent = newSelection?.takeIf { it in mainTabs }?.component ?: return
                val oldSplitter = UIUtil.findComponentOfType(oldComponent, Splitter::class.java) ?: return
                val newSplitter = UIUtil.findComponentOfType(newComponent, Splitter::class.java) ?: return
                newSplitter.proportion = oldSplitter.proportion
              }
            })
          }
          // Hands the preferred thread, or all threads merged, to the synchronizer shared by the
          // three thread lists.
          threadPanels[0].synchronizer.select(preferredThread ?: AllThreadsMerged)
        }
      }

      // Components were added after the tabs were laid out, so the tabs and this panel are
      // revalidated and repainted.
      mainTabs.forEach { it.component.revalidate() }
      tabsPanel.updateUI()
      this@MainCallTreeDataComponent.revalidate()
      this@MainCallTreeDataComponent.repaint()
    }

    /**
     * Adds a component to a tab only when this event has none there yet; a second call for the
     * same tab is ignored until resetComponents clears the record.
     */
    fun setComponent(tab: TabInfo, component: JComponent) {
      tabComponents.computeIfAbsent(tab) {
        it.component.add(component)
        component
      }
    }

    /**
     * Loads one thread's models into both folding variants and the methods list; calls made by the
     * code itself pass defaultCall to skip logging.
     */
    internal fun onThreadSelected(thread: ThreadInfo, defaultCall : Boolean = false) {
      if (!defaultCall) {
        logThreadSelected(thread)
      }
      lastSelectedThread = thread
      val foldedModel = foldedRichModel[thread]
      // The folded variant and its checkbox exist only in nested sub-components and only for
      // threads with a folded model.
      val twoVariants = subTreeComponent() && (foldedModel != null)

      if (twoVariants) {
        val recursionCount = foldedModel!!.recursionCount
        val model = foldedModel.model
        updateFlameGraphAndCallTree(model, FoldingState.FOLDED)
        checkBoxes.forEach { it.text = collapseRecursionCallsActionText(recursionCount) }
      }
      checkBoxes.forEach { it.isVisible = twoVariants }
      // The unfolded variant is always filled, so the default card has data even when folding is
      // unavailable.
      updateFlameGraphAndCallTree(baseRichModel[thread], FoldingState.UNFOLDED)
      // Follows the user's choice only when both variants exist; otherwise the unfolded card is
      // shown whatever the checkbox holds.
      foldingState = if (lastManualUpdatedState && twoVariants) FoldingState.FOLDED else FoldingState.UNFOLDED
      updateUIWhenCheckBoxChanged(foldingState)
      // Read after foldingState is set, so the methods list matches the variant on screen.
      methodsListComp.model = richCallModel[thread]
    }

    private fun logThreadSelected(thread: ThreadInfo) {
      ProfilerUsageTriggerCollector.logSnapshotInteraction(project, thread.selectThreadActionDescriptor, currentTabInfo)
    }

    /**
     * A null model, for a thread missing from the map, clears both views of that variant.
     */
    private fun updateFlameGraphAndCallTree(model: RichCallTreeModel<BaseCallStackElement>?, foldingState: FoldingState) {
      flameGraphMap.getValue(foldingState).model = model?.callTree
      callTreeMap.getValue(foldingState).model = model
    }

    /**
     * Removes this event's components from the shared tab panels and forgets them, so the next
     * select can install them again.
     */
    private fun resetComponents() {
      tabComponents.forEach {
        val tabRoot = it.key.component
        tabRoot.remove(it.value)
        tabRoot.revalidate()
        tabRoot.repaint()
      }
      tabComponents.clear()
    }
  }

  /**
   * Keeps one selected event shared by every combobox it creates; each tab gets its own combobox,
   * but all of them read and write sharedState.
   */
  private class EventStatesSynchronizer(
    val states: List<EventState>,
    initialState: EventState
  ) {
    var sharedState: EventState = initialState

    /**
     * Each call builds a new label and combobox pair, right-aligned inside its own panel.
     */
    fun createCombobox(): JComponent {
      val comboBox = SelectCallTreeComboBox()
      val label = JLabel(profilerMessage("ui.select.event.combobox.label")).apply {
        font = comboBox.font
        labelFor = comboBox
      }
      val innerLayout = BorderLayoutPanel().apply {
        addToCenter(label)
        addToRight(comboBox)
      }
      return BorderLayoutPanel().apply {
        addToRight(innerLayout)
      }
    }

    private inner class SelectCallTreeComboBox : ComboBox<EventState>() {
      init {
        model = CollectionComboBoxModel(states)
        renderer = MyRenderer()
        // With a single event there is nothing to switch to, so the combobox is disabled.
        isEnabled = states.size > 1
        putClientProperty("JComponent.compactHeight", true)
      }

      override fun setBackground(bg: Color?) {
        // Ignores the requested color and uses the theme's arrow background for the current
        // enabled state.
        super.setBackground(JBUI.CurrentTheme.Arrow.backgroundColor(isEnabled, false))
      }

      override fun setSelectedItem(anObject: Any?) {
        super.setSelectedItem(anObject)
        // Every selection, from the user or from code, goes through itemSelected to switch the
        // shown event.
        itemSelected(anObject as EventState)
      }

      private fun itemSelected(item: EventState) {
        // Reselecting the event already shown does nothing, so its components are not torn down
        // and rebuilt.
        if (item == sharedState) return

        val oldState = sharedState
        sharedState = item
        item.select(oldState)
      }

      /**
       * Always reports the shared state, so comboboxes on other tabs show the new event without
       * being updated one by one.
       */
      override fun getSelectedItem(): Any = sharedState
    }
  }

  private class MyRenderer : ColoredListCellRenderer<EventState>() {
    override fun customizeCellRenderer(list: JList<out EventState>, value: EventState?, index: Int, selected: Boolean, hasFocus: Boolean) {
      // Shows the event's readable name, and an empty string for a null value.
      append(value?.tree?.readableStateName ?: "")
    }
  }

  private enum class DataBuildingState {
    NOT_STARTED,
    IN_PROGRESS,
    FINISHED_NORMALLY,
    FINISHED_WITH_ERROR,
  }

  private enum class FoldingState {
    FOLDED,
    UNFOLDED
  }

  /**
   * Base for actions that jump to an element in one of the main tabs. The supplier finds the
   * element from the action event, and subclasses implement doFocus.
   */
  abstract class FocusInActionBase<FocusElement>(
    private val elementSupplier: (AnActionEvent) -> FocusElement?,
    private val componentNameWithId : ProfilerTabComponentNameWithId
  ) : AnAction(profilerMessage("ui.focus.action", componentNameWithId.title)) {

    override fun actionPerformed(event: AnActionEvent) {
      // Only the three main tab descriptors map to usage events; other descriptors are not logged.
      val fusDescriptor = when (componentNameWithId) {
        CommonProfilerTabNameWithId.FLAME_GRAPH -> ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_FOCUS_IN_FG
        CommonProfilerTabNameWithId.CALL_TREE -> ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_FOCUS_IN_CT
        CommonProfilerTabNameWithId.METHOD_LIST -> ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_FOCUS_IN_ML
        else -> null
      }
      if (fusDescriptor != null) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(fusDescriptor, event)
      }

      // The usage event is logged before the element is looked up, so an action with nothing to
      // focus still counts.
      val element = elementSupplier(event) ?: return
      try {
        doFocus(element)
      }
      catch (ex: Exception) {
        event.project?.let {
          ProfilerToolWindowManager.getInstance(it).showWarningBalloon(profilerMessage("ui.focus.error", componentNameWithId.title))
        }
      }
    }

    abstract fun doFocus(element: FocusElement)

    override fun update(event: AnActionEvent) {
      // The action is hidden and disabled whenever the supplier finds nothing for the event.
      event.presentation.isEnabledAndVisible = elementSupplier(event) != null
    }

    /**
     * Updates run on a background thread, so the supplier is also called off the EDT.
     */
    override fun getActionUpdateThread() = ActionUpdateThread.BGT
  }

  companion object {
    private val LOG: Logger = logger<MainCallTreeDataComponent>()
  }
}
