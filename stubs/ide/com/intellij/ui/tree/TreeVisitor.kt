// Stand-in for the IDE platform's TreeVisitor: decides for each visited tree path whether the walk goes into it.
package com.intellij.ui.tree

import java.util.function.Function
import javax.swing.tree.TreePath

interface TreeVisitor {
  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  fun visit(path: TreePath): Action

  /** Walks along [path], comparing each tree node, converted by [converter], with the path's component at that depth. */
  class ByTreePath<T>(private val ignoreRoot: Boolean, private val path: TreePath, private val converter: Function<Any, Any?>) : TreeVisitor {
    override fun visit(path: TreePath): Action {
      val depth = path.pathCount - 1 - (if (ignoreRoot) 1 else 0)
      if (depth < 0) return Action.CONTINUE
      if (depth >= this.path.pathCount) return Action.SKIP_CHILDREN
      if (converter.apply(path.lastPathComponent) != this.path.path[depth]) return Action.SKIP_CHILDREN
      return if (depth == this.path.pathCount - 1) Action.INTERRUPT else Action.CONTINUE
    }
  }
}
