// Stand-in for the IDE platform's code-with-me ClientId: who (host or a guest) the current code runs for; kept per thread and in coroutine contexts.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    private val current = ThreadLocal<ClientId?>()

    @JvmStatic val localId: ClientId = ClientId("Host")
    @JvmStatic val currentOrNull: ClientId? get() = current.get()
    @JvmStatic val isCurrentlyUnderLocalId: Boolean get() = (currentOrNull ?: localId) == localId

    @JvmStatic fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val before = current.get()
      current.set(clientId)
      try { return action() } finally { current.set(before) }
    }

    internal fun set(clientId: ClientId?) = current.set(clientId)
  }
}
