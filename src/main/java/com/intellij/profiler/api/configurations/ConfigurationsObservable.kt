/*
 * Property delegate holding the profiler configuration list; each assignment publishes the old and
 * new lists to application-level listeners.
 */
package com.intellij.profiler.api.configurations

import com.intellij.openapi.application.ApplicationManager
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConfigurationsObservable(initialValue: List<ProfilerConfigurationState>)
  : ObservableProperty<List<ProfilerConfigurationState>>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: List<ProfilerConfigurationState>,
    newValue: List<ProfilerConfigurationState>
  ) {
    // syncPublisher calls subscribers on the assigning thread before the setter returns, and it
    // fires even when the new list equals the old one.
    ApplicationManager.getApplication().messageBus
      .syncPublisher(ProfilerRunConfigurationsManagerListener.TOPIC)
      .profilerRunConfigurationsListChanged(oldValue, newValue)
  }
}
