// Stand-in for the thin client's connection to the backend IDE (com.jetbrains.rdclient, not available): the project's protocol model.
package com.jetbrains.rdclient.services

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel

class IdeBackend private constructor(val project: Project) {
  val solution: Solution get() = project.getFrontendProjectSession().getProtocolModel()

  companion object {
    fun getInstance(project: Project): IdeBackend = IdeBackend(project)
  }
}
