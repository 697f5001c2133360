/*
 * Asserts that both the RdNewUiUserCircle constructor and createMoreUsersIconText fail with
 * ExceptionInInitializerError, because class initialization throws.
 */
package com.intellij.cwm.plugin.common.control

import kotlin.test.Test
import kotlin.test.assertFailsWith

class UserCircleTest {
  @Test
  fun `user avatars and their helpers cannot load, their hidden string tables being empty`() {
    assertFailsWith<ExceptionInInitializerError> { RdNewUiUserCircle({ _, _ -> }, {}, { null }) }
    assertFailsWith<ExceptionInInitializerError> { createMoreUsersIconText(3) }
  }
}
