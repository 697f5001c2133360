// Stand-in for the IDE platform's JBRunnerTabs (the tabs of run/profiler panels)
package com.intellij.execution.ui.layout.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.impl.JBTabsImpl

open class JBRunnerTabs(project: Project?, parentDisposable: Disposable) : JBTabsImpl(project, parentDisposable)
