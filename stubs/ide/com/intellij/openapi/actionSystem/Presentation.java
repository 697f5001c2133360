// Stand-in for the IDE platform's Presentation (text, icon and state of an action in one place); Java, like the platform's, so Kotlin uses text/isEnabled as properties and setText overloads
package com.intellij.openapi.actionSystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import javax.swing.Icon;

public final class Presentation implements Cloneable {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final Map<Object, Object> clientProperties = new HashMap<>();
  private String text;
  private String description;
  private Icon icon;
  private Icon disabledIcon;
  private Icon hoveredIcon;
  private boolean enabled = true;
  private boolean visible = true;
  private boolean performGroup;
  private boolean popupGroup;

  public Presentation() {}
  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { String old = this.text; this.text = text; changes.firePropertyChange("text", old, text); }
  public void setText(String text, boolean mayContainMnemonic) { setText(text); }
  public void setText(Supplier<String> text) { setText(text.get()); }
  public void setTextWithMnemonic(Supplier<String> text) { setText(text.get()); }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public void setDescription(Supplier<String> description) { this.description = description.get(); }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { Icon old = this.icon; this.icon = icon; changes.firePropertyChange("icon", old, icon); }
  public Icon getDisabledIcon() { return disabledIcon; }
  public void setDisabledIcon(Icon icon) { disabledIcon = icon; }
  public Icon getHoveredIcon() { return hoveredIcon; }
  public void setHoveredIcon(Icon icon) { hoveredIcon = icon; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { boolean old = this.enabled; this.enabled = enabled; changes.firePropertyChange("enabled", old, enabled); }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { boolean old = this.visible; this.visible = visible; changes.firePropertyChange("visible", old, visible); }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { setEnabled(value); setVisible(value); }
  public boolean isPerformGroup() { return performGroup; }
  public void setPerformGroup(boolean performGroup) { this.performGroup = performGroup; }
  public boolean isPopupGroup() { return popupGroup; }
  public void setPopupGroup(boolean popupGroup) { this.popupGroup = popupGroup; }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) { return (T)clientProperties.get(key); }
  public <T> void putClientProperty(Key<T> key, T value) { clientProperties.put(key, value); }
  public Object getClientProperty(String key) { return clientProperties.get(key); }
  public void putClientProperty(String key, Object value) { clientProperties.put(key, value); }

  public void addPropertyChangeListener(PropertyChangeListener l) { changes.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { changes.removePropertyChangeListener(l); }

  public void copyFrom(Presentation other) {
    setText(other.text); description = other.description; setIcon(other.icon); hoveredIcon = other.hoveredIcon;
    setEnabled(other.enabled); setVisible(other.visible);
    clientProperties.putAll(other.clientProperties);
  }

  @Override
  public Presentation clone() {
    Presentation p = new Presentation();
    p.copyFrom(this);
    return p;
  }

  public static final class Key<T> {
    private final String name;
    public Key(String name) { this.name = name; }
    @Override public String toString() { return name; }
  }
}
