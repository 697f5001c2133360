/*
 * Checks that loading and initializing CwmGuestsConnectionStatisticsManager by name fails with
 * ExceptionInInitializerError, meaning its static initialization throws.
 */
package com.intellij.cwm.plugin.statistics

import kotlin.test.Test
import kotlin.test.assertFailsWith

class CwmGuestsConnectionStatisticsManagerTest {
  @Test
  fun `guest connection statistics cannot load, its hidden string table being empty`() {
    assertFailsWith<ExceptionInInitializerError> { Class.forName(CwmGuestsConnectionStatisticsManager::class.java.name) }
  }
}
