// Stand-in for the IDE platform's ClientId.asContextElement: carries a client id into coroutines.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key), ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override fun updateThreadContext(context: CoroutineContext): ClientId? = ClientId.currentOrNull.also { ClientId.set(clientId) }
  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) = ClientId.set(oldState)
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)
