// Stand-in for the rd protocol's listener of a per-project extension model's creation (com.jetbrains.rd, not available); the host calls it as the protocol would.
package com.jetbrains.rd.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface SolutionExtListener<T : Any> {
  fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: T)
}
