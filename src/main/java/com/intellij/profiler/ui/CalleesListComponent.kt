/*
 * Shows call stack elements from a callees list model in a single-selection table, with
 * speed-search filtering, a context menu, copy support and data-context lookups for the selected
 * call. Data arrives through setDataAsync, which passes a producer to updateAsync and, on success,
 * hands the resulting model to onDataReady. Every model change, including the initial empty one,
 * goes through updateModel. updateModel closes the speed search popup, rebuilds the columns for
 * the model and installs a new table model and row sorter. The speed search field must be assigned
 * before the first updateModel call, and the init block keeps that order.
 */
package com.intellij.profiler.ui

import com.intellij.ide.TextCopyProvider
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.actions.DefaultNavigateToSourceAction
import com.intellij.profiler.actions.dataContextBasedCopyFrameAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.model.CalleesListModel
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.FusAwareMouseAdapter
import com.intellij.profiler.statistics.FusAwareSpeedSearchListener
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT
import com.intellij.profiler.ui.flamegraph.internal.ToggleNavigateSingleClickAction
import com.intellij.profiler.ui.methodslist.CalleesListColumn
import com.intellij.profiler.ui.methodslist.CalleesListColumnsProvider
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.ScrollingUtil
import com.intellij.ui.TableUtil
import com.intellij.ui.TableViewSpeedSearch
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.StatusText
import com.intellij.util.ui.UIUtil
import java.awt.Dimension
import javax.swing.ListSelectionModel
import javax.swing.SortOrder
import javax.swing.table.TableModel
import javax.swing.table.TableRowSorter

class CalleesListComponent(
  project: Project,
  internal val renderer: BaseCallStackElementRenderer,
  private val metric: ValueMetric,
  parent: Disposable,
  private val componentId: ProfilerTabComponentNameWithId = CommonProfilerTabNameWithId.CALLEE_LIST,
  onItemSelected: (CalleesListItem<BaseCallStackElement>?) -> Unit = {},
) : AsyncPanelWithEmptyText<CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>>() {

  // The lambda given to the base class is true for every column class except MethodNameColumn and
  // its subclasses; how that flag is used is up to ArbitraryFirstSortOrderTableView.
  private val listView = object : ArbitraryFirstSortOrderTableView<CalleesListItem<BaseCallStackElement>>(
    { CalleesListColumn.MethodNameColumn::class.java.isAssignableFrom(it).not() }
  ), DataProvider {
    override val proportionRule: TableRowsProportionRule = TableRowsProportionRule.CustomFirst()

    private val copyProvider = object : TextCopyProvider() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun getTextLinesToCopy(): List<String>? {
        // Copies the rendered text of the selected item's call as one line, and returns null when
        // no row is selected.
        return selectedObject?.call?.let { listOf(renderer.getText(it)) }
      }
    }

    init {
      selectionMode = ListSelectionModel.SINGLE_SELECTION
      setShowGrid(false)
      showVerticalLines = false
      showHorizontalLines = false
      maxItemsForSizeCalculation = 3
      intercellSpacing = Dimension(0, 0)
      background = BACKGROUND

      // Ignoring events while valueIsAdjusting is true runs the callback once per finished
      // selection change rather than for every intermediate step of a mouse drag.
      selectionModel.addListSelectionListener { event ->
        if (!event.valueIsAdjusting) {
          onItemSelected(selectedObject)
          UIUtil.invokeLaterIfNeeded { TableUtil.scrollSelectionToVisible(this) }
        }
      }

      val navAction = DefaultNavigateToSourceAction()
      // The shortcut is bound to this table and is released together with the parent disposable.
      navAction.registerCustomShortcutSet(this, parent)
      val openInTabGroup = ActionManager.getInstance().getAction("Profiler.OpenTreesInNewTabGroup")
      PopupHandler.installPopupMenu(this, DefaultActionGroup(navAction, openInTabGroup, dataContextBasedCopyFrameAction, ToggleNavigateSingleClickAction()), "CallTreeViewPopup")
      addMouseListener(FusAwareMouseAdapter(project, componentId))
    }

    // The data context gives actions the tab component id, the selected item's call (null when
    // nothing is selected) and the copy provider; any other key gets null.
    override fun getData(dataId: String): Any? {
      if (SELECTED_TAB_COMPONENT_ID.`is`(dataId)) return componentId
      if (SELECTED_ELEMENT.`is`(dataId)) return selectedObject?.call
      if (PlatformDataKeys.COPY_PROVIDER.`is`(dataId)) return copyProvider
      return null
    }

    override fun isSortOnUpdates(): Boolean = false
  }

  // lateinit because updateModel reads it, so it has to be assigned before the first updateModel
  // call in init.
  private lateinit var speedSearch: TableViewSpeedSearch<CalleesListItem<BaseCallStackElement>>

  init {
    speedSearch = listView.filteringTableViewSpeedSearch {
      renderer.getText(it.call)
    }.apply {
      addChangeListener(FusAwareSpeedSearchListener(project, componentId))
    }
    add(ScrollPaneFactory.createScrollPane(listView))
    // Starting with an empty model gives the table its columns and sorter before any data arrives.
    updateModel(listView, CalleesListModel.empty())
  }

  constructor(manager: ProfilerTabsManager,
              parent: Disposable,
              metric: ValueMetric,
              componentId: ProfilerTabComponentNameWithId = CommonProfilerTabNameWithId.getCalleeList(manager.isSubComponent),
              onItemSelected: (CalleesListItem<BaseCallStackElement>?) -> Unit = {})
    : this(manager.project,
           manager.callStackElementRenderer,
           metric,
           parent,
           componentId,
           onItemSelected)

  @Suppress("unused")
  fun focusOn(element: BaseCallStackElement) {
    // Returns without doing anything if the table model is not a ListTableModel, and throws if no
    // item's call equals the element.
    val items = (listView.model as? ListTableModel<*>)?.items ?: return
    val index = items.indexOfFirst { (it as? CalleesListItem<*>)?.call == element }
    if (index < 0) throw IllegalArgumentException("No such element: $element")
    listView.addSelection(items[index])
    ScrollingUtil.ensureIndexIsVisible(listView, listView.selectedRow, 0)
  }

  private fun onDataReady(model: CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>) {
    updateModel(listView, model)
    if (model.list.isNotEmpty()) {
      // Selecting row 0 goes through the selection listener, so onItemSelected receives the first
      // item of every non-empty result.
      listView.setRowSelectionInterval(0, 0)
    }
  }

  fun setDataAsync(producer: (ProgressIndicator) -> CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>) {
    updateAsync {
        producer(it)
      }.andSchedule(40) {
        updateModel(listView, CalleesListModel.empty())
        listView.emptyText.text = profilerMessage("ui.stub.extract.data")
      }.onSuccess { model: CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>> ->
        onDataReady(model)
      }.then {
        // Restores the default empty text, so a successful result with no rows shows the standard
        // message instead of the extraction stub.
        listView.emptyText.text = StatusText.getDefaultEmptyText()
      }.onError {
        // Cancellation is not shown as a failure, and the current empty text stays as it is.
        if (it !is ProcessCanceledException)
          listView.emptyText.text = profilerMessage("ui.stub.extract.data.fail")
      }
  }

  private fun updateModel(tableView: TableView<CalleesListItem<BaseCallStackElement>>, model: CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>) {
    // Closes the speed search popup first, because the typed filter applies to the rows being
    // replaced.
    speedSearch.hidePopup()

    val columnsProvider = CalleesListColumnsProvider.forModel(model, renderer, metric)
    // The new table model starts sorted by the column at index 1, in descending order.
    val listTableModel = ListTableModel<CalleesListItem<BaseCallStackElement>>(
      columnsProvider.getColumns() as Array<ColumnInfo<*, *>>,
      model.list,
      1,
      SortOrder.DESCENDING)
    // A new sorter is created for each model so that its sort state matches the freshly built
    // columns.
    tableView.rowSorter = TableRowSorter<TableModel>(listTableModel)

    tableView.setModelAndUpdateColumns(listTableModel)
  }
}
