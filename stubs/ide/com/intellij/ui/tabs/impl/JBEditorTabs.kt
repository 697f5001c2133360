// Stand-in for the IDE platform's JBEditorTabs: the tabs of an editor window.
package com.intellij.ui.tabs.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project

open class JBEditorTabs(project: Project?, parentDisposable: Disposable?) : JBTabsImpl(project, parentDisposable)
