// Stand-in for the thin client's tool window content over a backend view (com.jetbrains.thinclient, not available): the content shows the view bound for a lifetime.
package com.jetbrains.thinclient.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.jetbrains.rd.ui.bindable.BeControl
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime

fun ContentFactory.createToolWindowContent(project: Project, beModel: BeControl, lifetime: Lifetime): Content =
  createContent(beModel.getView(lifetime), beModel.id, false).also { it.putUserData(BE_MODEL_KEY, beModel) }
