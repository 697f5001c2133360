/*
 * Tests the flame graph panel on models built from collapsed-stack text: node layout as fractions
 * of the root's width, hit-testing in both orientations, zoom and focus, the small-node filter,
 * image capture, folding of single-child chains, sizing inside a scroll pane, and the search
 * toolbar. panel attaches a CallUsageNodeFlameGraphModel with optional grouping rules, and node
 * looks up a laid-out node by its call's name. The search test drives a SearchToolbar over a plain
 * list and waits on the EDT for its asynchronous update.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.SamplesCountMetric
import com.intellij.profiler.model
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.parseCollapsed
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.callusage.FlameChartColorsRenderer
import com.intellij.profiler.ui.flamechart.FlameChartColors
import com.intellij.profiler.ui.grouping.EffectivelyOneChildGroupingRule
import com.intellij.profiler.ui.grouping.GroupingRule
import java.awt.Point
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class FlameGraphTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  @Suppress("UNCHECKED_CAST")
  private fun tree(text: String) = parseCollapsed(text).model().callTree as CallTreeNode<BaseCallStackElement>

  @Suppress("UNCHECKED_CAST")
  private fun panel(text: String, rules: List<GroupingRule<BaseCallStackElement>> = emptyList()) =
    FlameGraphPanel<CallTreeNode<BaseCallStackElement>>(host.project, CommonProfilerTabNameWithId.FLAME_GRAPH).apply {
      // The unchecked cast fits the model to the panel's node type. The rules decide which chains
      // fold into group nodes.
      model = CallUsageNodeFlameGraphModel(tree(text), rules) as FlameGraphModel<CallTreeNode<BaseCallStackElement>>
    }

  /**
   * Returns null when no laid-out node has that name, as for a call folded into a group.
   */
  private fun FlameGraphPanel<CallTreeNode<BaseCallStackElement>>.node(name: String) =
    findNode { it.content.data?.call?.toString() == name }

  @Test
  fun `flame graph lays out a snapshot, zooms to a node and filters small nodes`() {
    // main 6: a 4 (b 3, c 1), d 2
    val panel = panel("main;a;b 3\nmain;a;c 1\nmain;d 2")
    // Laying out the scroll pane and its viewport gives the panel a size, which the pixel
    // positions below depend on.
    val scrollPane = panel.createScrollPane()
    scrollPane.setBounds(0, 0, 600, 300)
    scrollPane.doLayout()
    scrollPane.viewport.doLayout()

    assertEquals(0.0, panel.node("main")!!.start, 1e-9)
    assertEquals(1.0, panel.node("main")!!.end, 1e-9)
    // start and end are fractions of the root's width: a spans 0 to 4/6, d begins at 4/6, and c
    // follows b's 3 samples, so it starts at 3/6 = 0.5.
    assertEquals(0.0, panel.node("a")!!.start, 1e-9)
    assertEquals(4.0 / 6, panel.node("a")!!.end, 1e-9)
    assertEquals(4.0 / 6, panel.node("d")!!.start, 1e-9)
    assertEquals(0.5, panel.node("c")!!.start, 1e-9)

    // A click point finds the node painted there: the root row is at the bottom unless icicle.
    val b = panel.node("b")!!
    // A point one pixel inside b's top-left corner lies within the box painted for b.
    val bPoint = Point(panel.calculateX(b) + 1, panel.calculateY(b) + 1)
    assertSame(b, panel.getNodeBounds(bPoint))
    panel.isInverted = true
    assertSame(b, panel.getNodeBounds(Point(panel.calculateX(b) + 1, panel.calculateY(b) + 1)))
    // Inverted, b's y grows with its depth below main: b is two levels under main, so y is 3 row
    // heights.
    assertEquals((b.depth - panel.node("main")!!.depth + 1) * panel.rowHeight, panel.calculateY(b))

    // Zoom in and out through the panel's actions' function, clamped at 1.0.
    assertTrue(panel.isMinimalZoom)
    // changeZoom applies the function to the current zoom: 1.0 * 1.2 = 1.2, and then 1.2 / 10 =
    // 0.12, which is clamped up to 1.0.
    panel.changeZoom { it * 1.2 }
    assertEquals(1.2, panel.currentZoom, 1e-9)
    panel.changeZoom { it / 10 }
    assertEquals(1.0, panel.currentZoom)

    // Focus on a node: it fills the viewport.
    panel.focusAt(panel.node("c")!!)
    // c spans 1/6 of the root, so focusing on it sets the zoom to 6 and scrolls the viewport to
    // c's x.
    assertEquals(6.0, panel.currentZoom, 1e-9)
    assertEquals(panel.calculateX(panel.node("c")!!), scrollPane.viewport.viewPosition.x)
    assertSame(panel.node("c"), panel.selectedNode)
    // computeZoom(1.0) gives the zoom for a span of the whole width, which brings the panel back
    // to minimal zoom.
    panel.changeZoom { panel.computeZoom(1.0) }
    assertTrue(panel.isMinimalZoom)

    // The filter slider's value greys out nodes whose share of all calls is below it.
    val renderer = FlameChartColorsRenderer(BaseCallStackElementRenderer.Empty, SamplesCountMetric)
    panel.renderer = renderer
    // With a threshold of 0.2, c (1 of 6 samples, about 0.17) is filtered, and d (2 of 6, about
    // 0.33) is not.
    renderer.setFilterValue(0.2)
    assertTrue(renderer.isFiltered(panel, panel.node("c")!!))
    assertFalse(renderer.isFiltered(panel, panel.node("d")!!))
    assertEquals("b", renderer.getDisplayableText(panel.model, b.content))

    // Capture image paints the visible part; the whole-width "main" node is filled with the hottest colour.
    val image = CaptureImageActionGroup(panel).createImage()
    val visible = panel.visibleRect
    assertEquals(visible.width to visible.height, image.width to image.height)
    val main = panel.node("main")!!
    // The middle of main's row, moved from panel coordinates into image coordinates, which begin
    // at the visible rectangle's y.
    val y = panel.calculateY(main) + panel.rowHeight / 2 - visible.y
    // main has the whole width, a share of 1.0, so the fire colour for 1.0 is expected at the
    // image's centre column.
    assertEquals(FlameChartColors.getFireColor(1.0).rgb, image.getRGB(visible.width / 2, y))
  }

  @Test
  fun `a chain of single children folds into a group root and unfolds`() {
    // The rule folds a chain in which each call has effectively one child.
    val rule = EffectivelyOneChildGroupingRule.create<BaseCallStackElement>()
    // main;x;y;z is a chain of four calls with 5 samples, and other adds 1, for a root total of 6.
    val panel = panel("main;x;y;z 5\nother 1", listOf(rule))

    val main = assertIs<GroupRootFlameGraphNode<*>>(panel.node("main"))
    // The group root stands for main, x, y and z, so groupLength is 4 and x has no node of its
    // own.
    assertEquals(4, main.groupLength)
    assertNull(panel.node("x"))

    // After unfolding, each call in the chain has its own node, and z ends at 5/6 because other's
    // single sample takes the rest.
    panel.unfoldGroup(main)
    assertEquals(listOf("x", "y", "z"), listOf("x", "y", "z").filter { panel.node(it) != null })
    assertEquals(5.0 / 6, panel.node("z")!!.end, 1e-9)
  }

  @Test
  fun `resizing the scroll pane sizes the graph to its own new preferred size`() {
    // There is no doLayout after the second setBounds: the resize alone must give the panel its
    // preferred size.
    val panel = panel("main;a 1")
    val scrollPane = panel.createScrollPane()
    scrollPane.setBounds(0, 0, 600, 300)
    scrollPane.doLayout()
    scrollPane.setBounds(0, 0, 900, 300)
    assertEquals(panel.preferredSize, panel.size)
  }

  /**
   * A SearchToolbar over a list of strings, with no project. selectElement records the match the
   * toolbar picks.
   */
  private class ListSearch(private val elements: List<String>) : SearchToolbar<String>(null, JPanel()) {
    var selected: String? = null

    /**
     * Gives the toolbar indexed access to the elements, with size bounding the indices.
     */
    override val elementsBuffer: CyclicBuffer<String> = object : CyclicBuffer<String>() {
      override val size: Int get() = elements.size
      override fun getNext(index: Int): String = elements[index]
      override fun getPrev(index: Int): String = elements[index]
    }

    override fun selectElement(element: String?, selectedText: String?) {
      selected = element
    }

    /**
     * Finds the next or previous match directly, with a plain progress indicator.
     */
    fun next(query: String) = findNextElement(query, EmptyProgressIndicator())
    fun prev(query: String) = findPrevElement(query, EmptyProgressIndicator())
  }

  /**
   * Checks the condition on the EDT every 20 ms, so it sees state written there. It fails after 5
   * s.
   */
  private fun awaitEdt(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < deadline) {
      var done = false
      SwingUtilities.invokeAndWait { done = condition() }
      if (done) return
      Thread.sleep(20)
    }
    error("timed out")
  }

  @Test
  fun `search finds every match and steps through them cyclically`() {
    val search = ListSearch(listOf("main", "parseLine", "read", "parseFile", "write"))
    // requestUpdate finishes asynchronously, so the test waits on the EDT until a match is
    // selected.
    search.requestUpdate("parse")
    awaitEdt { search.selected != null }
    assertEquals("parseLine", search.selected)
    // Two of the five names contain parse: parseLine, which is selected first, and parseFile.
    assertEquals(2, search.searchResult!!.total)

    // With two matches, stepping either way from parseLine reaches parseFile.
    assertEquals("parseFile", search.next("parse")!!.element)
    assertEquals("parseFile", search.prev("parse")!!.element)

    // A query with no match clears both the selection and the result.
    search.requestUpdate("nothing")
    awaitEdt { search.selected == null }
    assertNull(search.searchResult)
  }
}
