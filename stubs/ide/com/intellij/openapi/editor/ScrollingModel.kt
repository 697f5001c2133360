// Stand-in for the IDE platform's ScrollingModel: the line an editor is scrolled to.
package com.intellij.openapi.editor

class ScrollingModel {
  var position: LogicalPosition = LogicalPosition(0, 0)
    private set
  var lastScrollType: ScrollType? = null
    private set

  fun scrollTo(pos: LogicalPosition, scrollType: ScrollType) {
    position = pos
    lastScrollType = scrollType
  }
}
