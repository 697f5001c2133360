/*
 * Creates the profiler's shared icons once, as static constants, by loading SVG resources through
 * the platform IconManager. Each icon's path is resolved with this class's class loader.
 */
package com.intellij.profiler;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class ProfilerCommonIcons {
  public static final @NotNull Icon ArrowDownRight = load("icons/arrowDownRight.svg", -371288052, 0);
  public static final @NotNull Icon ArrowTopLeft = load("icons/arrowTopLeft.svg", -992975045, 0);
  /**
   * These two icons supply a second path, so they go through the four-argument load overload.
   */
  public static final @NotNull Icon BackTrace = load("icons/backTrace.svg", "icons/expui/backTrace.svg", 996211165, 2);
  public static final @NotNull Icon MergeCallees = load("icons/mergeCallees.svg", "icons/expui/mergeCallees.svg", -775854666, 2);

  /**
   * Passes cacheKey and flags to IconManager unchanged.
   */
  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    IconManager iconManager = IconManager.getInstance();
    Icon icon = iconManager.loadRasterizedIcon(path, ProfilerCommonIcons.class.getClassLoader(), cacheKey, flags);
    return icon;
  }

  /**
   * Works like the three-argument load, but also hands IconManager the second path.
   */
  private static @NotNull Icon load(@NotNull String path, @NotNull String expUIPath, int cacheKey, int flags) {
    IconManager iconManager = IconManager.getInstance();
    Icon icon = iconManager.loadRasterizedIcon(path, expUIPath, ProfilerCommonIcons.class.getClassLoader(), cacheKey, flags);
    return icon;
  }
}
