/*
 * Asserts that loading UserManager by name fails with ExceptionInInitializerError, because its
 * static initialization throws.
 */
package com.intellij.cwm.plugin.common.users

import kotlin.test.Test
import kotlin.test.assertFailsWith

class UserManagerTest {
  @Test
  fun `user management, and with it the user actions, cannot load, its hidden string table being empty`() {
    assertFailsWith<ExceptionInInitializerError> { Class.forName(UserManager::class.java.name) }
  }
}
