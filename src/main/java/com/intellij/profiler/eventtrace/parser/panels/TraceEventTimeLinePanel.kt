/*
 * Builds the Swing views for a parsed trace-event timeline, or an error view when loading failed.
 * A reload result is routed either to the model-based panel or to the exception panel. When a
 * result carries both a model and an exception, the exception panel wins because it is assigned
 * last. The model panel puts the timeline chart beside a scrollable side area in a horizontal
 * splitter and attaches a mouse listener to the chart. Exceptions are mapped to localized
 * messages, and only unrecognised types are logged as errors.
 */
package com.intellij.profiler.eventtrace.parser.panels

import com.fasterxml.jackson.core.JsonParseException
import com.intellij.execution.filters.Filter
import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.eventtrace.exception.IncompleteDurationEventException
import com.intellij.profiler.eventtrace.exception.IncorrectTimeSequenceExceptions
import com.intellij.profiler.eventtrace.exception.TraceEventBuildTreeException
import com.intellij.profiler.eventtrace.exception.TraceEventFormatException
import com.intellij.profiler.eventtrace.intervals.ColorizeTimelineInterval
import com.intellij.profiler.eventtrace.intervals.TraceLineIntervalEvent
import com.intellij.profiler.eventtrace.parser.events.TraceEventParser
import com.intellij.profiler.ui.timeline.TimelineComponent
import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.profiler.ui.timeline.TimelinePanel
import com.intellij.ui.JBColor
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.IconUtil
import com.intellij.util.ui.JBEmptyBorder
import com.intellij.util.ui.UIUtil
import java.awt.Dimension
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import java.io.IOException
import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.ScrollPaneConstants
import javax.swing.tree.DefaultMutableTreeNode

/**
 * Top-level logger; in this file it is used only for exceptions that match none of the known
 * types.
 */
val logger = Logger.getInstance(TraceEventTimeLinePanel::class.java)

class TraceEventTimeLinePanel : TraceEventPanel<EventTraceTimelineModel>() {

  override fun getPanel(model: EventTraceTimelineModel, filter: Filter?, project: Project): PanelWithStatus {
    val panel = TimelinePanel(model)
    panel.timelineRenderer = object : TextDefaultTimelineCellRenderer<DefaultMutableTreeNode, TraceLineIntervalEvent>() {
      override fun getBackground(panel: TimelineComponent<*, TraceLineIntervalEvent>,
                                 node: TimelineModel.TimelineInterval<TraceLineIntervalEvent>): JBColor {
        // An interval uses its own colour only when it is colorized and that colour is non-null;
        // otherwise it falls back to a neutral gray with separate light-theme and dark-theme
        // values.
        return if (node is ColorizeTimelineInterval && node.color != null) node.color!!
        else JBColor(0xdbdbdb, 0xa3a3a3)
      }
    }
    panel.chart.timeFormatter = TimelineTimeConverter(panel.range, model.timeUnit)
    // The root row is shown only when it has no children and a non-empty label; a root with two
    // children, for example, stays hidden whatever its label.
    panel.isRootVisible = model.getRoot().childCount == 0 && model.getRoot().userObject.toString().isNotEmpty()
    panel.preferredSize = Dimension(2400, 800)
    panel.border = BorderFactory.createEmptyBorder(0, 0, 0, 20)
    // The side area starts as an empty panel showing hint text. Horizontal scrolling is disabled,
    // and the vertical bar appears only when needed.
    val scroll = JBScrollPane(JBPanelWithEmptyText().withEmptyText(profilerMessage("profiler.eventtracer.no.event.selected.hover.and.select.event")), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER).apply {
      preferredSize = Dimension(600, 800)
      putClientProperty(DialogWrapper.DIALOG_CONTENT_PANEL_PROPERTY, true)
      border = JBEmptyBorder(UIUtil.PANEL_REGULAR_INSETS)
    }

    // With vertical set to false the two parts sit side by side. The timeline starts at 80% of the
    // width, and dragging is clamped between 40% and 95%.
    val splitter = OnePixelSplitter(false, 0.8f, 0.4f, 0.95f)
    splitter.firstComponent = panel
    splitter.secondComponent = scroll

    // The listener receives the timeline panel, the splitter holding the side area, and the filter
    // with its hyperlink listener getter.
    panel.chart.addMouseListener(TraceEventParser.LineMouseListener(panel, splitter, getHyperLinkListenerGetter(filter, project), filter))
    val panelWithStatus = com.intellij.ui.layout.panel {
      row {
        splitter()
      }
    }
    return PanelWithStatus(panelWithStatus, PanelWithStatus.Status.NORMAL)
  }

  // The first matching branch wins. Jackson's JsonParseException is an IOException, so it must
  // stay above the IOException branch or parse errors would be reported as read errors.
  private fun getTextOfException(e: Exception): String {
    return when (e) {
      is IncorrectTimeSequenceExceptions -> profilerMessage("profiler.eventtracer.error.incorrect.time")
      is IncompleteDurationEventException -> profilerMessage("profiler.eventtracer.error.incomplete.event")
      is TraceEventBuildTreeException -> profilerMessage("profiler.eventtracer.error.tree.on.parsing")
      is TraceEventFormatException -> profilerMessage("profiler.eventtracer.error.format.on.parsing")
      is JsonParseException -> profilerMessage("profiler.eventtracer.error.on.parsing")
      is IOException -> profilerMessage("profiler.eventtracer.error.on.reading")
      else -> {
        logger.error(e)
        profilerMessage("profiler.eventtracer.label.get.something.wrong.on.showing")
      }
    }
  }


  private fun getExceptionPanel(icon: Icon, text: String): DialogPanel {

    return panel {
      row {
        label(text).applyToComponent {
          // Scales the font by 4/3, so a 12-point label becomes 16 points.
          font = font.deriveFont((4.0 / 3 * font.size).toFloat())
        }.align(Align.CENTER).applyToComponent {
          // scale the icon to the height of all text lines
          val fontRendererContext = FontRenderContext(AffineTransform(), true, true)
          // Gives the icon the line height times the line count. With a bounds height of 20 and
          // two '\n' characters, the height is 20 * 3 = 60. Empty text falls back to the font
          // size.
          val height =
            when {
              text.isEmpty() -> font.size.toDouble()
              else -> font.getStringBounds(text, fontRendererContext).height
            }.toInt() * (text.count { it == '\n' } + 1)
          this.icon = IconUtil.resizeSquared(icon, height)
        }
      }.resizableRow()
    }
  }


  override fun getPanel(e: Exception): PanelWithStatus {
    return PanelWithStatus(getExceptionPanel(AllIcons.General.BalloonError, getTextOfException(e)), PanelWithStatus.Status.EXCEPTION)
  }


  // The two checks are independent, so an exception replaces a model panel built just before. The
  // method returns null when the result holds neither.
  override fun getPanel(result: ReloadResult<EventTraceTimelineModel>, filter: Filter?, project: Project): PanelWithStatus? {
    var panel: PanelWithStatus? = null
    if (result.model != null) {
      panel = getPanel(result.model!!, filter, project)
    }
    if (result.exception != null) {
      panel = getPanel(result.exception!!)
    }
    return panel
  }

}
