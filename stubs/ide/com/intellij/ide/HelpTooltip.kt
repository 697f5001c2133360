// Stand-in for the IDE platform's HelpTooltip: a description and an optional link, shown as the component's tooltip; the link runs on a click.
package com.intellij.ide

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

class HelpTooltip {
  var description: String? = null
    private set
  var linkText: String? = null
    private set
  private var linkAction: (() -> Unit)? = null
  private var installedOn: JComponent? = null
  private val clickListener = object : MouseAdapter() {
    // Any click on the component runs the link, whereas the platform's HelpTooltip places the link
    // in its own popup.
    override fun mouseClicked(e: MouseEvent) { linkAction?.invoke() }
  }

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description; update() }

  fun setLink(linkText: String?, action: () -> Unit): HelpTooltip = apply { this.linkText = linkText; linkAction = action; update() }

  fun installOn(component: JComponent) {
    if (installedOn !== component) {
      installedOn?.removeMouseListener(clickListener)
      component.addMouseListener(clickListener)
      installedOn = component
    }
    update()
  }

  private fun update() {
    installedOn?.toolTipText = "<html>${description.orEmpty()}${linkText?.let { "<br><a href=''>$it</a>" }.orEmpty()}</html>"
  }
}
