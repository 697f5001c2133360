// Stand-in for the IDE platform's TableViewSpeedSearch: typing selects (or, in filtering mode, keeps) the matching rows; Java, like the platform's, so Kotlin sets isFilteringMode as a property
package com.intellij.ui;

import com.intellij.ui.table.TableView;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

public abstract class TableViewSpeedSearch<T> {
  private final TableView<T> table;
  private final StringBuilder typed = new StringBuilder();
  private long lastTyped;
  private boolean filteringMode;

  protected TableViewSpeedSearch(TableView<T> table, Object unused) { this.table = table; }
  protected TableViewSpeedSearch(TableView<T> table) { this(table, null); }

  protected abstract String getItemText(T element);
  public boolean isStickySearch() { return false; }
  public boolean isFilteringMode() { return filteringMode; }
  public void setFilteringMode(boolean filteringMode) { this.filteringMode = filteringMode; }
  /**
   * The comparator is ignored; matching is always a case-insensitive substring test.
   */
  public void setComparator(SpeedSearchComparator comparator) {}
  public String getEnteredPrefix() { return typed.toString(); }
  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
  /** Told of each typed prefix as the "enteredPrefix" property. */
  public void addChangeListener(java.beans.PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }
  /** Drops the typed prefix and the filter it set. */
  public void hidePopup() { if (typed.length() > 0) { typed.setLength(0); apply(); } }

  public void setupListeners() {
    table.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        long now = System.currentTimeMillis();
        if (c == KeyEvent.VK_ESCAPE) { typed.setLength(0); apply(); return; }
        if (c == KeyEvent.VK_BACK_SPACE) { if (typed.length() > 0) typed.setLength(typed.length() - 1); apply(); return; }
        if (Character.isISOControl(c)) return;
        if (!filteringMode && now - lastTyped > 1000) typed.setLength(0);
        lastTyped = now;
        typed.append(c);
        apply();
      }
    });
  }

  @SuppressWarnings("unchecked")
  private void apply() {
    String prefix = typed.toString().toLowerCase();
    changes.firePropertyChange("enteredPrefix", null, prefix);
    if (filteringMode && table.getRowSorter() instanceof TableRowSorter sorter) {
      sorter.setRowFilter(prefix.isEmpty() ? null : new RowFilter<Object, Integer>() {
        @Override
        public boolean include(Entry<? extends Object, ? extends Integer> entry) {
          String text = getItemText(table.getListTableModel().getItem((Integer)entry.getIdentifier()));
          return text != null && text.toLowerCase().contains(prefix);
        }
      });
      return;
    }
    for (int row = 0; row < table.getRowCount(); row++) {
      String text = getItemText(table.getRow(row));
      if (text != null && text.toLowerCase().contains(prefix)) {
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
        return;
      }
    }
  }
}
