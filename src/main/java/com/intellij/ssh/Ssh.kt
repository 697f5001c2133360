/*
 * Wraps a bare IPv6 literal in brackets, so `::1` becomes `[::1]`; other hosts and
 * already-bracketed ones pass through unchanged.
 */
package com.intellij.ssh

object Ssh {
  /** An IPv6 address in brackets, as user@host:path and host:port need it; other hosts as they are. */
  @JvmStatic
  fun wrapIPv6Address(host: String): String = if (':' in host && !host.startsWith("[")) "[$host]" else host
}
