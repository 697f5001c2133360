/*
 * Asserts that loading ThinClientUserManager by name fails with ExceptionInInitializerError,
 * because its static initialization throws.
 */
package com.intellij.cwm.frontend.users

import kotlin.test.Test
import kotlin.test.assertFailsWith

class ThinClientUserManagerTest {
  @Test
  fun `the thin client's user management (following, jump to, kick) cannot load, its and its base's hidden string tables being empty`() {
    assertFailsWith<ExceptionInInitializerError> { Class.forName(ThinClientUserManager::class.java.name) }
  }
}
