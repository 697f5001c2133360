/*
 * Runs a settings page that lists SSH configurations in a flat master-detail tree and edits each
 * one in an SshEntityConfigurable. Two lists drive it: myItems holds the working objects in the
 * same order as the tree nodes, and myResultItems is the saved baseline that isModified and reset
 * compare against or restore from. resetFromData loads both lists from SshConfigManager, rebuilds
 * the tree from clones and restores the selection by name; apply sends myItems back to the
 * manager. The add, delete, copy and rename actions change the list; copy and rename ask for a
 * name through a validating dialog. The nested main subclass reloads when the manager reports
 * changes and hands the unsaved state back to the manager whenever its panel stops showing.
 */
package com.intellij.ssh.ui.unified;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonShortcuts;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidatorEx;
import com.intellij.openapi.ui.MasterDetailsComponent;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.NamedConfigurable;
import com.intellij.openapi.ui.Namer;
import com.intellij.openapi.util.Cloner;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.remote.AuthType;
import com.intellij.ssh.SshBundle;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.intellij.ui.ColoredTreeCellRenderer;
import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.IconUtil;
import com.intellij.util.PlatformUtils;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.tree.TreeUtil;

import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public class SshConfigsMasterComponent extends MasterDetailsComponent {
  /**
   * Supplies full presentable names for lookups and forbids renaming through the base class, so
   * renaming goes only through RenameAction.
   */
  private final MyNamer myNamer;
  private final Cloner<SshUiData> myCloner;

  /**
   * Kept in step with the tree: addNewNode appends to it, onItemDeleted removes from it, and
   * resetFrom clears it together with the nodes, so index i matches the i-th added node.
   */
  protected final List<SshUiData> myItems = new ArrayList<>();
  /**
   * Baseline for isModified and reset; resetFromData sets it to the manager's last saved data, and
   * apply replaces it with a copy of myItems.
   */
  private List<SshUiData> myResultItems;

  protected final @NotNull Project myProject;
  private final @NotNull SshConfigVisibility myDefaultVisibility;

  SshConfigsMasterComponent(@NotNull Project project, @NotNull SshConfigVisibility defaultVisibility) {
    // A default project may only be paired with App visibility; createConfigurable and
    // resetFromData assert the matching rule for each item.
    LOG.assertTrue(!project.isDefault() || defaultVisibility == SshConfigVisibility.App, "Project-level visibility needs a project");
    myProject = project;
    myDefaultVisibility = defaultVisibility;
    myNamer = new MyNamer();
    myCloner = new MyCloner();
    initTree();
  }

  @Override
  protected void initTree() {
    super.initTree();
    // Every node is added straight under myRoot, so root handles would only add an empty column.
    myTree.setShowsRootHandles(false);
    myTree.setCellRenderer(new ColoredTreeCellRenderer() {
      @Override
      public void customizeCellRenderer(@NotNull final JTree tree,
                                        final Object value,
                                        final boolean selected,
                                        final boolean expanded,
                                        final boolean leaf,
                                        final int row,
                                        final boolean hasFocus) {
        if (value instanceof MyNode) {
          final MyNode node = (MyNode)value;
          setIconOnTheRight(false);

          final Font font = UIUtil.getTreeFont();
          setFont(font.deriveFont(Font.PLAIN));

          NamedConfigurable<?> configurable = node.getConfigurable();
          if (configurable instanceof SshEntityConfigurable) {
            // The label is built from a fresh data object taken from the configurable's state, so
            // unsaved edits in the details pane show in the tree; isInitialized tells it whether
            // the editor for that node has been set up.
            SshUiData data = ((SshEntityConfigurable)configurable).applyToNewDefaultSshDataIfPossible(isInitialized(configurable));
            renderData(data, this);
          }
          else {
            append(node.getDisplayName(), node.isDisplayInBold() ? SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES : SimpleTextAttributes.REGULAR_ATTRIBUTES);
          }
        }
      }
    });
  }

  @Override
  protected @Nullable @Nls String getEmptySelectionString() {
    // Prompts to add a configuration when the list is empty and to pick one otherwise.
    return myItems.isEmpty() ? SshBundle.message("ssh.master.component.please.add.an.ssh.configuration")
                             : SshBundle.message("ssh.master.component.please.select.ssh.configuration");
  }

  void resetFromData(@NotNull SshConfigManager.ConfigsData lastSavedAndCurrentData) {
    // In the default project, each current and each last saved item must be application-level.
    if (myProject.isDefault()) {
      for (SshUiData datum : lastSavedAndCurrentData.getCurrentData()) {
        LOG.assertTrue(!datum.getConfig().isProjectLevel());
      }
      for (SshUiData datum : lastSavedAndCurrentData.getLastSavedData()) {
        LOG.assertTrue(!datum.getConfig().isProjectLevel());
      }
    }

    // The rebuild below replaces every node with new clones, so the old selection is captured
    // first and matched again by name afterwards.
    SshUiData selectedItem = getSelectedItem();
    // Last saved data becomes the baseline while current data, which may hold unsaved edits from
    // elsewhere, fills the tree; isModified then reports the difference between them.
    myResultItems = lastSavedAndCurrentData.getLastSavedData();
    resetFrom(lastSavedAndCurrentData.getCurrentData());
    selectItem(selectedItem);
  }

  @Override
  public void reset() {
    SshUiData selectedItem = getSelectedItem();
    // Discards all edits by rebuilding the tree from the baseline, keeping the selected name if it
    // still exists.
    resetFrom(myResultItems);
    selectItem(selectedItem);
  }

  /**
   * Clears the list and the nodes, then adds one node per item holding a clone from myCloner, so
   * edits made in the page change those clones rather than the objects in the given list.
   */
  private void resetFrom(@NotNull List<SshUiData> items) {
    myItems.clear();
    clearChildren();
    for (SshUiData item : items) {
      addNewNode(myCloner.cloneOf(item));
    }
    // The base reset runs after the nodes exist so it can reset each configurable from its object.
    super.reset();
  }

  @Override
  public boolean isModified() {
    // A size mismatch means a configuration was added or deleted; otherwise items are compared by
    // position, so a reordering also counts. For example baseline [A, B] and items [A, B, C]
    // return true here; equal lists fall through to the base check of open editors.
    if (myResultItems.size() != myItems.size()) return true;
    for (int i = 0; i < myItems.size(); i++) {
      if (!myItems.get(i).equals(myResultItems.get(i))) return true;
    }
    return super.isModified();
  }

  @Override
  public void apply() throws ConfigurationException {
    // The base apply writes each editor's state into its object first, so the baseline copy and
    // the manager both receive the edited values.
    super.apply();
    // A new list is taken so later adds and deletes in myItems leave the baseline unchanged.
    myResultItems = new ArrayList<>(myItems);
    SshConfigManager.getInstance(myProject).applyData(myItems, null);
  }

  @Override
  protected boolean wasObjectStored(Object editableObject) {
    // Every object counts as already stored.
    return true;
  }

  /**
   * Matches against the namer's full presentable name and returns the first hit, or null when
   * nothing matches.
   */
  protected @Nullable SshUiData findByName(final String name) {
    for (SshUiData item : myItems) {
      if (Objects.equals(name, myNamer.getName(item))) return item;
    }
    return null;
  }

  @Override
  protected @Nullable List<AnAction> createActions(final boolean fromPopup) {
    final List<AnAction> result = new ArrayList<>();
    result.add(new AddAction());
    result.add(new MyDeleteAction(this));
    result.add(new CopyAction());
    result.add(new RenameAction());
    return result;
  }

  private void addNewNode(@NotNull SshUiData item) {
    // The node's name field is editable only if the namer allows renaming, which MyNamer never
    // does.
    addNode(new MyNode(createConfigurable(item, myNamer.canRename(item), TREE_UPDATER)), myRoot);
    myItems.add(item);
  }

  @Override
  protected void onItemDeleted(final Object item) {
    // Removes the first item equal to the deleted object, keeping myItems aligned with the tree.
    myItems.remove((SshUiData)item);
  }

  public @NotNull Project getProject() {
    return myProject;
  }

  public SshUiData getSelectedItem() {
    return (SshUiData)getSelectedObject();
  }

  /**
   * Looks up by getName rather than object identity, so it finds the clone that replaced the item
   * after a rebuild; a null argument or a name with no match passes null to selectNodeInTree.
   */
  public void selectItem(final @Nullable SshUiData exampleItem) {
    SshUiData itemToSelect = null;
    if (exampleItem != null) {
      for (SshUiData item : myItems) {
        if (exampleItem.getName().equals(item.getName())) {
          itemToSelect = item;
          break;
        }
      }
    }

    selectNodeInTree(itemToSelect);
  }

  @Override
  protected void updateSelection(@Nullable NamedConfigurable configurable) {
    super.updateSelection(configurable);
    // The focus request is one-shot: the flag set by addAndSelect is cleared after focusing, so
    // later selections of the same node leave focus where it is.
    if (configurable instanceof SshEntityConfigurable && ((SshEntityConfigurable)configurable).isRequestFocusOnSelection()) {
      JComponent focusedComponent = configurable.getPreferredFocusedComponent();
      IdeFocusManager.findInstanceByComponent(focusedComponent).requestFocus(focusedComponent, false);
      ((SshEntityConfigurable)configurable).setRequestFocusOnSelection(false);
    }
  }

  void onItemCreated(@NotNull SshUiData newItem) {
    addAndSelect(newItem);
  }

  private void addAndSelect(@NotNull SshUiData newItem) {
    addNewNode(newItem);
    // The flag is set only after selecting the new node, and updateSelection reads and clears it.
    selectNodeInTree(newItem);
    NamedConfigurable<?> configurable = getSelectedConfigurable();
    if (configurable instanceof SshEntityConfigurable) {
      ((SshEntityConfigurable)configurable).setRequestFocusOnSelection(true);
    }
  }

  @Override
  public @Nls(capitalization = Nls.Capitalization.Title) String getDisplayName() {
    return SshBundle.message("ssh.configurable.title");
  }

  SshEntityConfigurable createConfigurable(@NotNull SshUiData item, boolean nameEditable, Runnable updater) {
    // A project-level item is rejected in the default project.
    LOG.assertTrue(!item.getConfig().isProjectLevel() || !myProject.isDefault());
    return new SshEntityConfigurable(item, nameEditable, updater, myProject.isDefault());
  }

  @Override
  public void disposeUIResources() {
    // The manager releases the current data it holds for this component before the base class
    // disposes the UI.
    SshConfigManager.getInstance(myProject).disposeCurrentData(this);
    super.disposeUIResources();
  }

  /**
   * Appends the short name, a space, then the addition in small gray text when the config provides
   * one.
   */
  public static void renderData(@NotNull SshUiData data, @NotNull SimpleColoredComponent renderer) {
    renderer.append(data.getConfig().getPresentableShortName(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
    renderer.append(" ", SimpleTextAttributes.REGULAR_ATTRIBUTES);
    @Nls String addition = data.getConfig().getPresentableAddition();
    if (addition != null) {
      renderer.append(addition, SimpleTextAttributes.GRAY_SMALL_ATTRIBUTES);
    }
  }

  private static class MyNamer implements Namer<SshUiData> {
    @Override
    public String getName(final SshUiData data) {
      return data.getConfig().getPresentableFullName();
    }

    @Override
    public boolean canRename(final SshUiData item) {
      return false;
    }

    @Override
    public void setName(final SshUiData data, final String name) {
      // Unreachable through the base class, since canRename returns false for every item.
      throw new IllegalStateException("SshUIData is not designed to rename");
    }
  }

  private final class CopyAction extends DumbAwareAction {
    private CopyAction() {
      super(SshBundle.message("ssh.master.component.copy.action"), SshBundle.message("ssh.master.component.copy.action"), COPY_ICON);
      // Ctrl+D triggers the copy while the tree has focus.
      registerCustomShortcutSet(new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK)), myTree);
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent event) {
      SshEntityConfigurable configurable = getSingleSelectedSshEntityConfigurable();
      if (configurable == null) return;

      SshUiData sshUiData = configurable.getEditableObject();
      SshUiData clone = sshUiData.clone();
      // A fresh random id makes the copy a separate configuration from its source.
      clone.getConfig().setId(UUID.randomUUID().toString());

      // The dialog suggests the source's full name; cancelling returns null and nothing is added.
      String name = getNewName(sshUiData, SshBundle.message("ssh.master.component.copy.action"));
      if (name == null) return;
      clone.getConfig().setCustomName(name);

      addAndSelect(clone);
    }
  }

  private @Nullable String getNewName(SshUiData sshUiData, @NlsContexts.DialogTitle @NotNull String actionName) {
    // Taken names come from getName for every item, while the suggested name is the full
    // presentable name.
    String initialName = sshUiData.getConfig().getPresentableFullName();
    Set<String> allNames = new HashSet<>();
    for (SshUiData item : myItems) allNames.add(item.getName());

    return Messages.showInputDialog(getTree(), SshBundle.message("ssh.master.component.rename.new.name"),
                                    actionName, null, initialName, new InputValidatorEx() {
        @Override
        public @Nullable String getErrorText(String inputString) {
          // A blank or whitespace-only name is reported before the duplicate check.
          if (StringUtil.isEmptyOrSpaces(inputString)) {
            return SshBundle.message("ssh.master.component.rename.provide.a.name.for.the.ssh.configuration");
          }
          if (banned(inputString)) {
            return SshBundle.message("ssh.master.component.rename.server.or.group.named.0.already.exists", inputString);
          }
          return null;
        }

        @Override
        public boolean checkInput(String inputString) {
          return !StringUtil.isEmptyOrSpaces(inputString) && !banned(inputString);
        }

        @Override
        public boolean canClose(String inputString) {
          return !StringUtil.isEmptyOrSpaces(inputString) && !banned(inputString);
        }

        private boolean banned(@NotNull String inputString) {
          // The suggested name always passes; any other name fails if some item already uses it.
          // With items "a" and "b" and initial "a": "a" passes, "b" fails, "c" passes.
          return !inputString.equals(initialName) && allNames.contains(inputString);
        }
      });

  }

  private final class RenameAction extends DumbAwareAction {
    private RenameAction() {
      super(SshBundle.message("ssh.master.component.rename.action"), SshBundle.message("ssh.master.component.rename.action"), AllIcons.Actions.EditSource);
      registerCustomShortcutSet(CommonShortcuts.getRename(), myTree);
    }

    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
      // update reads the Swing tree selection, so it runs on the event thread.
      return ActionUpdateThread.EDT;
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
      TreePath[] paths = myTree.getSelectionPaths();
      // Enabled only when exactly one node is selected.
      e.getPresentation().setEnabled(paths != null && paths.length == 1);
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
      SshEntityConfigurable configurable = getSingleSelectedSshEntityConfigurable();
      if (configurable == null) return;

      SshUiData sshUiData = configurable.getEditableObject();
      String name = getNewName(sshUiData, SshBundle.message("ssh.master.component.rename.action"));
      // Cancelling, or keeping the current name, leaves the configuration untouched.
      if (name == null || name.equals(sshUiData.getName())) return;

      configurable.setCustomName(name);
      // Redraws the tree so the label shows the new name.
      TREE_UPDATER.run();
    }
  }

  private @Nullable SshEntityConfigurable getSingleSelectedSshEntityConfigurable() {
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths != null && paths.length == 1) {
      // Every node under the root is a MyNode, since addNewNode is the only place nodes are added.
      MyNode node = ((MyNode)paths[0].getLastPathComponent());
      NamedConfigurable<?> configurable = node.getConfigurable();
      if (!(configurable instanceof SshEntityConfigurable)) return null;

      return (SshEntityConfigurable)configurable;
    }
    else {
      return null;
    }
  }

  private class AddAction extends DumbAwareAction {
    AddAction() {
      super(SshBundle.message("ssh.master.component.add.action"), SshBundle.message("ssh.master.component.add.action"),
            IconUtil.getAddIcon());
      registerCustomShortcutSet(CommonShortcuts.getInsert(), myTree);
    }

    @Override
    public void actionPerformed(@NotNull final AnActionEvent event) {
      // A new config forces OpenSSH config usage, starts with password authentication, and is
      // project-level only when the page's default visibility is Project.
      final SshConfig config = new SshConfig(true);
      config.setOpenSshConfigUsageForced(true);
      config.setAuthType(AuthType.PASSWORD);
      config.setProjectLevel(myDefaultVisibility == SshConfigVisibility.Project);
      SshUiData newItem = new SshUiData(config, false);
      onItemCreated(newItem);
    }
  }

  static class MainSshConfigsMasterComponent extends SshConfigsMasterComponent implements SshConfigManager.Listener {
    private HierarchyListener myHierarchyListener;

    MainSshConfigsMasterComponent(@NotNull Project project) {
      super(project, getDefaultVisibilityInSettings(project));
    }

    private static @NotNull SshConfigVisibility getDefaultVisibilityInSettings(@NotNull Project project) {
      // A non-default project in PhpStorm defaults to Project visibility; every other case uses
      // App, which keeps the constructor's assertion true.
      SshConfigVisibility defaultVisibility =
        PlatformUtils.isPhpStorm() && !project.isDefault() ? SshConfigVisibility.Project : SshConfigVisibility.App;
      return defaultVisibility;
    }

    @Override
    public @NotNull JComponent createComponent() {
      JComponent component = super.createComponent();
      // The page opens on the saved configurations (and the unsaved ones another page left).
      resetFromData(SshConfigManager.getInstance(myProject).getLastSavedAndCurrentData());

      myHierarchyListener = e -> {
        // Only changes in whether the panel is showing matter; other hierarchy events are ignored.
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) return;
        if (e.getComponent().isShowing()) {
          addNotify();
        }
        else {
          // When the panel is hidden, the edits made so far go to the manager under this
          // component, so they survive until the page is shown again.
          SshConfigManager.getInstance(myProject).setCurrentData(getCurrentData(), this);
        }
      };
      myWholePanel.addHierarchyListener(myHierarchyListener);

      return component;
    }

    private @NotNull List<SshUiData> getCurrentData() {
      List<SshUiData> result = new ArrayList<>();
      // Walks every MyNode below the root in traversal order and builds each entry fresh from its
      // configurable, so unapplied editor changes are included.
      for (MyNode node : TreeUtil.treeNodeTraverser(myRoot).filter(MyNode.class)) {
        NamedConfigurable<?> configurable = node.getConfigurable();
        if (configurable instanceof SshEntityConfigurable) {
          SshUiData data = ((SshEntityConfigurable)configurable).applyToNewDefaultSshDataIfPossible(isInitialized(configurable));
          result.add(data);
        }
      }
      return result;
    }

    @Override
    public void disposeUIResources() {
      // createComponent may never have run, so the listener and panel are null-checked before
      // removal.
      if (myHierarchyListener != null && myWholePanel != null) {
        myWholePanel.removeHierarchyListener(myHierarchyListener);
        myHierarchyListener = null;
      }
      super.disposeUIResources();
    }

    @Override
    public void sshConfigsChanged() {
      // Reloads from the manager; resetFromData keeps the selection by name.
      resetFromData(SshConfigManager.getInstance(myProject).getLastSavedAndCurrentData());
    }
  }

  private static final class MyCloner implements Cloner<SshUiData> {
    @Override
    public SshUiData cloneOf(final SshUiData data) {
      // resetFrom uses cloneOf, so each tree node gets its own clone of the incoming item.
      return data.clone();
    }

    @Override
    public SshUiData copyOf(final SshUiData data) {
      return data.copy();
    }
  }
}
