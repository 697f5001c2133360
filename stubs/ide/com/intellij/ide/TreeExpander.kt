// Stand-in for the IDE platform's TreeExpander
package com.intellij.ide

interface TreeExpander {
  fun expandAll()
  fun canExpand(): Boolean
  fun collapseAll()
  fun canCollapse(): Boolean
}
