// Stand-in for the IDE platform's ClientProjectSession: one client's (host's or a guest's) view of a project. Java, like the platform's, so Kotlin may call getProject() or read project.
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.project.Project;

public interface ClientProjectSession {
  Project getProject();
  ClientId getClientId();
  <T> T getService(Class<T> serviceClass);
}
