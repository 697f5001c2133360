// Stand-in for an obfuscated class of the remote-dev backend (com.jetbrains.rdserver.q.L, not available): the connection info of a
// transport channel; S() the client's anonymized install id.
package com.jetbrains.rdserver.q

class L(private val anonymizedInstallId: String?) {
  fun S(): String? = anonymizedInstallId
}
