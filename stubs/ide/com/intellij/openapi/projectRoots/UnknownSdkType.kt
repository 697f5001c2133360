// Stand-in for the IDE platform's UnknownSdkType: the type of an SDK whose kind is not known.
package com.intellij.openapi.projectRoots

object UnknownSdkType : SdkTypeId {
  override val name: String = "UnknownSdkType"
}
