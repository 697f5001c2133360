/*
 * Checks that loading BackendToolwindowUnsupportedNotificationTracker through Class.forName, which
 * also initializes it, ends in ExceptionInInitializerError thrown from its static initialization.
 */
package com.intellij.cwm.plugin.toolWindow

import kotlin.test.Test
import kotlin.test.assertFailsWith

class BackendToolwindowUnsupportedNotificationTrackerTest {
  @Test
  fun `the banner on tool windows a follower cannot see cannot load, its hidden string table being empty`() {
    assertFailsWith<ExceptionInInitializerError> { Class.forName(BackendToolwindowUnsupportedNotificationTracker::class.java.name) }
  }
}
