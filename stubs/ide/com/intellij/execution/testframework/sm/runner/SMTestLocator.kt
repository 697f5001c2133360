// Stand-in for the IDE platform's SMTestLocator: finds the source location of a test by its location URL.
package com.intellij.execution.testframework.sm.runner

import com.intellij.execution.Location
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

interface SMTestLocator {
  fun getLocation(protocol: String, path: String, project: Project, scope: GlobalSearchScope): List<Location<*>>
}
