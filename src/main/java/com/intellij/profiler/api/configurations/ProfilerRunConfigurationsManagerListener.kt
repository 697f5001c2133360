/*
 * Application-level message bus topic and callback, fired whenever the profiler configuration list
 * is replaced.
 */
package com.intellij.profiler.api.configurations

import com.intellij.util.messages.Topic

interface ProfilerRunConfigurationsManagerListener {
  companion object {
    /**
     * BroadcastDirection.NONE keeps events on the bus they are published to, without passing them
     * to parent or child buses.
     */
    @Topic.AppLevel
    @JvmStatic
    val TOPIC: Topic<ProfilerRunConfigurationsManagerListener> = Topic(
      ProfilerRunConfigurationsManagerListener::class.java,
      Topic.BroadcastDirection.NONE
    )
  }

  fun profilerRunConfigurationsListChanged(old: List<ProfilerConfigurationState>, new: List<ProfilerConfigurationState>)
}
