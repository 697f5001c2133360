/*
 * Reports the string value of each CommonNotifications.DisplayId constant as a balloon id.
 */
package com.intellij.cwm.plugin.common.statistics

import com.intellij.cwm.plugin.common.CommonNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmBalloonIdsHolder : BalloonIdsHolder {
  /**
   * Ids follow enum declaration order, and any newly added DisplayId constant is picked up
   * automatically.
   */
  override fun getBalloonIds(): List<String> = CommonNotifications.DisplayId.values().map { it.value }
}
