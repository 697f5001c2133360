package com.intellij.indexing.shared.download

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry

/** Whether indexing waits (is suspended) while shared indexes download: registry key `shared.indexes.wait` (off when not defined). */
fun waitForSharedIndexes(project: Project): Boolean = Registry.`is`("shared.indexes.wait", false)
