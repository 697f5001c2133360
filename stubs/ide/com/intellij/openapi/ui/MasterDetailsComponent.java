// Stand-in for the IDE platform's MasterDetailsComponent: a tree of named configurables with the selected one's editor beside it
package com.intellij.openapi.ui;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.ui.treeStructure.Tree;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class MasterDetailsComponent implements SearchableConfigurable {
  protected static final com.intellij.openapi.diagnostic.Logger LOG = com.intellij.openapi.diagnostic.Logger.getInstance(MasterDetailsComponent.class);
  protected final MyNode myRoot = new MyNode();
  protected final Tree myTree = new Tree(new DefaultTreeModel(myRoot));
  protected final Runnable TREE_UPDATER = () -> ((DefaultTreeModel)myTree.getModel()).nodeChanged(getSelectedNode());
  private final Set<NamedConfigurable<?>> initialized = new HashSet<>();
  private final JPanel details = new JPanel(new BorderLayout());
  private JComponent component;
  /** The whole editor: the tree with its toolbar beside the selected item's editor. */
  protected JComponent myWholePanel;
  public static final javax.swing.Icon COPY_ICON = com.intellij.icons.AllIcons.Actions.Copy;
  private boolean structureChanged;

  protected MasterDetailsComponent() {
    myTree.setRootVisible(false);
    myTree.addTreeSelectionListener(e -> updateSelection());
    myTree.getModel().addTreeModelListener(new javax.swing.event.TreeModelListener() {
      @Override public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {}
      @Override public void treeNodesInserted(javax.swing.event.TreeModelEvent e) { structureChanged = true; }
      @Override public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) { structureChanged = true; }
      @Override public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {}
    });
  }

  protected List<AnAction> createActions(boolean fromPopup) { return Collections.emptyList(); }

  protected void initTree() {
    ((DefaultTreeModel)myTree.getModel()).reload();
    myTree.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {
      @Override
      public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof MyNode node && node.getConfigurable() != null) {
          setText(node.getDisplayName());
          setIcon(node.getConfigurable().getIcon(expanded));
        }
        return this;
      }
    });
  }

  @Override
  public JComponent createComponent() {
    if (component == null) {
      JPanel left = new JPanel(new BorderLayout());
      DefaultActionGroup group = new DefaultActionGroup(createActions(false));
      var toolbar = ActionManager.getInstance().createActionToolbar("MasterDetails", group, true);
      toolbar.setTargetComponent(myTree);
      left.add(toolbar.getComponent(), BorderLayout.NORTH);
      left.add(new JScrollPane(myTree), BorderLayout.CENTER);
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, details);
      component = split;
      myWholePanel = split;
      updateSelection();
    }
    return component;
  }

  private void updateSelection() {
    MyNode node = getSelectedNode();
    updateSelection(node == null ? null : node.getConfigurable());
  }

  /** Shows the editor of [configurable], or the empty-selection text. */
  protected void updateSelection(NamedConfigurable configurable) {
    details.removeAll();
    if (configurable != null) {
      ensureInitialized(configurable);
      details.add(configurable.createComponent(), BorderLayout.CENTER);
    }
    else if (getEmptySelectionString() != null) {
      details.add(new javax.swing.JLabel(getEmptySelectionString(), javax.swing.SwingConstants.CENTER), BorderLayout.CENTER);
    }
    details.revalidate();
    details.repaint();
  }

  protected String getEmptySelectionString() { return null; }

  /** Called when the editor is shown again. */
  protected void addNotify() {}

  protected boolean isInitialized(NamedConfigurable<?> configurable) { return initialized.contains(configurable); }

  /** Called with the editable object of a deleted node. */
  protected void onItemDeleted(Object item) {}

  protected boolean wasObjectStored(Object editableObject) { return true; }

  protected void addNode(MyNode nodeToAdd, MyNode parent) {
    DefaultTreeModel model = (DefaultTreeModel)myTree.getModel();
    model.insertNodeInto(nodeToAdd, parent, parent.getChildCount());
    if (parent == myRoot && myRoot.getChildCount() == 1) model.reload();
  }

  public Object getSelectedObject() {
    NamedConfigurable<?> configurable = getSelectedConfigurable();
    return configurable == null ? null : configurable.getEditableObject();
  }

  public NamedConfigurable<?> getSelectedConfigurable() {
    MyNode node = getSelectedNode();
    return node == null ? null : node.getConfigurable();
  }

  protected void ensureInitialized(NamedConfigurable<?> configurable) {
    if (initialized.add(configurable)) configurable.reset();
  }

  public MyNode getSelectedNode() {
    TreePath path = myTree.getSelectionPath();
    return path == null ? null : (MyNode)path.getLastPathComponent();
  }

  public Tree getTree() { return myTree; }

  /**
   * Only the direct children of the root are searched here, and the last match wins because the
   * loop does not stop. The platform's MasterDetailsComponent looks for the object's node through
   * the whole tree.
   */
  public void selectNodeInTree(Object nodeOrObject) {
    MyNode node = null;
    if (nodeOrObject instanceof MyNode) node = (MyNode)nodeOrObject;
    else if (nodeOrObject != null) {
      for (int i = 0; i < myRoot.getChildCount(); i++) {
        MyNode child = (MyNode)myRoot.getChildAt(i);
        if (child.getConfigurable() != null && child.getConfigurable().getEditableObject() == nodeOrObject) node = child;
      }
    }
    if (node == null) return;
    TreePath path = new TreePath(node.getPath());
    myTree.setSelectionPath(path);
    myTree.scrollPathToVisible(path);
  }

  protected void clearChildren() {
    myRoot.removeAllChildren();
    initialized.clear();
    ((DefaultTreeModel)myTree.getModel()).reload();
  }

  protected void checkForEmptyAndDuplicatedNames(String prefix, String title, Class<? extends NamedConfigurable> configurableClass) throws ConfigurationException {
    Set<String> names = new HashSet<>();
    for (int i = 0; i < myRoot.getChildCount(); i++) {
      MyNode node = (MyNode)myRoot.getChildAt(i);
      NamedConfigurable<?> configurable = node.getConfigurable();
      if (configurable == null || !configurableClass.isInstance(configurable)) continue;
      String name = configurable.getDisplayName();
      if (name == null || name.isBlank()) throw new ConfigurationException(prefix + " name should not be empty", title);
      if (!names.add(name)) throw new ConfigurationException(prefix + " '" + name + "' is duplicated", title);
    }
  }

  @Override
  public boolean isModified() {
    if (structureChanged) return true;
    for (NamedConfigurable<?> c : initialized) if (c.isModified()) return true;
    return false;
  }

  @Override
  public void apply() throws ConfigurationException {
    for (NamedConfigurable<?> c : new ArrayList<>(initialized)) if (c.isModified()) c.apply();
    structureChanged = false;
  }

  @Override
  public void reset() {
    structureChanged = false;
    updateSelection();
  }

  @Override
  public String getId() { return getClass().getName(); }

  @Override
  public void disposeUIResources() {
    for (NamedConfigurable<?> c : initialized) c.disposeUIResources();
    initialized.clear();
    component = null;
  }

  public static class MyNode extends DefaultMutableTreeNode {
    public MyNode() { super(null); }
    public MyNode(NamedConfigurable<?> configurable) { super(configurable); }

    public NamedConfigurable<?> getConfigurable() { return (NamedConfigurable<?>)getUserObject(); }
    public String getDisplayName() { return getConfigurable() == null ? "" : getConfigurable().getDisplayName(); }
    public boolean isDisplayInBold() { return false; }
    @Override public String toString() { return String.valueOf(getDisplayName()); }
  }

  /** Removes the selected node. */
  public class MyDeleteAction extends DumbAwareAction {
    public MyDeleteAction() { super("Delete", null, com.intellij.icons.AllIcons.General.Remove); }
    /** [availableFor] is what the platform asks whether the selected objects may be deleted; the stand-in deletes any. */
    public MyDeleteAction(Object availableFor) { this(); }

    @Override
    public void update(AnActionEvent e) { e.getPresentation().setEnabled(getSelectedNode() != null); }

    @Override
    public void actionPerformed(AnActionEvent e) {
      MyNode node = getSelectedNode();
      if (node == null) return;
      TreeNode sibling = node.getNextSibling() != null ? node.getNextSibling() : node.getPreviousSibling();
      ((DefaultTreeModel)myTree.getModel()).removeNodeFromParent(node);
      initialized.remove(node.getConfigurable());
      if (node.getConfigurable() != null) onItemDeleted(node.getConfigurable().getEditableObject());
      if (sibling != null) selectNodeInTree(sibling);
    }
  }
}
