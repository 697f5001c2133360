/*
 * Ties together the tree rows and the interval boxes of one timeline; DefaultTimelineCellRenderer
 * is the implementation shown.
 */
package com.intellij.profiler.ui.timeline;

import org.jetbrains.annotations.NotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;

/**
 * Renders a timeline: the tree node of a row, and the intervals drawn in the row; tells which rows are selected or
 * hovered. Java, so Kotlin reads the colours as properties and implementations override the getters.
 */
public interface TimelineCellRenderer<T, F> {
  @NotNull Component getNodeRendererComponent(@NotNull TimelinePanel<T, ?> panel, T value, boolean isSelected, boolean hasFocus);

  @NotNull String getTooltipText(@NotNull TimelineModel.TimelineInterval<F> node);

  /**
   * DefaultTimelineCellRenderer takes the clip bounds of g as the interval's box.
   */
  void paint(@NotNull TimelineComponent<?, F> panel, @NotNull Graphics2D g, @NotNull TimelineModel.TimelineInterval<F> node);

  /**
   * DefaultTimelineCellRenderer answers false for every row, both here and in isHovered.
   */
  boolean isSelected(int row);

  @NotNull Color getSelectionBackground();

  boolean isHovered(int row);

  @NotNull Color getHoverBackground();
}
