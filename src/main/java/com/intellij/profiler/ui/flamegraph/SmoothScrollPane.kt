/*
 * Zooms the wrapped component in response to trackpad magnification gestures handled by its own
 * viewport. When a gesture starts, the viewport stores the current zoom and the start point in
 * component coordinates. Each update replaces the stored magnification and pointer location and
 * then requests an alarm. The alarm callback turns the latest stored magnification into a target
 * zoom and passes it to the subclass's changeZoom, anchored at the pointer. Finishing the gesture
 * cancels pending requests and clears the stored state.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBViewport
import com.intellij.ui.components.Magnificator
import com.intellij.util.SingleAlarm
import java.awt.Component
import java.awt.MouseInfo
import java.awt.Point
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JViewport
import javax.swing.SwingUtilities
import kotlin.math.abs

/**
 * Scroll pane that zooms its component on magnification gestures.
 */
abstract class SmoothScrollPane<T : Component>(
  protected val component: T
) : JBScrollPane(component) {

  abstract fun changeZoom(scroller: ViewScroller, eval: (Double) -> Double)

  abstract val currentZoom: Double

  override fun createViewport(): JViewport {
    return Viewport()
  }

  private data class MagnificationEvent(
    val startZoom: Double, val magnification: Double, val point: Point
  )

  /**
   * This class handles zoom gestures.
   * It defers magnification handling with an alarm.
   */
  private inner class Viewport : JBViewport(), Magnificator {

    /**
     * Holds null when no gesture is in progress; the callback and magnify do nothing with the
     * event while it is null.
     */
    private var event = AtomicReference<MagnificationEvent?>()

    private val callback: Runnable = Runnable {
      val event: MagnificationEvent = event.get() ?: return@Runnable
      val bigZoom: Double = when {
        // Maps negative magnification to a shrink factor that stays positive, so -0.5 gives 1/1.5
        // ≈ 0.667 and 0.5 gives 1.5.
        event.magnification < 0 -> (1f / (1 - event.magnification))
        else -> (1 + event.magnification)
      }


      // Skips tiny changes, so a start of 2.0 with factor 1.002 (target 2.004) leaves the zoom as
      // it is.
      if (abs(currentZoom - event.startZoom * bigZoom) <= 0.01) return@Runnable

      // The target is startZoom times the factor, so repeated callbacks within one gesture do not
      // compound.
      changeZoom(AnchorViewScroller { event.point }) { event.startZoom * bigZoom }
    }

    private val alarm: SingleAlarm = SingleAlarm(
      callback, DELAY
    )

    override fun getMagnificator(): Magnificator = this

    override fun magnificationStarted(at: Point) {
      val eventMouseLocation: Point = SwingUtilities.convertPoint(
        this@Viewport, at, component
      )

      event.set(
        MagnificationEvent(this@SmoothScrollPane.currentZoom, 0.0, eventMouseLocation)
      )
    }

    override fun magnificationFinished(magnification: Double) {
      alarm.cancelAllRequests()
      event.set(null)
    }

    override fun magnify(magnification: Double) {
      // The pointer's screen location is converted in place to the component's coordinates.
      val eventMouseLocation: Point = MouseInfo.getPointerInfo().location
      SwingUtilities.convertPointFromScreen(eventMouseLocation, component)

      event.get()?.let {
        event.set(it.copy(magnification = magnification, point = eventMouseLocation))
      }

      alarm.request()
    }

    /**
     * This direct form scales the current zoom at once, anchored at the given point, and returns
     * that point unchanged.
     */
    override fun magnify(scale: Double, at: Point): Point = at.also {
      changeZoom(AnchorViewScroller { at }) { it * scale }
    }
  }

  companion object {
    /**
     * Alarm delay in milliseconds between a magnify update and applying it.
     */
    private const val DELAY: Int = 40

  }
}
