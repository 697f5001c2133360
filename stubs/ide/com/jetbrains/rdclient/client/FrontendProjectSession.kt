// Stand-in for the thin client's project session (com.jetbrains.rdclient, not available): in-process, its protocol model is the one the backend side uses too.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

class FrontendProjectSession(private val project: Project) : ClientProjectSession {
  override fun getProject(): Project = project
  override fun getClientId(): ClientId = ClientId.localId
  val solution = Solution()
  private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

  /** Session services are made on first request, from a constructor taking the session. */
  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T = services.computeIfAbsent(serviceClass) {
    val constructor = serviceClass.declaredConstructors.first { c -> c.parameterTypes.singleOrNull()?.isAssignableFrom(javaClass) == true }
    constructor.isAccessible = true
    constructor.newInstance(this)
  } as T
}
