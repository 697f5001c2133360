/*
 * Collects the project's Java-type SDKs for indexing from module order entries, plus extra JDKs
 * from AlternativeSdkRootsProvider.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.execution.AlternativeSdkRootsProvider
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.JavaSdkType
import com.intellij.openapi.roots.JdkOrderEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.Computable

@Suppress("UNCHECKED_CAST")
internal class JdkListComputable<T : Any>(private val project: Project) : Computable<T> {
  /**
   * Only module JDKs are deduplicated; the appended extra JDKs may repeat them. The result is cast
   * unchecked, so T must be a supertype of List<Sdk>.
   */
  override fun compute(): T = (ModuleManager.getInstance(project).modules.asSequence()
    .flatMap { ModuleRootManager.getInstance(it).orderEntries.asSequence() }
    .filterIsInstance<JdkOrderEntry>()
    .mapNotNull { it.jdk }
    .filter { it.sdkType is JavaSdkType }
    .distinct()
    .toList() + AlternativeSdkRootsProvider.getAdditionalProjectJdksToIndex(project)) as T
}
