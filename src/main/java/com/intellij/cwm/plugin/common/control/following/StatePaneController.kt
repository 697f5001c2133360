/*
 * Overlays a status pane and, while following or in full sync, a colored frame onto a component,
 * drawing both on its root pane's layered pane. start records that layered pane, then for each
 * non-null layered pane and each state it adds the matching pane. It also attaches a listener that
 * repositions the pane and frame when the component moves or resizes, and subscribes the pane to
 * the lead, followers or resume user. Everything a state adds is removed when that state's
 * lifetime ends, so a state change swaps the overlay.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.control.getBackgroundColor
import com.intellij.cwm.plugin.common.toolbar.startFullSync
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.rd.fill2DRect
import com.intellij.ui.awt.RelativeRectangle
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * The state picks the pane to show; userForResume supplies the user shown on both stopped panes.
 */
internal class StatePaneController(
    val userManager: UserManager,
    val state: IProperty<State>,
    val getTabThickness: () -> Int,
    private val userForResume: IProperty<RdUserModel?>
) {
    private val statePane = Property<StatePane?>(null)

  private val layeredPane = Property<JLayeredPane?>(null)

    /**
     * Resumes following only if the clicked user is still among the known users; otherwise the
     * click does nothing.
     */
    private val followingStoppedPane = FollowingStoppedPane {
        if (userManager.users.contains(it)) {
            userManager.startFollowing(it)
        }
    }

    private val fullSyncStoppedPane = FullSyncStoppedPane {
        if (userManager.users.contains(it)) {
            userManager.startFullSync(it)
        }
    }

    /**
     * The following pane and the full sync pane both stop through stopFollowingOrSync.
     */
    private val followingPane = FollowingPane {
        userManager.stopFollowingOrSync()
    }

    /**
     * Four line components form the frame; they are reused and re-added each time a following or
     * full sync state starts.
     */
    private val top = createBorderLine()
    private val bottom = createBorderLine()
    private val left = createBorderLine()
    private val right = createBorderLine()

    private val fullSyncPane = FullSyncPane {
        userManager.stopFollowingOrSync()
    }

    private val followedByPane = FollowedByPane()

    /**
     * Scaled by JBUI.scale so the frame keeps its visual width on HiDPI screens.
     */
    private val borderThickness = JBUI.scale(3)

  fun start(component: JComponent, lifetime: Lifetime) {
        val oldLayer = layeredPane.value
        val newLayer = UIUtil.getRootPane(component)?.layeredPane
        // Moving to another root's layered pane ends the previous layerLT, which removes
        // everything added to the old layer.
        if (oldLayer != newLayer) {
            layeredPane.set(newLayer)
        }

        state.view(lifetime) { _, st ->
            statePane.set(when (st) {
                State.FOLLOWING_STOPPED -> followingStoppedPane
                State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
                State.FULL_SYNC -> fullSyncPane
                State.FOLLOWING -> followingPane
                State.FOLLOWED_BY -> followedByPane
                else -> null
            })
        }

        // layerLT ends when the layered pane changes or the outer lifetime ends, and each inner
        // stLT ends with it.
        layeredPane.view(lifetime) { layerLT, layer ->
            if (layer == null) return@view

            state.view(layerLT) { stLT, st ->
                val pane = when (st) {
                    State.FOLLOWING_STOPPED -> followingStoppedPane
                    State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
                    State.FULL_SYNC -> fullSyncPane
                    State.FOLLOWING -> followingPane
                    State.FOLLOWED_BY -> followedByPane
                    else -> null
                } ?: return@view

                // Captured by the listener so it keeps moving this state's view even after the
                // state changes.
                val view = pane.view

                // Keeps the pane and the border lines aligned with the component
                val listener = object : ComponentAdapter() {
                    override fun componentResized(e: ComponentEvent) {
                        updatePaneBounds(component, layer, view)
                        updateBorderBounds(component, layer)
                    }

                    override fun componentMoved(e: ComponentEvent) {
                        updatePaneBounds(component, layer, view)
                        updateBorderBounds(component, layer)
                    }
                }

                // bracket runs the first block now and the second when stLT ends, so the listener
                // and view go away on the next state.
                stLT.bracket({

                    // Layer numbers of the added components; top and bottom share the first one
                    var position = 12

                    // Only the following and full sync states get a frame; other states add just
                    // the pane.
                    when (st) {
                        State.FULL_SYNC, State.FOLLOWING -> {
                            // Re-runs on every lead change; a null lead leaves the component
                            // without a frame.
                            userManager.lead.view(stLT) { leadLT, lead ->
                                if (lead != null) {
                                    // All four lines take one color derived from the lead.
                                    top.background = getBackgroundColor(lead)
                                    bottom.background = getBackgroundColor(lead)
                                    left.background = getBackgroundColor(lead)
                                    right.background = getBackgroundColor(lead)

                                    // On the first run the lines land on layers 12, 12, 13 and 14,
                                    // and position ends at 15.
                                    layer.add(top, Integer(position))
                                    layer.add(bottom, Integer(position++))
                                    layer.add(left, Integer(position++))
                                    layer.add(right, Integer(position++))
                                    updateBorderBounds(component, layer)

                                    // Ends when the lead changes or the state ends, so the next
                                    // lead re-adds the lines with its own color.
                                    leadLT.onTermination {
                                        layer.remove(top)
                                        layer.remove(bottom)
                                        layer.remove(left)
                                        layer.remove(right)
                                    }
                                }
                            }
                        }
                        else -> {}
                    }

                    // Gets layer 15 with a frame and layer 12 without one, so it stays above the
                    // lines.
                    layer.add(view, Integer(position++))

                    // Each pane updates its content on every change and is then repositioned,
                    // since its preferred size may change. The existing lines get no content
                    // subscription.
                    when (pane) {
                        is FollowingPane -> userManager.lead.advise(stLT) {
                            pane.setUser(userManager.lead.value)
                            updatePaneBounds(component, layer, view)
                        }
                        is FollowedByPane -> userManager.followers.advise(stLT) {
                            pane.setFollowers(userManager.followers)
                            updatePaneBounds(component, layer, view)
                        }
                        is FollowingStoppedPane -> userForResume.advise(stLT) {
                            pane.setUser(it)
                            updatePaneBounds(component, layer, view)
                        }

                        is FullSyncStoppedPane -> userForResume.advise(stLT) {
                            pane.setUser(it)
                            updatePaneBounds(component, layer, view)
                        }
                    }

                    component.addComponentListener(listener)
                }, {
                    component.removeComponentListener(listener)
                    layer.remove(view)
                    layer.repaint()
                })
            }
        }
    }

    private fun getBounds(
      component: JComponent,
      layeredPane: JLayeredPane
    ): Rectangle {
        // Converts the component's bounds into the layered pane's coordinates.
        val rectangle = RelativeRectangle(component).getRectangleOn(layeredPane)

        // Shrinking leaves room for the right and bottom lines inside the original bounds. For
        // example, a 100-wide component at x 0 becomes 97 wide, so the right line covers 97 to
        // 100.
        rectangle.width -= borderThickness
        rectangle.height -= borderThickness
        return rectangle
    }

  private fun updatePaneBounds(
    component: JComponent,
    layer: JLayeredPane,
    view: JComponent
  ) {
        val rectangle = getBounds(component, layer)

        val size = view.preferredSize

        // Anchors the pane at the original bottom-right corner. With x 0 and width 97, maxX is 97,
        // so a 40-wide pane gets x 60 and ends at 100.
        view.setBounds(
            Rectangle(
                (rectangle.maxX - size.width + borderThickness).toInt(),
                (rectangle.maxY - size.height + borderThickness).toInt(),
                size.width,
                size.height
            )
        )
    }

  private fun updateBorderBounds(
    component: JComponent,
    layer: JLayeredPane
  ) {
        val rectangle = getBounds(component, layer)

        top.setBounds(
            rectangle.x,
            rectangle.y,
            rectangle.width,
            borderThickness
        )

        // Placed at y plus the reduced height, so it fills the last borderThickness rows of the
        // original area.
        bottom.setBounds(
            rectangle.x,
            rectangle.y + rectangle.height,
            rectangle.width,
            borderThickness
        )

        left.setBounds(
            rectangle.x,
            rectangle.y,
            borderThickness,
            rectangle.height
        )

        right.setBounds(
            rectangle.x + rectangle.width,
            rectangle.y,
            borderThickness,
            rectangle.height
        )
    }

    private fun createBorderLine(): JComponent {
        return object : JComponent() {
            /**
             * Fills the whole line with its background, which holds the lead's color.
             */
            override fun paint(g: Graphics) {
                super.paint(g)

                val rectangle = Rectangle(0, 0, width, height)
                (g as Graphics2D).fill2DRect(rectangle, background)
            }
        }
    }

}
