/*
 * Keeps one sorted list of per-thread UI entries behind every registered thread list view, and
 * lets the user change its sort order. On construction, each thread's call-tree total becomes a
 * fraction of the sum over all threads, and the entries are wrapped as UI threads. A comparator
 * selector is built only when the threads share one primary metric. Sort toggles go through
 * updateModel, which flips flags in the selector, writes them to the profiler UI settings,
 * rebuilds the SortedListModel and gives it to every view while keeping the selection. All views
 * share one single-selection model, whose listener reports the chosen thread to onThreadSelected.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.BackTracesCallTree
import com.intellij.profiler.model.CallTree
import com.intellij.profiler.model.MergedCallTree
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer.ThreadListComparator.ByPrimaryMetric
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer.ThreadListComparator.Default
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer.ThreadListComparator.KeepingSimilarThreadsClose
import com.intellij.profiler.ui.valueOrSumOfChildrenValues
import com.intellij.ui.SortedListModel
import java.util.Comparator
import javax.swing.DefaultListSelectionModel
import javax.swing.ListSelectionModel

class ThreadListSynchronizer(model: Map<ThreadInfo, CallTree<*>>, metric: ValueMetric, private val onThreadSelected: (ThreadInfo) -> Unit = {}) {

  val uiThreads = buildUIThreadsList(metric, model)
  private val threadLists = mutableListOf<ThreadList>()
  // Null when the threads have no common primary metric or more than one; sort toggles then do
  // nothing and the list stays in Default order.
  internal val selector = ThreadListComparator.buildSelector(uiThreads)
  val sortActions by lazy(SortActionsProvider(this))
  // Replaced rather than mutated on each sort change, so indices from the selection model always
  // refer to the latest instance.
  var listModel = SortedListModel(uiThreads, selector?.currentComparator?.comparator ?: ThreadListComparator.Default.comparator)
    private set
  // Shared by every registered list, so a selection in one view shows in all of them.
  private val selectionModel = DefaultListSelectionModel().apply {
    this.selectionMode = ListSelectionModel.SINGLE_SELECTION
    addListSelectionListener {
      val index = this.minSelectionIndex
      // Skips events fired while a selection is still changing, and indices such as -1 for an
      // empty selection.
      if (!it.valueIsAdjusting && 0 <= index && index < listModel.size) {
        onThreadSelected(listModel.get(index).threadInfo)
      }
    }
  }

  fun register(threadList: ThreadList) {
    threadList.setSelectionModel(selectionModel)
    threadLists.add(threadList)
  }

  internal fun isCurrentComparator(comparator: ThreadListComparator) = selector?.isSelected(comparator) ?: false

  // Selecting Default or ByPrimaryMetric clears the other flag; KeepingSimilarThreadsClose toggles
  // independently of both.
  internal fun updateModel(newComparator: ThreadListComparator, state: Boolean) {
    selector ?: return
    if (state) {
      selector.select(newComparator)
    } else {
      selector.deselect(newComparator)
    }
    // Reading currentComparator also stores its result as the selector's lastComparator.
    listModel = SortedListModel(uiThreads, selector.currentComparator.comparator)
    forEachWithPreservedSelection(threadLists) {
      it.model = listModel
    }
  }

  // Takes the selected values from the first registered list before the models are swapped, then
  // re-selects them by value in the new order. The selection model is shared, so restoring it on
  // one list restores it on all. With no lists registered, the action never runs.
  private fun forEachWithPreservedSelection(list: List<ThreadList>, action: (ThreadList) -> Unit) {
    val representative = list.firstOrNull() ?: return
    val values = representative.selectedValuesList
    list.forEach(action)
    representative.setSelectedIndices((0 until representative.model.size).filter { representative.model.getElementAt(it) in values }.toIntArray())
  }

  private fun buildUIThreadsList(metric: ValueMetric, model: Map<ThreadInfo, CallTree<*>>): List<UIVisibleThreadInfo> {
    // The merged pseudo-thread counts as 0 so that it does not add to the total.
    val threads2Values = model.mapValues { (thread, model) ->
      if (thread is AllThreadsMerged) 0L else getValue(model)
    }
    val allThreadsValue = threads2Values.values.sum()

    return model.keys.map { thread ->
      if (thread is AllThreadsMerged) {
        thread.asUIThread()
      } else {
        val threadMetricValue = threads2Values.getValue(thread)
        // Example: two threads with 30 and 10 give a total of 40 and fractions 0.75 and 0.25. If
        // the metric has no threadMetric, asUIThread receives null.
        metric.threadMetric?.buildValue(getFraction(threadMetricValue, allThreadsValue)).let(thread::asUIThread)
      }
    }.toList()
  }

  // Picks the node that holds the totals for each tree kind; any other CallTree type throws.
  private fun <Call> getValue(model: CallTree<Call>): Long {
    val root = when (model) {
      is BackTracesCallTree.NotRecursive -> model.root
      is BackTracesCallTree.Recursive -> model.fromRoots
      is MergedCallTree.NotRecursive -> model.root
      is MergedCallTree.Recursive -> model.unfolded
      is RichCallTreeModel -> model.callTree
      else -> throw RuntimeException("Unknown model: $model")
    }
    return root.valueOrSumOfChildrenValues()
  }

  private fun getFraction(threadValue: Long, totalValue: Long) = when {
    // Non-positive values give 0f before dividing, which also avoids 0/0 when every thread is
    // zero.
    threadValue <= 0 -> 0f
    else -> threadValue.toFloat() / totalValue.toFloat()
  }

  fun select(thread: ThreadInfo) {
    // Matches on name and native id rather than identity. If nothing matches, index 0 is selected;
    // on an empty list the listener ignores that index.
    val threadIdToSelect = (0 until listModel.size).firstOrNull {
      val t = listModel.get(it).threadInfo
      t.name == thread.name && t.nativeId == thread.nativeId
    } ?: 0
    selectionModel.setSelectionInterval(threadIdToSelect, threadIdToSelect)
  }

  // Equality and hashing use only the display name, so two ByPrimaryMetric instances for metrics
  // with the same name are equal.
  internal sealed class ThreadListComparator(val name: String) {

    abstract val comparator: Comparator<UIVisibleThreadInfo>
    /**
     * Comes first in every order, so baseOrderOf outranks name and metric.
     */
    protected val baseComparator: Comparator<UIVisibleThreadInfo> = Comparator.comparingInt<UIVisibleThreadInfo> { it.baseOrderOf }
    abstract val actionDescriptor: SnapshotActionFusDescriptor

    object Default : ThreadListComparator(profilerMessage("ui.threadlist.sort.by.name.action.message")) {

      /**
       * Ties are broken by flag, then title, then native id.
       */
      override val comparator = baseComparator.thenComparing { it.threadFlag }.thenComparing { it.title }.thenComparing { it.threadInfo.nativeId }

      override val actionDescriptor = SnapshotActionFusDescriptor.THREAD_LIST_SORT_BY_NAME
    }

    class ByPrimaryMetric(val primaryMetric: ThreadMetric<*>) :
      ThreadListComparator(profilerMessage("ui.threadlist.sort.action.message", primaryMetric.name)) {

      override val comparator = baseComparator.thenComparing { it.primaryMetricValue }

      override val actionDescriptor = SnapshotActionFusDescriptor.THREAD_LIST_SORT_BY_METRIC
    }

    class KeepingSimilarThreadsClose(
      private val threads: Collection<UIVisibleThreadInfo>,
      innerComparator: ThreadListComparator
    ) : ThreadListComparator(profilerMessage("ui.threadlist.keep.similar.threads.close.action.message")) {

      // Threads whose names have the same letters form a group; groups are ordered by their top thread
      internal val threadsOrder by lazy {
        // Example: inner order a1, b, a2, where a1 and a2 have the same letters. Groups are {a1,
        // a2} and {b}, keyed by a1 and b, sorted by key, then flattened to a1=0, a2=1, b=2.
        threads
          .sortedWith(wrappedComparator)
          .groupBy { onlyLetters(it.threadInfo.name) }
          .values
          .associateBy { it.minWith(wrappedComparator) }
          .toList()
          .sortedWith { o1, o2 -> wrappedComparator.compare(o1.first, o2.first) }
          .toMap()
          .flatMap { it.value }.mapIndexed { index, t -> t to index }.toMap()
      }

      /**
       * Declared after threadsOrder; this works only because threadsOrder is lazy and is read
       * after construction.
       */
      private val wrappedComparator = innerComparator.comparator

      /**
       * Threads missing from the captured collection get 0 and sort with the first one.
       */
      override val comparator: Comparator<UIVisibleThreadInfo> by lazy { Comparator.comparingInt<UIVisibleThreadInfo> { threadsOrder.getOrDefault(it, 0) } }

      override val actionDescriptor = SnapshotActionFusDescriptor.THREAD_LIST_KEEP_SIMILAR_CLOSE

      private fun onlyLetters(threadName: String) = threadName.filter { it.isLetter() }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as ThreadListComparator

      if (name != other.name) return false

      return true
    }

    override fun hashCode(): Int {
      return name.hashCode()
    }

    companion object {
      fun buildSelector(threads: Collection<UIVisibleThreadInfo>): ThreadListComparatorSelector? {
        // Returns null when there is no single common metric.
        val primaryMetric = getCommonPrimaryMetric(threads) ?: return null
        return ThreadListComparatorSelector(threads, Default, ByPrimaryMetric(primaryMetric))
      }

      private fun getCommonPrimaryMetric(threads: Collection<UIVisibleThreadInfo>): ThreadMetric<*>? = threads
        .map { it.primaryMetricValue.metric }
        .filter { it != NoMetric }
        .distinct()
        .singleOrNull()
    }
  }

  internal class ThreadListComparatorSelector(private val threads: Collection<UIVisibleThreadInfo>,
                                              private val defaultComparator: Default,
                                              private val byPrimaryMetricComparator: ByPrimaryMetric) {

    /**
     * Only persistent metrics have their sort flag saved in the settings.
     */
    private val persistentPrimaryMetricOrNull = byPrimaryMetricComparator.primaryMetric as? PersistentMetric
    private val threadListOptions = CommonProfilerUISettings.getInstance().state.threadListOptions

    private var defaultSelected = threadListOptions.sortByName
    private var primaryMetricSelected = persistentPrimaryMetricOrNull?.run {
      // On first sight, the flag for the metric's persistentName is computed by
      // VisibleByDefaultSelector and stored. Non-persistent metrics start as true.
      threadListOptions.sortMetrics.computeIfAbsent(persistentName, VisibleByDefaultSelector(this))
    } ?: true
    private var keepingSimilarThreadsCloseSelected = threadListOptions.keepSimilarThreadsClose

    /**
     * Only the two base orders; KeepingSimilarThreadsClose wraps one of them instead of being
     * listed.
     */
    val allComparators = listOf(defaultComparator, byPrimaryMetricComparator)
    /**
     * lastComparator starts as defaultComparator, so with both sort flags false the getter returns
     * the name order until a read with a sort flag set replaces it.
     */
    private var lastComparator: ThreadListComparator = defaultComparator

    val currentComparator: ThreadListComparator
      get() { return when {
        defaultSelected -> defaultComparator
        primaryMetricSelected -> byPrimaryMetricComparator
        else -> return lastComparator
      }.let {
        // Each read builds a new wrapper, and its lazy threadsOrder is computed once for that
        // instance.
        if (keepingSimilarThreadsCloseSelected) KeepingSimilarThreadsClose(threads, it) else it
      }.also { lastComparator = it } }

    fun isSelected(comparator: ThreadListComparator) = when (comparator) {
      is Default -> defaultSelected
      is ByPrimaryMetric -> primaryMetricSelected
      is KeepingSimilarThreadsClose -> keepingSimilarThreadsCloseSelected
    }

    /**
     * Each change is written to the settings at once, so the choice carries over to later
     * snapshots.
     */
    fun select(comparator: ThreadListComparator) {
      when (comparator) {
        is Default -> {
          defaultSelected = true
          primaryMetricSelected = false
        }
        is ByPrimaryMetric -> {
          defaultSelected = false
          primaryMetricSelected = true
        }
        is KeepingSimilarThreadsClose -> keepingSimilarThreadsCloseSelected = true
      }
      updatePersistentState()
    }

    fun deselect(comparator: ThreadListComparator) {
      when (comparator) {
        is Default -> defaultSelected = false
        is ByPrimaryMetric -> primaryMetricSelected = false
        is KeepingSimilarThreadsClose -> keepingSimilarThreadsCloseSelected = false
      }
      updatePersistentState()
    }

    /**
     * The metric flag is written only for a persistent metric, under its persistentName.
     */
    private fun updatePersistentState() {
      threadListOptions.sortByName = defaultSelected
      persistentPrimaryMetricOrNull?.let { threadListOptions.sortMetrics.put(it.persistentName, primaryMetricSelected) }
      threadListOptions.keepSimilarThreadsClose = keepingSimilarThreadsCloseSelected
    }
  }
}
