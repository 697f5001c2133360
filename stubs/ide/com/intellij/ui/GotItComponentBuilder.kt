// Stand-in for the IDE platform's GotItComponentBuilder: a "got it" tooltip shown in a balloon; its links run their actions.
package com.intellij.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder
import javax.swing.BoxLayout
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.event.HyperlinkEvent

class GotItComponentBuilder(textSupplier: GotItTextBuilder.() -> String) {
  private val textBuilder = GotItTextBuilder()
  val text: String = textBuilder.textSupplier()
  private var header: String? = null
  private var showButton = true

  fun withHeader(header: String): GotItComponentBuilder = apply { this.header = header }
  /**
   * The flag is stored but never read, so no button appears in the balloon, unlike the platform's
   * tooltip.
   */
  fun showButton(show: Boolean): GotItComponentBuilder = apply { showButton = show }

  fun build(project: Project?, configure: BalloonBuilder.() -> BalloonBuilder): Balloon {
    val panel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    header?.let { panel.add(JLabel(it)) }
    panel.add(JEditorPane("text/html", text).apply {
      isEditable = false
      addHyperlinkListener { e ->
        if (e.eventType == HyperlinkEvent.EventType.ACTIVATED) e.description.toIntOrNull()?.let(textBuilder.links::get)?.invoke()
      }
    })
    return BalloonBuilder(panel).configure().createBalloon()
  }
}
