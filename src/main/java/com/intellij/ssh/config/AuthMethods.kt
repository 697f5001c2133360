/*
 * Holds an ordered, read-only list of SSH authentication methods in which each kind appears at
 * most once. The plus operators and the create factories all go through concatenate, which copies
 * the current entries, records where each kind sits, then replaces, merges or appends each new
 * entry. Equality, hashing and text all come from the backing list.
 */
package com.intellij.ssh.config

import java.nio.file.Path
import java.util.Collections

class AuthMethods private constructor(private val methods: List<AuthMethod>) : List<AuthMethod> by Collections.unmodifiableList(methods) {
  operator fun plus(other: AuthMethod): AuthMethods = concatenate(list = create(other))
  operator fun plus(other: AuthMethods): AuthMethods = concatenate(list = other)

  // Each kind of method appears at most once: a later method replaces the earlier one in place,
  // public keys are merged into the existing entry keeping its agent.
  private fun concatenate(list: Iterable<AuthMethod>): AuthMethods {
    val result = mutableListOf<AuthMethod>()
    var publicKeyIndex = -1
    // Minus one marks a kind as absent, and computeOrAdd appends for any index outside the list.
    var passwordIndex = -1
    var kbdIntIndex = -1
    var gssApiIndex = -1

    for ((i, m) in this.withIndex()) {
      when (m) {
        is AuthMethod.PublicKey -> publicKeyIndex = i
        AuthMethod.Password -> passwordIndex = i
        AuthMethod.KeyboardInteractive -> kbdIntIndex = i
        AuthMethod.GssApi -> gssApiIndex = i
      }
      result.add(m)
    }


    for (m in list) {
      when (m) {
        is AuthMethod.PublicKey -> result.computeOrAdd(publicKeyIndex, { publicKeyIndex = it }, m) { old ->
          old as AuthMethod.PublicKey
          // The set drops duplicate keys and keeps first-seen order, so old keys [a, b] plus new
          // [b, c] give [a, b, c], and any agent on the new entry is dropped.
          val keys = (old.privateKeys + m.privateKeys).toMutableSet()
          AuthMethod.PublicKey(keys.toList(), old.agent)
        }
        AuthMethod.Password -> result.computeOrAdd(passwordIndex, { passwordIndex = it }, m)
        AuthMethod.KeyboardInteractive -> result.computeOrAdd(kbdIntIndex, { kbdIntIndex =it }, m)
        AuthMethod.GssApi -> result.computeOrAdd(gssApiIndex, { gssApiIndex = it }, m)
      }
    }
    return AuthMethods(result)
  }

  // Replaces the element at index with fn's result, or appends obj and reports its new index.
  private inline fun <T> MutableList<T>.computeOrAdd(index: Int, indexSetter: (Int) -> Unit, obj: T, fn: (T) -> T = { obj }) {
    if (index in indices) {
      this[index] = fn(this[index])
    }
    else {
      // The index is recorded before add, so size is the slot the new element takes.
      indexSetter(size)
      add(obj)
    }
  }

  companion object {
    @JvmField
    val empty = AuthMethods(emptyList())

    @JvmStatic
    fun createDefault(): AuthMethods {
      return AuthMethods(listOf(
        AuthMethod.PublicKey(*emptyArray<Path>()),
        AuthMethod.Password,
        AuthMethod.KeyboardInteractive,
      ))
    }

    @JvmStatic
    fun create(methods: Iterable<AuthMethod>): AuthMethods {
      // Starting from empty also collapses duplicates within the input, so create(Password,
      // Password) gives a single Password.
      return empty.concatenate(methods)
    }

    @JvmStatic
    fun create(vararg methods: AuthMethod): AuthMethods {
      return empty.concatenate(methods.toList())
    }
  }

  override fun toString(): String {
    return methods.joinToString()
  }

  override fun equals(other: Any?): Boolean {
    // Any object that is not AuthMethods, including null, makes this false.
    return methods == (other as? AuthMethods)?.methods
  }

  override fun hashCode(): Int {
    return methods.hashCode()
  }
}
