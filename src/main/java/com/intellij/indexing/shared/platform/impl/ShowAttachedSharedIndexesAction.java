/*
 * Posts, for each open project, an information notification in the Shared Indexing Log group that
 * lists the shared index chunks attached to that project.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

final class ShowAttachedSharedIndexesAction extends DumbAwareAction {

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    // With no open projects nothing is shown; otherwise each project gets its own notification.
    for (Project p: ProjectManager.getInstance().getOpenProjects()) {
      Collection<String> projectChunks = SharedIndexChunkConfiguration.getInstance().getAttachedChunks(p);

      Notification notification = NotificationGroupManager.getInstance()
        .getNotificationGroup("Shared Indexing Log")
        .createNotification(p.getName() + " ->\n" + String.join("\n", projectChunks), NotificationType.INFORMATION);

      // Every notification is shown for the event's project, not for the project it describes.
      notification.notify(e.getProject());
    }
  }
}
