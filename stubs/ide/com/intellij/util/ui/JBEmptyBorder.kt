// Stand-in for the IDE platform's JBEmptyBorder
package com.intellij.util.ui

import javax.swing.border.EmptyBorder

/**
 * The offsets stay unscaled, unlike the platform's, which scales them.
 */
open class JBEmptyBorder(top: Int, left: Int, bottom: Int, right: Int) : EmptyBorder(top, left, bottom, right) {
  constructor(offset: Int) : this(offset, offset, offset, offset)
  constructor(insets: java.awt.Insets) : this(insets.top, insets.left, insets.bottom, insets.right)
}
