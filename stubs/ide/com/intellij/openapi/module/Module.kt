// Stand-in for the IDE platform's Module: a module of a project, with its order entries.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.OrderEntry
import java.util.concurrent.CopyOnWriteArrayList

class Module(val name: String, val project: Project) {
  val orderEntries: MutableList<OrderEntry> = CopyOnWriteArrayList()
}
