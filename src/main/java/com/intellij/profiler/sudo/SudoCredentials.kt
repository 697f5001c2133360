/*
 * Holds a sudo password as typed characters.
 */
package com.intellij.profiler.sudo

/**
 * A password typed for sudo.
 */
class SudoCredentials(private val password: CharArray) {
  /**
   * Builds a new String from the characters on each access.
   */
  val passwordAsString: String get() = String(password)
}
