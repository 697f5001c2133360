// Stand-in for the IDE platform's SdkTypeId: the kind of an SDK, by name.
package com.intellij.openapi.projectRoots

interface SdkTypeId {
  val name: String
}
