// Stand-in for the IDE platform's Sdk: a configured interpreter or JDK.
package com.intellij.openapi.projectRoots

interface Sdk {
  val name: String
  val homePath: String?
  val versionString: String?
  val sdkType: SdkTypeId get() = UnknownSdkType
}
