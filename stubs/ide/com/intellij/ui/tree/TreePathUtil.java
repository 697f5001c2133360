// Stand-in for the IDE platform's TreePathUtil: tree paths from arrays of components (null for an empty array).
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

public final class TreePathUtil {
  private TreePathUtil() {
  }

  public static TreePath convertArrayToTreePath(Object... array) {
    return array.length == 0 ? null : new TreePath(array);
  }
}
