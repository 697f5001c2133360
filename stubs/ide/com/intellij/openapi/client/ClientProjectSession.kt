// Stand-in for the IDE platform's ClientProjectSession: one client's (host's or a guest's) view of a project.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

interface ClientProjectSession {
  val project: Project
  val clientId: ClientId
}
