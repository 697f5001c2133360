/*
 * Builds a diff result from two sampling snapshots. compare pairs trees by readable state name and
 * wraps each pair in a tree whose model is computed lazily under a progress indicator. It then
 * returns either a single-tree or a multiple-tree result. When a model is requested, createEntry
 * picks the thread key both sides share and passes the call-tree diff to
 * RegularProfilerSnapshotsComparisonStrategy with the configured combiner. When there is nothing
 * to compare, an error balloon is shown if a project is present.
 */
package com.intellij.profiler.diff

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.DiffProfilerData
import com.intellij.profiler.api.LazyCallTreeModelProviderWithProgress
import com.intellij.profiler.api.MultipleCallTreesProfilerData
import com.intellij.profiler.api.SamplingProfilerData
import com.intellij.profiler.api.SingleCallTreeProfilerData
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.NoThreadInfoInProfilerData
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.createRichCallTreeModel
import com.intellij.profiler.model.noThreadInfoInThreadList
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

/**
 * Compares two [SamplingProfilerData] instances by pairing the trees in [SamplingProfilerData.trees]
 * that have the same state name in both data.
 */
class ProfilerSnapshotComparator(private val project: Project?,
                                 private val callStackElementsCombiner: ProfilerCallStackElementsCombiner =
                                 ProfilerCallStackElementsCombiner.Default) {
  companion object {
    private val LOG: Logger by lazy { logger<ProfilerSnapshotComparator>() }
  }

  /**
   * If no trees match, the result is still returned, as a MultipleCallTreesProfilerData with an
   * empty list, after the log entry and balloon. The logged duration covers only pairing and
   * wrapping, because the diffs themselves run later, when models are requested.
   */
  fun compare(firstData: SamplingProfilerData,
              secondData: SamplingProfilerData): DiffProfilerData {
    val startTimeMs = System.currentTimeMillis()
    val treesToCompare = matchProfilerTrees(firstData, secondData)
    if (treesToCompare.isEmpty()) {
      val first = firstData.trees.map { it.readableStateName }
      val second = secondData.trees.map { it.readableStateName }
      LOG.info("Nothing to compare: there are no matching events. First dump: $first, second dump: $second")
      showErrorBalloon(profilerMessage("ui.diff.info.nothing.to.compare"))
    }

    val resultTrees = treesToCompare.map { getDiff(it.first, it.second) }
    return DiffProfilerData(if (firstData is SingleCallTreeProfilerData && secondData is SingleCallTreeProfilerData && resultTrees.isNotEmpty()) {
                              // This holds only when the two single trees share a state name.
                              // Otherwise the list is empty and the multiple-trees branch is used.
                              require(resultTrees.size == 1) {
                                "Unexpected number of trees: both dumps can have only one tree but the diff contains ${resultTrees.size}"
                              }
                              SingleCallTreeProfilerData(resultTrees.single())
                            }
                            else
                              MultipleCallTreesProfilerData(resultTrees)).also {
      ProfilerUsageTriggerCollector.logDiffCreated(project, System.currentTimeMillis() - startTimeMs)
    }
  }

  /**
   * For each first tree, only the first same-named tree of the second data is used, and unmatched
   * first trees are dropped. Example: first names [A, B, C] and second names [C, B] give [(B, B),
   * (C, C)], in the order of the first data.
   */
  private fun matchProfilerTrees(firstData: SamplingProfilerData,
                                 secondData: SamplingProfilerData): List<Pair<CallTreeBuildingData, CallTreeBuildingData>> =
    firstData.trees.mapNotNull { firstTree ->
      secondData.trees.firstOrNull { it.readableStateName == firstTree.readableStateName }?.let { secondTree ->
        firstTree to secondTree
      }
    }

  /**
   * Name, renderer, metric and id all come from the first tree. Both source models are read only
   * when the diff model is requested, and a null entry from createEntry becomes an empty map.
   */
  private fun getDiff(firstTree: CallTreeBuildingData,
                      secondTree: CallTreeBuildingData): CallTreeBuildingData =
    CallTreeBuildingData(firstTree.readableStateName,
                         firstTree.renderer,
                         firstTree.metric,
                         LazyCallTreeModelProviderWithProgress { progressIndicator ->
                           createEntry(
                             firstTree.readableStateName,
                             firstTree.callTreeModelProvider.model,
                             secondTree.callTreeModelProvider.model,
                             progressIndicator)?.let { mapOf(it) } ?: emptyMap()
                         },
                         firstTree.id)


  @Throws(ProcessCanceledException::class)
  private fun createEntry(eventIdentifier: String,
                          firstModel: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>,
                          secondModel: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>,
                          progressIndicator: ProgressIndicator
  ): Pair<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>? {
    // getValue throws NoSuchElementException if either map lacks the NoThreadInfoInProfilerData
    // key.
    if (noThreadInfoInThreadList(firstModel.keys) && noThreadInfoInThreadList(secondModel.keys)) {
      return NoThreadInfoInProfilerData to
        getDiff(firstModel.getValue(NoThreadInfoInProfilerData),
                secondModel.getValue(NoThreadInfoInProfilerData),
                progressIndicator)
    }
    // Otherwise both sides must have an AllThreadsMerged entry. Individual threads are not
    // compared, and the resulting map has that single key.
    val first = firstModel[AllThreadsMerged]
    val second = secondModel[AllThreadsMerged]
    if (first != null && second != null)
      return AllThreadsMerged to getDiff(first, second, progressIndicator)

    // A blank identifier selects the message variant without an event name.
    val message = eventIdentifier.takeIf { it.isNotBlank() }?.let {
      profilerMessage("ui.diff.info.incompatible.thread.layouts", it)
    } ?: profilerMessage("ui.diff.info.incompatible.thread.layouts.no.identifier")
    showErrorBalloon(message)
    return null
  }

  /**
   * The balloon manager is looked up per project, so with a null project the message is not shown.
   */
  private fun showErrorBalloon(message: String) {
    project?.let {
      ProfilerToolWindowManager.getInstance(it).showErrorBalloon(message)
    }
  }

  /**
   * Only the call trees of the two models are diffed. A new strategy instance is created for each
   * call, and its result is wrapped into a fresh rich model.
   */
  @Throws(ProcessCanceledException::class)
  private fun getDiff(firstModel: RichCallTreeModel<BaseCallStackElement>,
                      secondModel: RichCallTreeModel<BaseCallStackElement>,
                      progressIndicator: ProgressIndicator): RichCallTreeModel<BaseCallStackElement> {
    val firstCallTree = firstModel.callTree
    val secondCallTree = secondModel.callTree
    return createRichCallTreeModel(RegularProfilerSnapshotsComparisonStrategy(callStackElementsCombiner)
                                     .getDiff(firstCallTree, secondCallTree, progressIndicator))
  }
}
