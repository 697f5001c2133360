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
}
