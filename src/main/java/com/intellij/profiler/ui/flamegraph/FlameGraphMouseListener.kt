/*
 * Opens the flame graph context menu on a popup-trigger click over a node. Press and release share
 * one handler because, in Swing, the event reporting isPopupTrigger differs by platform. On a hit,
 * it turns off search on the panel and selects the clicked node. It then builds the menu from
 * actionGroup, logs the interaction, shows the menu at the click point and stores it on the panel
 * as a client property.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.project.Project
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

open class FlameGraphMouseListener<T>(
    private val flameGraphPanel: FlameGraphPanel<T>,
    private val project: Project,
    protected val actionGroup: ActionGroup
) : MouseAdapter() {
    override fun mouseReleased(e: MouseEvent) {
        handlePopupMouseEvent(e)
    }

    override fun mousePressed(e: MouseEvent) {
        handlePopupMouseEvent(e)
    }

    private fun handlePopupMouseEvent(e: MouseEvent) {
        if (e.isPopupTrigger) {
            val point = e.point
            // A trigger click outside every node returns here, so no menu appears and the
            // selection stays as it was.
            val nodeBounds = flameGraphPanel.getNodeBounds(point) ?: return
            flameGraphPanel.isSearchEnabled = false
            flameGraphPanel.selectNode(nodeBounds)
            val actionPopupMenu = ActionManager.getInstance()
                .createActionPopupMenu("ProfilerFlameGraph", actionGroup)
            val popupMenu = actionPopupMenu.component
            ProfilerUsageTriggerCollector.logSnapshotInteraction(
                project,
                ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_CONTEXT_MENU,
                flameGraphPanel.componentId
            )
            popupMenu.show(flameGraphPanel, e.x, e.y)
            // putClientProperty replaces any menu stored earlier under this key, so the panel
            // keeps a reference only to the latest popup.
            flameGraphPanel.putClientProperty("FlameGraphPopup", popupMenu)
        }
    }
}
