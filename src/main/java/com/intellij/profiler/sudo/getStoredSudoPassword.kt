/*
 * Keeps one sudo password for the running session, shared by all callers; storing replaces it and
 * removing clears it. The variable is volatile, so a thread reading it sees the latest stored
 * value.
 */
package com.intellij.profiler.sudo

/**
 * The sudo password is kept in memory only, for the session.
 */
@Volatile
private var storedPassword: SudoCredentials? = null

fun getStoredSudoPassword(): SudoCredentials? = storedPassword

fun storeSudoPassword(credentials: SudoCredentials) {
  storedPassword = credentials
}

fun removeOldSudoPassword() {
  storedPassword = null
}
