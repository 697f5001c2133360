/*
 * Holds one trace interval (start and end in the given TimeUnit, process and thread ids, optional
 * name, category, arguments and color) and renders it in two ways. toString builds an HTML
 * summary, while toLabel builds a scrollable Swing form that lists the name, category and
 * duration, then an arguments group. In that group, argument values matched by the given Filter
 * become hyperlinks that use the listener from hyperLinkCreator.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.execution.filters.Filter
import com.intellij.ide.nls.NlsMessages
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.profiler.profilerMessage
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.HTMLEditorKitBuilder
import com.intellij.util.ui.JBEmptyBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.UIUtil
import java.awt.Color
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.event.HyperlinkListener

class GoogleTraceIntervalEvent(
  @NlsSafe val name: String?,
  @NlsSafe val cat: String?,
  override val start: Long,
  override val end: Long,
  val pid: Long,
  val tid: Long,
  val args: Map<String, Any>?,
  override val color: Color?,
  override val timeUnit: TimeUnit
) : TraceLineIntervalEvent {

  /**
   * Computed once at construction in timeUnit units, e.g. start 100 and end 250 give 150; being a
   * var, it can later be reassigned apart from start and end.
   */
  override var duration: Long = end - start

  /**
   * A null name yields an empty string.
   */
  override fun toShortString(): String = name ?: ""

  /**
   * Name and category lines appear only when non-null; duration, pid and tid lines are always
   * added.
   */
  override fun toString(): String {
    val sb = HtmlBuilder()
    name?.let { sb.append(HtmlChunk.raw(profilerMessage("profiler.eventtracer.name")).bold()).nbsp().append("$name").br() }
    cat?.let { sb.append(HtmlChunk.raw(profilerMessage("profiler.eventtracer.cat")).bold()).nbsp().append("$cat").br() }
    sb.append(HtmlChunk.raw(profilerMessage("profiler.eventtracer.duration")).bold()).nbsp()
      .append(NlsMessages.NlsDurationFormatter().setNarrow(false).setDurationTimeUnit(timeUnit).formatDuration(duration)).br()
    sb.append(HtmlChunk.raw(profilerMessage("profiler.eventtracer.pid")).bold()).nbsp().append("$pid ").br()
    sb.append(HtmlChunk.raw(profilerMessage("profiler.eventtracer.tid")).bold()).nbsp().append("$tid").br()
    return sb.wrapWithHtmlBody().toString()
  }

  override fun toLabel(filter: Filter?, hyperLinkCreator: (() -> HyperlinkListener)?): JComponent {
    // Invokes the style lambda with the raw chunk as receiver, so the text is inserted as HTML
    // rather than escaped.
    val functor: (String, HtmlChunk.() -> HtmlChunk.Element) -> String = { text, style ->
      HtmlBuilder().append(HtmlChunk.raw(text).style()).wrapWithHtmlBody().toString()
    }
    val bolder: (String) -> String = {
      functor(it) { bold() }
    }
    // A null value interpolated as "$name" or "$cat" shows the literal text null.
    val textual: (String) -> String = {
      HtmlBuilder().append(it).wrapWithHtmlBody().toString()
    }
    val link: (String, String) -> String = { linkValue, argValue ->
      HtmlBuilder().appendLink(linkValue, argValue).wrapWithHtmlBody().toString()
    }
    // A read-only, transparent pane with word wrapping, so long argument values wrap instead of
    // widening the form.
    val argumentLabel: (String) -> JEditorPane = { text ->
      object : JEditorPane() {}.apply {
        editorKit = HTMLEditorKitBuilder().withWordWrapViewFactory().build()
        setText(text)
        isOpaque = false
        margin = JBInsets.emptyInsets()
        isEditable = false
      }
    }
    val argumentLink: (String) -> JEditorPane = { text ->
      object : JEditorPane() {}.apply {
        editorKit = HTMLEditorKitBuilder().withWordWrapViewFactory().build()
        // hyperLinkCreator must be non-null whenever the filter matches a value, or this throws a
        // NullPointerException.
        addHyperlinkListener(hyperLinkCreator!!())
        // The value is used as both the link target and its visible text.
        setText(link(text, text))
        isOpaque = false
        margin = JBInsets.emptyInsets()
        isEditable = false
      }
    }
    // There is never a horizontal scrollbar, so the word-wrapping panes wrap to the available
    // width.
    return JBScrollPane(
      panel {
        group {
          row(bolder(profilerMessage("profiler.eventtracer.name"))) {
            label(textual("$name"))
          }
          row(bolder(profilerMessage("profiler.eventtracer.cat"))) {
            label(textual("$cat"))
          }
          row(bolder(profilerMessage("profiler.eventtracer.duration"))) {
            label(textual(NlsMessages.NlsDurationFormatter().setNarrow(false).setDurationTimeUnit(timeUnit).formatDuration(duration)))
          }
        }
        // A non-null but empty map still shows the arguments group header with no rows.
        if (args != null) {
          group(profilerMessage("profiler.eventtracer.args")) {
            for ((key, value) in args.orEmpty()) {
              row(bolder(key)) {
                val text = value.toString()
                // values recognized by the filter are shown as clickable links
                if (filter?.applyFilter(text, text.length) != null) {
                  cell(argumentLink(text))
                }
                else {
                  cell(argumentLabel(text))
                }
              }
            }
          }
        }
      },
      JBScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JBScrollPane.HORIZONTAL_SCROLLBAR_NEVER,
    ).apply {
      border = JBEmptyBorder(UIUtil.PANEL_REGULAR_INSETS)
    }
  }

}
