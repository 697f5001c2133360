// Stand-in for the rd UI's IconModel.fromModel (com.jetbrains.rd, not available): paints the model's icon as a filled square.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

fun IconModel.fromModel(): Icon = object : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.color = Color(rgb)
    g.fillRect(x, y, width, height)
  }
  override fun getIconWidth(): Int = width
  override fun getIconHeight(): Int = height
}
