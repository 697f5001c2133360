/*
 * Checks that AuthMethods is an ordered collection with at most one entry per kind of method.
 * Merging with plus folds public-key paths into the existing entry, and equality compares order.
 */
package com.intellij.ssh.config

import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals

class AuthMethodsTest {
  private val a = Path.of("/keys/a")
  private val b = Path.of("/keys/b")

  @Test
  fun `each kind stands once, a later one in place of the earlier`() {
    val methods = AuthMethods.create(AuthMethod.Password, AuthMethod.PublicKey(listOf(a), false), AuthMethod.Password)
    assertEquals(listOf(AuthMethod.Password, AuthMethod.PublicKey(listOf(a), false)), methods.toList())
  }

  @Test
  fun `plus merges public keys into the existing entry and keeps its agent setting`() {
    // The left PublicKey entry keeps its place and its false flag. Path b is appended after a, the
    // repeated a is dropped, and GssApi, a new kind, goes at the end.
    val methods = AuthMethods.create(AuthMethod.PublicKey(listOf(a), false), AuthMethod.KeyboardInteractive) +
                  AuthMethods.create(AuthMethod.GssApi, AuthMethod.PublicKey(listOf(b, a), true))
    assertEquals(listOf(AuthMethod.PublicKey(listOf(a, b), false), AuthMethod.KeyboardInteractive, AuthMethod.GssApi), methods.toList())
    // A PublicKey built from a single path carries true as its flag. Adding it to the empty
    // collection keeps it unchanged.
    assertEquals(listOf(AuthMethod.PublicKey(listOf(a), true)), (AuthMethods.empty + AuthMethod.PublicKey(a)).toList())
  }

  @Test
  fun `equality depends on order`() {
    assertEquals(AuthMethods.create(AuthMethod.Password, AuthMethod.GssApi), AuthMethods.create(AuthMethod.Password, AuthMethod.GssApi))
    assertNotEquals(AuthMethods.create(AuthMethod.Password, AuthMethod.GssApi), AuthMethods.create(AuthMethod.GssApi, AuthMethod.Password))
    assertEquals(3, AuthMethods.createDefault().size)
  }
}
