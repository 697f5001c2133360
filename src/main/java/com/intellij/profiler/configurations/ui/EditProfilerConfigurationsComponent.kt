/*
 * Edits the profiler run configurations held by ProfilerRunConfigurationsManager as a
 * master-details tree, where each node wraps one configuration state in a NamedConfigurable that
 * passes editing to the configurable its type creates. An optional languageSettingsKey narrows
 * both the listed configurations and the types offered by Add. Add and Copy insert new nodes into
 * the tree, and Move reorders nodes. apply writes the tree order back to the manager, and reset
 * rebuilds the tree from it. The tree must be filled before any node can be selected, which the
 * init block does first.
 */
package com.intellij.profiler.configurations.ui

import com.intellij.execution.ExecutionBundle
import com.intellij.execution.RunManager
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.MasterDetailsComponent
import com.intellij.openapi.ui.NamedConfigurable
import com.intellij.openapi.util.NlsActions
import com.intellij.profiler.api.configurations.ProfilerConfigurationState
import com.intellij.profiler.api.configurations.ProfilerConfigurationType
import com.intellij.profiler.api.configurations.ProfilerConfigurationsMigrator
import com.intellij.profiler.api.configurations.ProfilerRunConfigurationsManager
import com.intellij.profiler.api.configurations.getConfigurationType
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.Companion.logConfigurationsChanged
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.EditConfigurationsKind.ADD
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.EditConfigurationsKind.COPY
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.EditConfigurationsKind.REMOVE
import com.intellij.ui.LayeredIcon
import com.intellij.util.PlatformIcons
import com.intellij.util.text.nullize
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.tree.TreeUtil
import java.util.Collections
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import org.jetbrains.annotations.Nls

class EditProfilerConfigurationsComponent(
  private val languageSettingsKey: String? = null,
  private val defaultHelpTopic: String? = null
) : MasterDetailsComponent() {
  /**
   * Shared manager; its list is read by visibleConfigurations and replaced as a whole in apply.
   */
  private val configurationsState = ProfilerRunConfigurationsManager.instance

  init {
    // Fills myRoot and builds the tree; only afterwards is the first child selected, and with no
    // configurations nothing is selected.
    init()
    Collections.list(myRoot.children()).firstOrNull()?.let(this::selectNodeInTree)
  }

  /**
   * Without a key, configurations whose type is unknown are hidden; with a key, a null type gives
   * a null group that never equals the non-null key, so those are hidden too.
   */
  private fun visibleConfigurations(): List<ProfilerConfigurationState> {
    return if (languageSettingsKey == null) configurationsState.configurations.filter { it.configurationType != null }
    else configurationsState.configurations.filter {
      it.configurationType?.languageSettingsGroup == languageSettingsKey
    }
  }

  private fun init() {
    for (configurationState in visibleConfigurations()) {
      // Wrapped states must have a type because ProfilerConfigurableWrapper dereferences it with
      // !!.
      if (configurationState.configurationType == null) continue
      myRoot.add(MyNode(ProfilerConfigurableWrapper(configurationState)))
    }

    initTree()
  }

  override fun createActions(fromPopup: Boolean): List<AnAction> {
    return listOf(AddAction(fromPopup), DeleteAction(), CopyAction(),
                  MoveAction(ExecutionBundle.message("move.up.action.name"), -1),
                  MoveAction(ExecutionBundle.message("move.down.action.name"), 1))
  }

  override fun getDisplayName(): String {
    return profilerMessage("configurations.action.name")
  }

  override fun getHelpTopic(): String? {
    // Falls back to defaultHelpTopic when nothing is selected, the selection is not a
    // configuration, or its type has no help topic.
    val configured = selectedNode?.configurable?.editableObject as? ProfilerConfigurationState ?: return defaultHelpTopic
    return configured.configurationType?.helpTopic ?: defaultHelpTopic
  }

  override fun isModified(): Boolean {
    if (super.isModified()) return true

    // Compares names in manager order with names in tree order, so a pure reordering counts as a
    // change: [A, B] against [B, A] differ.
    val stateOrder = visibleConfigurations().map { it.displayName }
    val order = getConfigurations().map { it.displayName }
    return stateOrder != order
  }

  override fun apply() {
    // Runs before super.apply, so an empty or duplicated name is caught before any configurable
    // writes its settings.
    checkForEmptyAndDuplicatedNames(
      profilerMessage("configurations.action.text"),
      profilerMessage("configurations.action.rename.text"),
      ProfilerConfigurableWrapper::class.java
    )
    super.apply()

    // configurations hidden by the language filter are kept after the edited ones
    val invisibleConfigurations = configurationsState.configurations - visibleConfigurations()
    configurationsState.configurations = getConfigurations().toMutableList() + invisibleConfigurations
  }

  override fun reset() {
    // The selected object is remembered so that it can be selected again after the tree is rebuilt
    // from the manager.
    val selected = selectedNode?.configurable?.editableObject
    clearChildren()
    init()
    selectNodeInTree(selected)
    for (node in Collections.list(myRoot.children())) {
      if (node is MyNode) {
        val configurable = node.configurable
        // Only delegates that report changes are reset.
        if (configurable.isModified) configurable.reset()
      }
    }
    super.reset()
  }

  /**
   * Returns states in tree order, which is the order apply stores.
   */
  private fun getConfigurations(): List<ProfilerConfigurationState> {
    return Collections.list(myRoot.children())
      .filterIsInstance<MyNode>()
      .map { it.configurable.editableObject }
      .filterIsInstance<ProfilerConfigurationState>()
  }

  private fun copyConfiguration(source: ProfilerConfigurationState): MyNode {
    // Callers pass either a type's template state or a state already shown in the tree, and both
    // have a type.
    val configurationType = source.configurationType!!
    val configuration = configurationType.copyState(source)
    val existingNames: List<String?> = Collections.list(myRoot.children()).filterIsInstance<MyNode>().map { it.displayName }
    // "unnamed" is the base when the copy has no name; suggestUniqueName avoids clashes with every
    // current node name.
    val name = RunManager.suggestUniqueName(configuration.displayName ?: "unnamed", existingNames)
    configuration.displayName = name

    return MyNode(ProfilerConfigurableWrapper(configuration))
  }

  private fun insertAfterSelectedOrAsFirst(node: MyNode) {
    val selectedNode = selectedNode
    // Places the node just below the selection, or at the top when nothing is selected; inserting
    // through the model lets the visible tree update.
    val insertionPoint = if (selectedNode != null) myRoot.getIndex(selectedNode) + 1 else 0
    (tree.model as DefaultTreeModel).insertNodeInto(node, myRoot, insertionPoint)
  }

  private fun addNodeIgnoreComparator(node: MyNode) {
    insertAfterSelectedOrAsFirst(node)
    // Initializes the configurable before selection so that the details panel can be shown for it.
    ensureInitialized(node.configurable)
    selectNodeInTree(node)
  }

  /**
   * A drop-down group with one child per available configuration type, leaving out obsolete type
   * IDs.
   */
  private inner class AddAction(fromPopup: Boolean) : DefaultActionGroup(profilerMessage("configurations.action.add.text"), fromPopup),
                                                      DumbAware {
    init {
      templatePresentation.icon = LayeredIcon.ADD_WITH_DROPDOWN
      registerCustomShortcutSet(CommonShortcuts.INSERT, myTree)
      addAll(
        ProfilerConfigurationType.availableEPs()
          .filter { it.id !in ProfilerConfigurationsMigrator.allObsoleteConfigurationTypeIds() }
          .map { AddConfigurationAction(it) }
      )
    }

    override fun actionPerformed(e: AnActionEvent) {
      // Shows the group's children as a popup at the tree's top-left corner.
      val popupMenu = ActionManager.getInstance().createActionPopupMenu("profiler.add.popup", this)
      popupMenu.component.show(myTree, 0, 0)
    }
  }

  private inner class AddConfigurationAction(val type: ProfilerConfigurationType<*>)
    : DumbAwareAction(type.displayName, null, type.icon) {

    override fun update(e: AnActionEvent) {
      // Hides types that belong to another language group than the one this component edits.
      if (languageSettingsKey != null && type.languageSettingsGroup != languageSettingsKey) {
        e.presentation.setEnabledAndVisible(false)
      }
    }

    override fun actionPerformed(e: AnActionEvent) {
      logConfigurationsChanged(ADD, type.id)
      // The new configuration is a copy of the type's template, so the template itself is never
      // edited.
      val node = copyConfiguration(type.templateState)
      addNodeIgnoreComparator(node)
    }

    override fun getActionUpdateThread() = ActionUpdateThread.BGT
  }

  private inner class CopyAction : DumbAwareAction(
    profilerMessage("configurations.action.copy.text"),
    profilerMessage("configurations.action.copy.text"),
    PlatformIcons.COPY_ICON) {

    init {
      val action = ActionManager.getInstance().getAction("EditorDuplicate")
      // Reuses the editor's Duplicate shortcut for copying a tree node.
      registerCustomShortcutSet(action.shortcutSet, tree)
    }

    override fun update(e: AnActionEvent) {
      // Enabled only when exactly one row is selected.
      e.presentation.isEnabled = TreeUtil.getSelectedPathIfOne(myTree) != null
    }

    override fun actionPerformed(e: AnActionEvent) {
      val configured = selectedNode?.configurable?.editableObject as? ProfilerConfigurationState ?: return
      logConfigurationsChanged(COPY, configured.configurationTypeId)
      val node = copyConfiguration(configured)
      addNodeIgnoreComparator(node)
    }

    override fun getActionUpdateThread() = ActionUpdateThread.EDT
  }

  private inner class DeleteAction : MyDeleteAction() {
    override fun actionPerformed(e: AnActionEvent) {
      // A selection that is not a configuration does nothing; otherwise the removal is logged
      // before the base action runs.
      val configured = selectedNode?.configurable?.editableObject as? ProfilerConfigurationState ?: return
      logConfigurationsChanged(REMOVE, configured.configurationTypeId)
      super.actionPerformed(e)
    }
  }

  private inner class MoveAction(@NlsActions.ActionText text: String, private val direction: Int)
    : DumbAwareAction(text, text, if (direction < 0) AllIcons.Actions.MoveUp else AllIcons.Actions.MoveDown) {

    init {
      registerCustomShortcutSet(if (direction < 0) CommonShortcuts.MOVE_UP else CommonShortcuts.MOVE_DOWN, myTree)
    }

    override fun update(e: AnActionEvent) {
      var enabled = false
      val selectionPath = TreeUtil.getSelectedPathIfOne(myTree)
      if (selectionPath != null) {
        val treeNode = selectionPath.lastPathComponent as DefaultMutableTreeNode
        // Enabled only if a sibling exists in that direction; for example, Move Up is disabled on
        // the first row.
        enabled = (if (direction < 0) treeNode.previousSibling else treeNode.nextSibling) != null
      }
      e.presentation.isEnabled = enabled
    }

    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) = TreeUtil.moveSelectedRow(myTree, direction)
  }

  private inner class ProfilerConfigurableWrapper(private val state: ProfilerConfigurationState)
    : NamedConfigurable<ProfilerConfigurationState>(true, TREE_UPDATER) {

    /**
     * Created once per wrapper from the state's type, and every edit, check and reset is routed
     * through it.
     */
    val delegate: UnnamedConfigurable = state.configurationType!!.createConfigurable(state)

    override fun getIcon(expanded: Boolean): Icon? {
      return state.configurationType?.icon
    }

    override fun getDisplayName(): String {
      // nullize turns an empty name into null, so blank names are shown with the localized unnamed
      // text.
      return state.displayName.nullize() ?: profilerMessage("ui.unnamed")
    }

    override fun getBannerSlogan(): String {
      return displayName
    }

    override fun setDisplayName(@Nls name: String?) {
      // A null name is stored as the localized unnamed text, so the state never receives null from
      // here.
      state.displayName = name ?: profilerMessage("ui.unnamed")
    }

    override fun isModified() = delegate.isModified

    override fun reset() = delegate.reset()

    override fun apply() = delegate.apply()

    override fun getEditableObject(): ProfilerConfigurationState = state

    override fun createOptionsPanel(): JComponent {
      // The delegate must return a component; the padding separates it from the banner and the
      // panel edges.
      return delegate.createComponent()!!.apply {
        border = JBUI.Borders.empty(0, 10, 6, 10)
      }
    }

    override fun disposeUIResources() {
      // The wrapper's own UI and the delegate's UI are both released.
      super.disposeUIResources()
      delegate.disposeUIResources()
    }
  }
}
