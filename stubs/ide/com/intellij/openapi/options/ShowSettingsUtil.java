// Stand-in for the IDE platform's ShowSettingsUtil: shows a settings page in a dialog
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.function.Consumer;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();
  public static ShowSettingsUtil getInstance() { return INSTANCE; }

  public <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass, Consumer<? super T> additionalConfiguration) {
    try {
      // Builds a new page with its no-argument constructor, while the platform looks the class up
      // among the registered settings pages.
      T configurable = configurableClass.getDeclaredConstructor().newInstance();
      if (additionalConfiguration != null) additionalConfiguration.accept(configurable);
      editConfigurable(project, configurable);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + configurableClass, e);
    }
  }

  /** Shows the page of [configurableClass], made with the project when it takes one. */
  public <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass) {
    T configurable;
    try {
      try {
        configurable = configurableClass.getDeclaredConstructor(Project.class).newInstance(project);
      }
      catch (NoSuchMethodException e) {
        configurable = configurableClass.getDeclaredConstructor().newInstance();
      }
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + configurableClass, e);
    }
    editConfigurable(project, configurable);
  }

  public boolean editConfigurable(Project project, Configurable configurable) {
    JComponent component = configurable.createComponent();
    configurable.reset();
    if (GraphicsEnvironment.isHeadless()) return false;
    // The IDE's settings dialog gives a page the room it grows to (one that shows "Loading…" first, then its content): this one grows with it.
    JPanel page = new JPanel(new BorderLayout()) {
      @Override public void doLayout() {
        super.doLayout();
        Window window = SwingUtilities.getWindowAncestor(this);
        Dimension preferred = getPreferredSize();
        if (window != null && (preferred.width > getWidth() || preferred.height > getHeight())) SwingUtilities.invokeLater(window::pack);
      }
    };
    page.add(component);
    int answer = JOptionPane.showConfirmDialog(null, page, configurable.getDisplayName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    if (answer != JOptionPane.OK_OPTION) return false;
    try {
      // Changes apply only on OK, and an error closes the dialog, while the platform's settings
      // dialog has an Apply button and stays open after a ConfigurationException.
      configurable.apply();
      return true;
    }
    catch (ConfigurationException e) {
      JOptionPane.showMessageDialog(null, e.getMessage(), e.getTitle(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    finally {
      configurable.disposeUIResources();
    }
  }
}
