// Stand-in for the IDE platform's NamedConfigurable: a settings editor with an editable name above its options
package com.intellij.openapi.ui;

import com.intellij.openapi.options.Configurable;
import java.awt.BorderLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class NamedConfigurable<T> implements Configurable {
  private final JTextField nameField = new JTextField(30);
  private final Runnable updateTree;
  private JPanel panel;
  private JComponent optionsPanel;
  private boolean updatingName;

  protected NamedConfigurable() { this(false, null); }

  protected NamedConfigurable(boolean isNameEditable, Runnable updateTree) {
    this.updateTree = updateTree;
    nameField.setEditable(isNameEditable);
    nameField.getDocument().addDocumentListener(new DocumentListener() {
      @Override public void insertUpdate(DocumentEvent e) { nameChanged(); }
      @Override public void removeUpdate(DocumentEvent e) { nameChanged(); }
      @Override public void changedUpdate(DocumentEvent e) { nameChanged(); }
    });
  }

  private void nameChanged() {
    if (updatingName || !nameField.isEditable()) return;
    String text = nameField.getText();
    if (text.equals(getDisplayName())) return;
    setDisplayName(text);
    if (updateTree != null) updateTree.run();
  }

  public abstract void setDisplayName(String name);
  public abstract T getEditableObject();
  public abstract String getBannerSlogan();
  public abstract JComponent createOptionsPanel();
  public Icon getIcon(boolean expanded) { return null; }

  @Override
  public JComponent createComponent() {
    if (panel == null) {
      panel = new JPanel(new BorderLayout(4, 4));
      JPanel namePanel = new JPanel(new BorderLayout(4, 4));
      namePanel.add(new JLabel("Name:"), BorderLayout.WEST);
      namePanel.add(nameField, BorderLayout.CENTER);
      panel.add(namePanel, BorderLayout.NORTH);
      optionsPanel = createOptionsPanel();
      if (optionsPanel != null) panel.add(optionsPanel, BorderLayout.CENTER);
    }
    updatingName = true;
    nameField.setText(getDisplayName());
    updatingName = false;
    return panel;
  }

  @Override
  public void disposeUIResources() {
    panel = null;
    optionsPanel = null;
  }
}
