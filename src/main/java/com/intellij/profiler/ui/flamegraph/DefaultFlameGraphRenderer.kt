/*
 * Paints one flame graph node into a Graphics2D whose clip already covers that node. paint picks
 * the node's background colour and derives an outer rectangle and an inset inner shape from the
 * clip and the current scale. In the classic view it fills the outer rectangle with a border
 * colour blended over the background, so a thin border shows around the inner fill. It then fills
 * the inner shape and draws the node's label. The background field is set at the start of paint
 * and read by paintInnerRectangle, so it holds the node's colour only during a paint call.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.util.SystemInfo
import com.intellij.profiler.ui.isNewFlameGraphView
import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import com.intellij.util.FontUtil
import java.awt.Color
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D
import java.awt.geom.RectangularShape
import java.awt.geom.RoundRectangle2D

open class DefaultFlameGraphRenderer<T> : FlameGraphRenderer<T> {
    protected var background: Color = JBColor.background()

    override fun beforePaint(component: FlameGraphPanel<T>, g: Graphics2D) {
        if (SystemInfo.isMac) {
            g.font = FontUtil.disableKerning(g.font)
        }
    }

    override fun paint(component: FlameGraphPanel<T>, g: Graphics2D, bounds: FlameGraphNode<T>) {
        background = getBackgroundColor(component, bounds)

        // The clip must already be set to this node's area, because both shapes are derived from
        // it.
        val (outerBounds, innerBounds) = calculateBounds(g)

        g.clip = outerBounds

        if (!isNewFlameGraphView()) {
            val mainBorder = getBorderColor(component, bounds) ?: JBColor.BLACK
            // The border's alpha is the blend weight: alpha 255 gives the border colour itself,
            // and alpha 0 gives the background. Rebuilding the Color from rgb makes the result
            // opaque.
            val border = Color(ColorUtil.mix(background, mainBorder, mainBorder.alpha.toDouble() / 255).rgb)
            fillRect(g, outerBounds, border)
        }
        paintInnerRectangle(component, g, innerBounds, bounds)
        paintText(component, g, bounds, innerBounds)
    }

    private fun calculateBounds(g: Graphics2D): NodeBounds {
        val transform = g.transform
        // This is the size of one device pixel in user space. For example, a scale of 2.0 gives
        // 0.5.
        val scaleX = 1 / transform.scaleX
        val scaleY = 1 / transform.scaleY
        val clipBounds = g.clipBounds

        // The rectangle is widened one pixel to the left and grown one pixel in height, so
        // neighbouring nodes' borders overlap rather than leave gaps.
        val outerRect = Rectangle2D.Double(
            clipBounds.x - scaleX,
            clipBounds.y.toDouble(),
            clipBounds.width + scaleX,
            clipBounds.height + scaleY,
        )

        val expStyle = isNewFlameGraphView()
        val innerRect: RectangularShape = if (expStyle) {
            // The new view insets two pixels on each side and rounds the corners with a 10-unit
            // arc instead of drawing a border.
            RoundRectangle2D.Double(
                outerRect.x + scaleX + scaleX,
                outerRect.y + scaleY + scaleY,
                outerRect.width - scaleX * 2 - 2 * scaleX,
                outerRect.height - scaleY * 2 - 2 * scaleY,
                10.0,
                10.0
            )
        } else {
            // A one-pixel inset leaves exactly one pixel of the outer border fill visible around
            // the node.
            Rectangle2D.Double(
                outerRect.x + scaleX,
                outerRect.y + scaleY,
                outerRect.width - scaleX * 2,
                outerRect.height - scaleY * 2
            )
        }
        return NodeBounds(outerRect, innerRect)
    }

    protected open fun paintInnerRectangle(
        component: FlameGraphPanel<T>,
        g: Graphics2D,
        innerRectangle: RectangularShape,
        bounds: FlameGraphNode<T>
    ) {
        fillRect(g, innerRectangle, background)
    }

    protected fun fillRect(
        g: Graphics2D,
        rect: RectangularShape,
        color: Color
    ) {
        g.color = color
        g.fill(rect)
    }

    /**
     * After paintInnerRectangle, the current colour is normally the fill colour, so the text is
     * drawn one shade darker than the node's background.
     */
    protected open fun paintText(
        component: FlameGraphPanel<T>,
        g: Graphics2D,
        bounds: FlameGraphNode<T>,
        realShape: RectangularShape
    ) {
        // setup colour
        g.setColor(g.getColor().darker())

        // get contents
        val displayableText = getDisplayableText(component.model, bounds.content)
        // A null text leaves the node without a label. The y value puts the baseline slightly
        // below mid-row; for example, rowHeight 20 and ascent 10 give 10 + 4 = 14.
        if (displayableText != null) {
            // get font metrics
            val fm = g.getFontMetrics(g.getFont())

            // calculate bottom of text so it is centred in rectangle
            val y = component.rowHeight / 2 + fm.ascent * 2 / 5

            // draw using baseline coordinate
            g.drawString(displayableText, 0, y)
        }
    }

    protected open fun getBackgroundColor(component: FlameGraphPanel<T>, bounds: FlameGraphNode<T>): Color {
        return JBColor.DARK_GRAY
    }

    protected open fun getBorderColor(component: FlameGraphPanel<T>, bounds: FlameGraphNode<T>): Color? {
        return null
    }

    protected data class NodeBounds(
        val outerBounds: RectangularShape,
        val innerBounds: RectangularShape
    )
}
