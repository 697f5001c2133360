/*
 * Base listener for speed search property changes that reports one interaction per change of the
 * entered prefix. A subclass only chooses which descriptor is reported, and the project and tab
 * component come from the constructor.
 */
package com.intellij.profiler.statistics

import com.intellij.openapi.project.Project
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

abstract class FusAwareSpeedSearchListenerBase(private val project: Project, private val componentId: ProfilerTabComponentNameWithId
) : PropertyChangeListener {

  /**
   * Descriptor reported for each prefix change; each subclass supplies its own.
   */
  protected abstract val actionDescriptor: SnapshotActionFusDescriptor

  override fun propertyChange(evt: PropertyChangeEvent) {
    // Only the "enteredPrefix" property counts, and a change to a null value is skipped, so other
    // property events never report.
    if (evt.propertyName == "enteredPrefix" && evt.newValue != null) {
      ProfilerUsageTriggerCollector.logSnapshotInteraction(project, actionDescriptor, componentId)
    }
  }

}
