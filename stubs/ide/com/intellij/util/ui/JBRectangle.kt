// Stand-in for the IDE platform's JBRectangle
package com.intellij.util.ui

import java.awt.Rectangle

class JBRectangle(x: Int, y: Int, width: Int, height: Int) : Rectangle(x, y, width, height) {
  constructor(r: Rectangle) : this(r.x, r.y, r.width, r.height)

  fun clear() = setBounds(0, 0, 0, 0)
}
