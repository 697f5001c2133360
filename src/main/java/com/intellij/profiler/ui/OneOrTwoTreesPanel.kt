/*
 * Shows call trees from an asynchronously produced model in a tree table, with an optional check
 * box above it that switches between two alternative trees. Subclasses turn a model into either
 * one root, or two roots plus the check box text, and supply the tree cell renderer. Assigning
 * model rebuilds the trees and calls update, which installs the first root, shows or hides the
 * check box, unchecks it and drops saved expansion states. The check box listener then swaps the
 * table model between the two roots, saving and restoring expansion state for each side.
 */
package com.intellij.profiler.ui

import com.intellij.ide.util.treeView.TreeState
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.actions.DefaultNavigateToSourceAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.statistics.FusAwareSpeedSearchListener
import com.intellij.profiler.statistics.FusAwareTreeExpansionListener
import com.intellij.profiler.ui.calltree.CallWithValueTreeTable
import com.intellij.profiler.ui.calltree.CallWithValueTreeTableModel
import com.intellij.profiler.ui.callusage.CallUsageTableCellRenderer
import com.intellij.ui.TreeSpeedSearch
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.StatusText

import java.awt.BorderLayout
import java.awt.event.ActionEvent
import java.awt.event.ActionListener

import javax.swing.JCheckBox
import javax.swing.JTree
import javax.swing.tree.TreeCellRenderer
import javax.swing.tree.TreePath

abstract class OneOrTwoTreesPanel<Model>(
  project: Project,
  renderer: BaseCallStackElementRenderer,
  protected val metric: ValueMetric,
  componentId: ProfilerTabComponentNameWithId,
) : AsyncPanelWithEmptyText<Model?>() {

  /**
   * Result of trees(model): One hides the check box, while Two lets the check box toggle between
   * its two roots.
   */
  protected sealed class Trees {
    /** Single tree display mode: one tree is shown, and no check box appears. */
    data class One(val root: CallTreeNode<out BaseCallStackElement>) : Trees()

    /** Dual tree display mode: check box appears. When it's checked, [second] tree is shown, otherwise, [first] tree is shown. */
    data class Two(
      val first: CallTreeNode<out BaseCallStackElement>,
      val second: CallTreeNode<out BaseCallStackElement>,
      @NlsContexts.Checkbox val checkBoxText: String,
    ) : Trees()
  }

  private val treeTable = CallWithValueTreeTable(project, renderer, componentId).apply {
    setDefaultRenderer(Any::class.java, CallUsageTableCellRenderer(metric))
    tree.cellRenderer = treeRenderer(renderer)
    // Speed search matches each path's last node against the text that getText gives for
    // selectedItem of that node; a null at either step gives the node no text to match.
    val treeSearch = TreeSpeedSearch.installOn(tree as JTree, false) { path ->
      path.lastPathComponent?.let { node -> selectedItem(node)?.let { getText(it) } }
    }
    treeSearch.addChangeListener(FusAwareSpeedSearchListener(project, componentId))
    DefaultNavigateToSourceAction.installOn(this)
    val action = ActionManager.getInstance().getAction("Profiler.OpenTreesInNewTabGroup")
    installAction(action)
    tree.addTreeExpansionListener(FusAwareTreeExpansionListener(project, componentId))
    applyDefaultBackground()
  }

  private val checkbox = JBCheckBox().apply {
    // The lambda reads trees at click time instead of capturing a value here, so the listener
    // always sees the trees built from the latest model, even though trees is declared below.
    addActionListener(CheckboxActionListenerWithTreeStateRestore(treeTable, metric) { trees as? Trees.Two })
  }

  private var trees: Trees? = null

  var model: Model? = null
    set(value) {
      // An equal model returns early, so re-assigning it keeps the check box selection and the
      // expanded nodes.
      if (value == field) return
      field = value
      // A null model gives null trees, which update treats as "hide the check box" while leaving
      // the table's current model in place.
      trees = if (value != null) trees(value) else null
      update(trees)
    }

  /**
   * Runs after the property initializers, so treeTable and checkbox already exist when they are
   * laid out.
   */
  init {
    initComponents()
    treeTable.tree.isRootVisible = true
  }

  protected abstract fun treeRenderer(renderer: BaseCallStackElementRenderer): TreeCellRenderer

  protected abstract fun trees(model: Model): Trees

  private fun initComponents() {
    add(checkbox, BorderLayout.NORTH)
    add(treeTable, BorderLayout.CENTER)
  }

  /**
   * The producer runs under a progress indicator; the block scheduled with a 40 ms delay clears
   * the model and shows a loading text, success installs the result and restores the default empty
   * text, and a cancellation leaves the text unchanged.
   */
  fun setDataAsync(producer: (indicator: ProgressIndicator) -> Model?) {
    val promise = updateAsync { indicator -> producer(indicator) }
    promise
      .andSchedule(40L) {
        model = null
        treeTable.tree.emptyText.text = profilerMessage("ui.stub.extract.data")
      }
      .onSuccess { tree: Model? ->
        model = tree
        treeTable.tree.emptyText.text = StatusText.getDefaultEmptyText()
      }
      .onError {
        if (it !is ProcessCanceledException) treeTable.tree.emptyText.text = profilerMessage("ui.stub.extract.data.fail")
      }
  }

  private fun update(data: Trees?) {
    val tree: CallTreeNode<out BaseCallStackElement>? = when (data) {
      is Trees.One -> data.root
      is Trees.Two -> data.first
      null -> null
    }
    // With no tree the table model is not replaced, so the previous tree stays visible.
    if (tree != null) treeTable.model = CallWithValueTreeTableModel(tree, metric)
    checkbox.isVisible = data is Trees.Two
    checkbox.text = if (data is Trees.Two) data.checkBoxText else ""
    // Unchecked matches the first root installed above; in Swing, setting the selection in code
    // fires no action event, so the listener does not swap trees here.
    checkbox.isSelected = false
    // Saved states describe the old trees, so they are cleared before they could be applied to new
    // data.
    checkbox.actionListeners.forEach { if (it is CheckboxActionListenerWithTreeStateRestore) it.resetTreeStates() }
  }

  private class CheckboxActionListenerWithTreeStateRestore(
    val treeTable: CallWithValueTreeTable,
    val metric: ValueMetric,
    val producer: () -> Trees.Two?,
  ) : ActionListener {
    /**
     * Expansion state of the first tree, saved when switching to the second and applied when
     * switching back.
     */
    private var stateWhenCheckboxUnselected: TreeState? = null
    private var stateWhenCheckboxSelected: TreeState? = null

    override fun actionPerformed(e: ActionEvent) {
      val data = producer()
      if (data != null) {
        val isCheckboxSelected = (e.source as JCheckBox).isSelected
        // Captured before the model is replaced, so it records the tree being left.
        val currentTreeState = TreeState.createOn(treeTable.tree, TreePath(treeTable.model.root))
        if (isCheckboxSelected) {
          treeTable.model = CallWithValueTreeTableModel(data.second, metric)
          stateWhenCheckboxUnselected = currentTreeState
          stateWhenCheckboxSelected?.let { treeState ->
            treeState.applyTo(treeTable.tree)
          }
        }
        else {
          treeTable.model = CallWithValueTreeTableModel(data.first, metric)
          stateWhenCheckboxUnselected?.applyTo(treeTable.tree)
          stateWhenCheckboxSelected = currentTreeState
        }
      }
      else {
        // Without two trees there is nothing to switch to, so the tree model is cleared and both
        // saved states are forgotten.
        treeTable.tree.model = null
        resetTreeStates()
      }
    }

    fun resetTreeStates() {
      stateWhenCheckboxUnselected = null
      stateWhenCheckboxSelected = null
    }
  }
}
