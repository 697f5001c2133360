/*
 * Adapts a call tree to a Swing tree table. Every TreeModel query goes through childrenAccess,
 * which by default reads each node's children from the visible-tree model. While call filtering is
 * on, it swaps in a FoldingNodesGroup for any child that a grouping rule starts. foldedGroups and
 * unfoldedGroups hold the fold state per start node; foldPath and unfoldPath flip it and fire a
 * structure change so the tree re-reads those children. getValueAt resolves a group to its start
 * node and builds either the percentage cell or the diff cells.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import com.intellij.profiler.ui.grouping.GroupingRule
import com.intellij.ui.treeStructure.treetable.TreeTableModel
import javax.swing.event.EventListenerList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreePath

/**
 * The tree table model of a call tree: column 0 is the tree of calls, the other columns the node's value (a share
 * of the tree with the value) or, for a diff tree, the baseline and new values, their difference and its factor.
 * Rows whose nodes were folded into a [FoldingNodesGroup] show the group; unfolding shows its nodes again.
 */
abstract class CallTreeUIModel(
  root: CallTreeNode<out BaseCallStackElement>?,
  private val metric: ValueMetric?,
) : TreeTableModel {
  /**
   * Null when there is no root; getUIVisibleNodeView then builds a throwaway model around each
   * node it is asked about.
   */
  private val uiModel: UIVisibleCallTreeModel<BaseCallStackElement>? = root?.let { UIVisibleCallTreeModel(it) }

  /** The rows are nodes of the base tree (under a proxy root, the tree it wraps); [uiModel] gives their shown values. */
  val root: CallTreeNode<BaseCallStackElement>? = uiModel?.baseRootNode

  private val listeners = EventListenerList()

  /** Groups shown folded, by their start node; and groups the user unfolded, by their start node. */
  private val foldedGroups = HashMap<CallTreeNode<*>, FoldingNodesGroup<BaseCallStackElement>>()
  /**
   * foldPath and unfoldPath move a group from one map to the other, keyed by its start node.
   */
  private val unfoldedGroups = HashMap<CallTreeNode<*>, FoldingNodesGroup<BaseCallStackElement>>()

  /**
   * True gives the five diff columns; getValueAt still falls back to the single value cell for
   * nodes whose info is not a Diff.
   */
  abstract val shouldUseDiffColumns: Boolean

  /** The share of the node shown in the value column. */
  abstract fun getFraction(node: UIVisibleCallTreeNode<BaseCallStackElement>): Double

  protected val directAccessChildren: DirectChildrenAccess<CallTreeNode<BaseCallStackElement>> =
    object : DirectChildrenAccess<CallTreeNode<BaseCallStackElement>>() {
      override fun getChildren(parent: CallTreeNode<BaseCallStackElement>): List<CallTreeNode<BaseCallStackElement>> {
        // A group lists its own children; any other node asks the visible-tree model, and falls
        // back to its own children when there is no model or the model answers null.
        val children = if (parent is FoldingNodesGroup<*>) parent.children else uiModel?.getDataModelBaseChildren(parent) ?: parent.children
        // Every child passes through shown, so a child that starts a folded group appears as that
        // group row.
        return children.map(::shown)
      }
    }

  /** The rules that find groups of nodes: while call filtering is on, a group they find shows folded into one row. */
  var groupingRules: List<GroupingRule<BaseCallStackElement>> = emptyList()
  /**
   * Caches each node's rule result, null included, so the rules run at most once per node; the key
   * check in shown tells "no group" apart from "not asked yet".
   */
  private val ruleGroups = HashMap<CallTreeNode<*>, FoldingNodesGroup<BaseCallStackElement>?>()

  private fun shown(node: CallTreeNode<BaseCallStackElement>): CallTreeNode<BaseCallStackElement> {
    // With filtering off, nodes show as themselves and no groups are created or looked up.
    if (!settings.state.callTreeState.filterCalls) return node
    // The first rule that builds a group wins, so the order of groupingRules matters; the new
    // group is recorded in foldedGroups so it shows folded.
    if (node !in ruleGroups) ruleGroups[node] = groupingRules.firstNotNullOfOrNull { it.createGroupStartingWith(node) }?.also { foldedGroups[node] = it }
    // Reads foldedGroups rather than the cache, so once unfoldPath removes a group its start node
    // shows as itself again.
    return foldedGroups[node] ?: node
  }

  /**
   * getChild, getChildCount and getIndexOfChild all go through this, so overriding it changes the
   * shape of the whole tree.
   */
  open val childrenAccess: ChildrenAccess<CallTreeNode<BaseCallStackElement>> get() = directAccessChildren

  /**
   * A group row shows the values of its start node; without a shared model, a new
   * UIVisibleCallTreeModel is rooted at that node.
   */
  fun getUIVisibleNodeView(node: CallTreeNode<out BaseCallStackElement>): UIVisibleCallTreeNode<BaseCallStackElement> {
    @Suppress("UNCHECKED_CAST")
    val base = (if (node is FoldingNodesGroup<*>) node.start else node) as CallTreeNode<BaseCallStackElement>
    return (uiModel ?: UIVisibleCallTreeModel(base)).getUIVisibleNode(base)
  }

  /** The nodes one row stands for: the whole chain of a folded group (start first), else the node alone. */
  fun getListOfNodesFoldedToRightNode(node: CallTreeNode<out BaseCallStackElement>): List<CallTreeNode<out BaseCallStackElement>> {
    // An unfolded group or a plain node stands only for itself.
    if (node !is FoldingNodesGroup<*> || !node.isFolded) return listOf(node)
    @Suppress("UNCHECKED_CAST")
    val end = node.groupEnd.first() as CallTreeNode<out BaseCallStackElement>
    // Follows parent links up from the end until the start, then reverses: start A, end C under B
    // under A yields C, B, A and returns A, B, C.
    val chain: List<CallTreeNode<out BaseCallStackElement>> = generateSequence(end) { if (it === node.start) null else it.parent }.toList().asReversed()
    @Suppress("UNCHECKED_CAST")
    return if (chain.first() === node.start) chain else listOf(node.start as CallTreeNode<out BaseCallStackElement>, end)
  }

  /** A node can be folded again when it starts a group the user unfolded. */
  fun canBeFolded(node: CallTreeNode<out BaseCallStackElement>): Boolean = node in unfoldedGroups

  /**
   * Returns the group the user unfolded at node, or null; this is the group foldPath expects.
   */
  fun getFoldedNode(node: CallTreeNode<BaseCallStackElement>): FoldingNodesGroup<BaseCallStackElement>? = unfoldedGroups[node]

  /** Folds [group] back into one row; returns the path to it, or [path] when there is nothing to fold. */
  fun foldPath(path: TreePath, group: FoldingNodesGroup<BaseCallStackElement>?): TreePath {
    val parentPath = path.parentPath ?: return path
    // Folds only when the path ends at the group's start node, the row unfoldPath returned a path
    // to.
    if (group == null || path.lastPathComponent !== group.start) return path
    group.isFolded = true
    unfoldedGroups.remove(group.start)
    foldedGroups[group.start] = group
    // Reloading the parent makes the tree re-read its children through shown, which now finds the
    // group in foldedGroups.
    treeStructureChanged(parentPath, intArrayOf(), null)
    return parentPath.pathByAddingChild(group)
  }

  /** Shows the nodes of the folded group at the end of [path]; returns the path to its start node, or [path]. */
  fun unfoldPath(path: TreePath): TreePath {
    val group = path.lastPathComponent as? FoldingNodesGroup<*> ?: return path
    val parentPath = path.parentPath ?: return path
    @Suppress("UNCHECKED_CAST")
    group as FoldingNodesGroup<BaseCallStackElement>
    group.isFolded = false
    foldedGroups.remove(group.start)
    // Recording the group here is what lets canBeFolded and getFoldedNode offer to fold it back
    // later.
    unfoldedGroups[group.start] = group
    treeStructureChanged(parentPath, intArrayOf(), null)
    // The start node now shows in the group's place, since shown no longer finds it in
    // foldedGroups.
    return parentPath.pathByAddingChild(group.start)
  }

  //region TreeModel
  override fun getRoot(): Any? = root

  @Suppress("UNCHECKED_CAST")
  override fun getChild(parent: Any?, index: Int): Any = childrenAccess.getChild(parent as CallTreeNode<BaseCallStackElement>, index)

  @Suppress("UNCHECKED_CAST")
  override fun getChildCount(parent: Any?): Int = (parent as? CallTreeNode<BaseCallStackElement>)?.let { childrenAccess.getChildCount(it) } ?: 0

  override fun isLeaf(node: Any?): Boolean = getChildCount(node) == 0

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}

  @Suppress("UNCHECKED_CAST")
  override fun getIndexOfChild(parent: Any?, child: Any?): Int {
    if (parent == null || child == null) return -1
    return childrenAccess.getIndexOfChild(parent as CallTreeNode<BaseCallStackElement>, child as CallTreeNode<BaseCallStackElement>)
  }

  override fun addTreeModelListener(l: TreeModelListener) = listeners.add(TreeModelListener::class.java, l)
  override fun removeTreeModelListener(l: TreeModelListener) = listeners.remove(TreeModelListener::class.java, l)

  protected fun treeStructureChanged(path: TreePath, childIndices: IntArray, children: Array<Any?>?) =
    fire(TreeModelEvent(this, path, childIndices, children)) { l, e -> l.treeStructureChanged(e) }

  protected fun treeNodesRemoved(path: TreePath, childIndices: IntArray, children: Array<Any?>?) =
    fire(TreeModelEvent(this, path, childIndices, children)) { l, e -> l.treeNodesRemoved(e) }

  protected fun treeNodesInserted(path: TreePath, childIndices: IntArray, children: Array<Any?>?) =
    fire(TreeModelEvent(this, path, childIndices, children)) { l, e -> l.treeNodesInserted(e) }

  private fun fire(event: TreeModelEvent, call: (TreeModelListener, TreeModelEvent) -> Unit) {
    // getListeners returns a copy of the array, so listeners added or removed during firing do not
    // change this loop.
    for (l in listeners.getListeners(TreeModelListener::class.java)) call(l, event)
  }
  //endregion

  //region columns
  private val columnNames: List<String>
    get() {
      // A metric's own column title is preferred, else a generic value title; the diff headers are
      // built from the same title.
      val title = metric?.columnTitle ?: profilerMessage("ui.column.value")
      return if (shouldUseDiffColumns) listOf(profilerMessage("ui.column.method"),
                                              profilerMessage("ui.column.old.method", title),
                                              profilerMessage("ui.column.new.method", title),
                                              profilerMessage("ui.column.diff.method", title),
                                              profilerMessage("ui.column.diff.method.percents", title))
      else listOf(profilerMessage("ui.column.method"), title)
    }

  override fun getColumnCount(): Int = columnNames.size

  override fun getColumnName(column: Int): String = columnNames[column]

  @Suppress("UNCHECKED_CAST")
  override fun getValueAt(node: Any?, column: Int): Any? {
    val callNode = node as? CallTreeNode<BaseCallStackElement> ?: return null
    if (column == 0) return callNode
    val view = getUIVisibleNodeView(callNode)
    val info = view.uiInfo
    if (!shouldUseDiffColumns || info !is UIVisibleCallTreeNodeInfo.Diff) {
      return if (column == 1) Percentage(getFraction(view), view.value) else null
    }
    return when (column) {
      1 -> info.baselineValue
      2 -> info.value
      3 -> SignedLong(info.value - info.baselineValue)
      // Example: baseline 200 and value 250 give 50 in column 3 and a factor of 0.25 here; the
      // division is done in Double, so a zero baseline with a non-zero value gives an infinite
      // factor.
      4 -> DiffFactor((info.value - info.baselineValue).toDouble() / info.baselineValue)
      else -> null
    }
  }
  //endregion
}
