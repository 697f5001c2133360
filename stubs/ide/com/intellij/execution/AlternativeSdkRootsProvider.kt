// Stand-in for the IDE platform's AlternativeSdkRootsProvider: JDKs that run configurations use besides the modules' ones.
package com.intellij.execution

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

abstract class AlternativeSdkRootsProvider {
  abstract fun getAdditionalProjectJdks(project: Project): List<Sdk>

  companion object {
    @JvmField val EP_NAME = ExtensionPointName<AlternativeSdkRootsProvider>("com.intellij.alternativeSdkRootsProvider")

    @JvmStatic fun getAdditionalProjectJdksToIndex(project: Project): List<Sdk> = EP_NAME.extensionList.flatMap { it.getAdditionalProjectJdks(project) }.distinct()
  }
}
