/*
 * Builds a four-chart JVM monitor. start() resets the charts and creates a Sampling, which reads
 * JavaProcessMonitor on a daemon thread once a second. Each reading goes to the EDT, where add()
 * appends points, moves the y maxima and trims points older than the window; a failure goes to
 * fail() instead. The sampling field is the shared handle: each callback checks that its Sampling
 * is still current, so results from a cancelled or replaced sampler are dropped. processId and
 * seconds are delegated to RestartOnChange, and dispose cancels sampling.
 */
package com.intellij.profiler.api.monitor

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.profilerMessage
import com.intellij.ui.JBColor
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.charts.ChartUtils
import com.intellij.ui.charts.Coordinates
import com.intellij.ui.charts.Grid
import com.intellij.ui.charts.Overlay
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.XYLineDataset
import com.intellij.ui.charts.dataset
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.components.BorderLayoutPanel
import com.sun.tools.attach.VirtualMachineDescriptor
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.math.abs

/**
 * CPU load, heap, non-heap and thread charts of the JVM [processId], sampled once a second; [seconds] is the time
 * kept (-1: all values since the start).
 */
class CpuAndMemoryPanel(pid: Int) : BorderLayoutPanel(), Disposable {
  var processId: Int by RestartOnChange(pid, this)
  /**
   * -1 keeps all points; any other value is the window in seconds used by add's trimming and by
   * xLines.
   */
  var seconds: Int by RestartOnChange(60, this)
  /**
   * Filled by each ValueDotPainter's init and cleared by start, so it holds only the current
   * painters; each painter reads the others' mouse positions from it.
   */
  val dotPainters = ArrayList<ValueDotPainter<*>>()
  /**
   * Set by fail and cleared by start; the private setter keeps other code from writing it.
   */
  var error: CpuAndMemoryError? = null
    private set
  private val errorLabel = JBLabel()
  /**
   * The current sampler, or null; callbacks compare against it to drop stale results.
   */
  private var sampling: Sampling? = null
  /**
   * One formatter shared by every time() call.
   */
  private val timeFormat = SimpleDateFormat("HH:mm:ss")

  /**
   * Only the CPU chart gets a range setter; add() sets the yMax of the other three charts.
   */
  val cpuChart = chart<Double> { ranges(CpuRangeSetter); grid(CpuGridSetter(this@CpuAndMemoryPanel, this)) }
  val heapChart = chart<Long> { grid(MemGridSetter(this@CpuAndMemoryPanel, this)) }
  val nonHeapChart = chart<Long> { grid(NonHeapGridSetter(this@CpuAndMemoryPanel, this)) }
  val threadChart = chart<Int> { grid(ThreadGridSetter(this@CpuAndMemoryPanel, this)) }
  /**
   * All four charts, used for the shared steps: listeners, trimming, greying and repaint.
   */
  val charts: List<XYLineChart<Long, *>> = listOf(cpuChart, threadChart, heapChart, nonHeapChart)

  init {
    // The left column holds CPU over threads, and the right column holds heap over non-heap.
    val central = OnePixelSplitter(false).apply {
      firstComponent = OnePixelSplitter(true).apply { firstComponent = cpuChart.component; secondComponent = threadChart.component }
      secondComponent = OnePixelSplitter(true).apply { firstComponent = heapChart.component; secondComponent = nonHeapChart.component }
    }
    addToCenter(central)
    addToBottom(errorLabel)
    // Given the outer splitter and registered for the panel's resize events.
    addComponentListener(CentralSplitterResizeListener(central))
    val repainter = ChartMouseRepainter(charts.map { it.component })
    for (chart in charts) {
      // The dot painters of the chart under the mouse follow it; the other charts repaint to show the same time.
      val tracker = object : MouseAdapter() {
        override fun mouseMoved(e: MouseEvent) = track(e.point)
        override fun mouseExited(e: MouseEvent) = track(null)
        private fun track(location: Point?) {
          // Setting null when the mouse exits lets the painters fall back to another chart's mouse
          // position, or draw nothing.
          chart.overlays.filterIsInstance<ValueDotPainter<*>>().forEach { it.mouseLocation = location }
          chart.component.repaint()
        }
      }
      // Both listener kinds are needed, because mouseExited arrives through the mouse listener and
      // mouseMoved through the motion listener.
      for (listener in listOf(tracker, repainter)) chart.component.apply { addMouseListener(listener); addMouseMotionListener(listener) }
    }
  }

  /**
   * Shared setup: the fixed margins come first, so the caller's init can override them.
   */
  private fun <Y : Number> chart(init: XYLineChart<Long, Y>.() -> Unit): XYLineChart<Long, Y> = ChartUtils.lineChart {
    margins = Insets(30, 10, 20, 10)
    init()
  }

  /**
   * Gives the id followed by the first word of the display name; id 1234 with display name
   * "app.Main arg" gives "1234 app.Main".
   */
  fun getDisplayName(d: VirtualMachineDescriptor): @NlsSafe String = "${d.id()} ${d.displayName().substringBefore(' ')}"

  /**
   * Turns wall-clock milliseconds into HH:mm:ss in the default time zone.
   */
  fun time(value: Long): String = timeFormat.format(Date(value))

  /** Grid lines at whole seconds (all values: at whole seconds from the start), labelled by [XLinesGridPainter]. */
  fun <Y : Number> xLines(grid: Grid<Long, Y>, chart: XYLineChart<Long, Y>) {
    // With a window, ticks start at the first whole second at or after xMin, so xMin 12345 gives
    // 13000, 14000 and so on up to xMax; with -1 they step from xMin itself.
    chart.xTickStepRetriever = { xy -> ((if (seconds == -1) xy.xMin else (xy.xMin + 999) / 1000 * 1000)..xy.xMax step 1000).toList() }
    grid.xPainter = XLinesGridPainter(chart, this)
  }

  /** Starts sampling [processId] into new datasets (styled anew: a failure greys the old ones). */
  fun start() {
    // Cancelling first also clears sampling, so pending callbacks of the old sampler fail their
    // identity check.
    cancel()
    error = null
    errorLabel.text = ""
    // The old painters are dropped before the datasets are rebuilt.
    dotPainters.clear()
    // Emptied before configuring, because add() writes to datasets[0] of each chart and
    // datasets[1] of the thread chart, so the configurers below must create at least those.
    charts.forEach { it.datasets = emptyList() }
    cpuChart.datasets { dataset(CpuDatasetStyler(cpuChart, this@CpuAndMemoryPanel)) }
    heapChart.datasets(MemDatasetsConfigurer(heapChart, this))
    nonHeapChart.datasets(NonHeapDatasetsConfigurer(nonHeapChart, this))
    threadChart.datasets(ThreadChartDatasets(threadChart, this))
    // Constructing the Sampling schedules its first read at once.
    sampling = Sampling(processId)
  }

  fun cancel() {
    // stop only shuts down the executor; it is setting the field to null that makes in-flight
    // callbacks ignore their results.
    sampling?.stop()
    sampling = null
  }

  override fun dispose() = cancel()

  /**
   * Runs on the EDT through invokeLater. Memory is converted to whole megabytes, rounding down, so
   * 1572864 bytes gives 1.
   */
  private fun add(time: Long, cpu: Double, heap: java.lang.management.MemoryUsage, nonHeap: java.lang.management.MemoryUsage, threads: Int, daemons: Int, peak: Int) {
    cpuChart.datasets[0].add(Coordinates(time, cpu))
    heapChart.datasets[0].add(Coordinates(time, heap.used / MB))
    // MemoryUsage reports max as -1 when it is undefined, so committed memory becomes the ceiling
    // then.
    heapChart.ranges.yMax = (if (heap.max > 0) heap.max else heap.committed) / MB
    nonHeapChart.datasets[0].add(Coordinates(time, nonHeap.used / MB))
    nonHeapChart.ranges.yMax = nonHeap.committed / MB
    // Dataset 0 of the thread chart holds daemon threads and dataset 1 all threads; the y range
    // tops out at the peak count.
    threadChart.datasets[0].add(Coordinates(time, daemons))
    threadChart.datasets[1].add(Coordinates(time, threads))
    threadChart.ranges.yMax = peak
    // Keeps only the points within the window of the newest sample, computed in Long: with 60, a
    // sample at t drops every point before t - 60000.
    if (seconds != -1) {
      // The cast treats each dataset's data as a mutable list, which removeIf needs.
      @Suppress("UNCHECKED_CAST")
      for (chart in charts) chart.datasets.forEach { (it.data as MutableList<Coordinates<Long, *>>).removeIf { c -> c.x < time - seconds * 1000L } }
    }
    charts.forEach { it.component.repaint() }
  }

  /** A gone process cannot be found; one that is there but refuses the attach or the connection cannot be connected to. */
  private fun fail(pid: Int, e: Throwable) {
    // The order matters: a vanished process is reported as not found even if its exception chain
    // holds an IOException.
    error = when {
      !ProcessHandle.of(pid.toLong()).isPresent -> CpuAndMemoryError.CANNOT_FIND_CURRENT_VM
      // Walks the whole cause chain, so a wrapped IOException or AttachNotSupportedException still
      // counts as a connection failure.
      generateSequence(e) { it.cause }.any { it is IOException || it is com.sun.tools.attach.AttachNotSupportedException } -> CpuAndMemoryError.CANNOT_CONNECT_TO_CURRENT_VM
      else -> CpuAndMemoryError.UNKNOWN
    }
    // The bundle key comes from the enum name, so UNKNOWN gives cpumemory.error.unknown, with the
    // pid as the message argument.
    errorLabel.text = profilerMessage("cpumemory.error.${error!!.name.lowercase()}", pid)
    // Restyles every dataset of every chart with DisabledDatasetStyler; the points themselves
    // stay.
    charts.forEach(ForEachDataset<Number>(DisabledDatasetStyler))
    charts.forEach { it.component.repaint() }
  }

  /** Reads the process on a thread of its own, which alone touches its monitor; the values go to the charts on the EDT. */
  private inner class Sampling(private val pid: Int) : Runnable {
    /**
     * One daemon thread per Sampling, so it never keeps the JVM alive, and reads and the close
     * task run one after another on it.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "CPU and memory of $pid").apply { isDaemon = true } }
    /**
     * Connected lazily on the first run, then reused; it is null again after close.
     */
    private var monitor: JavaProcessMonitor? = null

    init {
      // Uses a fixed delay, so the next read starts a second after the previous one ends, and the
      // interval stretches when a read is slow.
      executor.scheduleWithFixedDelay(this, 0, 1, TimeUnit.SECONDS)
    }

    override fun run() {
      try {
        // A failing connect lands in the catch, just like a failing read.
        val m = monitor ?: JavaProcessMonitor.connect(pid).also { monitor = it }
        val time = System.currentTimeMillis()
        // Negative loads are clamped to 0 before scaling to percent, so 0.25 becomes 25.0.
        val cpu = m.osBean.processCpuLoad.coerceAtLeast(0.0) * 100
        val heap = m.memoryBean.heapMemoryUsage
        val nonHeap = m.memoryBean.nonHeapMemoryUsage
        val threads = m.threadBean.threadCount
        val daemons = m.threadBean.daemonThreadCount
        val peak = m.threadBean.peakThreadCount
        // The values are captured here and passed to the EDT; the identity check drops samples
        // that arrive after a cancel or a restart.
        SwingUtilities.invokeLater { if (sampling === this) add(time, cpu, heap, nonHeap, threads, daemons, peak) }
      }
      catch (e: Throwable) {
        // Stopping before the report ends the schedule, so a failure is reported once and no reads
        // follow it.
        stop()
        SwingUtilities.invokeLater { if (sampling === this) fail(pid, e) }
      }
    }

    /**
     * Both cancel and the sampler's catch can call this; the isShutdown check makes every call
     * after the first do nothing.
     */
    @Synchronized
    fun stop() {
      if (executor.isShutdown) return
      // The close is queued before shutdown, so it runs on the sampler thread after any read in
      // progress, since shutdown still runs tasks already submitted.
      executor.execute { monitor?.close(); monitor = null }
      executor.shutdown()
    }
  }

  /** A dot on [data] at the time under the mouse, with its value ([digits] < 0: no value) and the time. */
  inner class ValueDotPainter<T : Number>(private val data: XYLineDataset<Long, T>, @NlsSafe private val postfix: String, private val digits: Int) :
    Overlay<XYLineChart<Long, T>>() {
    /**
     * Set by the mouse tracker of this painter's chart; it is null while the mouse is elsewhere.
     */
    var mouseLocation: Point? = null

    init {
      // Registering with the panel lets the painters of other charts follow this one's mouse
      // position.
      dotPainters.add(this)
    }

    override fun paintComponent(g: Graphics2D) {
      // Uses this painter's own mouse first, then the first painter that has one, and otherwise
      // draws nothing, so hovering one chart marks the same x position on every chart.
      val x = mouseLocation?.x ?: dotPainters.firstNotNullOfOrNull { it.mouseLocation }?.x ?: return
      val xy = chart.findMinMax()
      // Picks the nearest point by screen x distance; an empty dataset draws nothing.
      val point = data.data.minByOrNull { abs(chart.findLocation(xy, it).x - x) } ?: return
      val p = chart.findLocation(xy, point)
      g.color = data.lineColor
      // Draws a 7-pixel dot centred on the point, with its corner 3 pixels up and left.
      g.fillOval(p.x.toInt() - 3, p.y.toInt() - 3, 7, 7)
      g.color = JBColor.foreground()
      // digits sets the number of decimals, so 1 with postfix % prints 12.3%.
      if (digits >= 0) g.drawString("%.${digits}f$postfix".format(point.y.toDouble()), p.x.toInt() + 6, p.y.toInt() - 6)
      // Only the chart under the mouse prints the time, along its bottom edge and above the font
      // descent.
      if (mouseLocation != null) g.drawString(time(point.x), p.x.toInt() + 6, chart.height - g.fontMetrics.descent)
    }
  }

  companion object {
    /**
     * Bytes per megabyte, used by add's conversions.
     */
    private const val MB = 1024L * 1024
  }
}
