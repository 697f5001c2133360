/*
 * Registers the gateway's usage statistics in one event log group, which holds a single activity
 * that times the client launch.
 */
package com.intellij.space.gateway.statistics

import com.intellij.internal.statistic.IdeActivityDefinition
import com.intellij.internal.statistic.eventLog.EventLogGroup

/**
 * The gateway's usage statistics.
 */
object SpaceGatewayCounterCollector {
  private val GROUP = EventLogGroup("space.gateway", 1)

  /** From the start of a connection to the JetBrains Client's launch. */
  val CLIENT_LAUNCH_ACTIVITY: IdeActivityDefinition = GROUP.registerIdeActivity("client.launch")
}
