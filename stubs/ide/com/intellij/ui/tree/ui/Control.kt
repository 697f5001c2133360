// Stand-in for the IDE platform's tree Control painter keys
package com.intellij.ui.tree.ui

interface Control {
  interface Painter {
    companion object {
      const val KEY = "Tree.Control.Painter"
      const val COMPACT = "Tree.Control.Painter.COMPACT"
      const val DEFAULT = "Tree.Control.Painter.DEFAULT"
    }
  }
}
