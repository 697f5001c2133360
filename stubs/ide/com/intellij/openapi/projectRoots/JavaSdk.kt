// Stand-in for the IDE platform's JavaSdk: the SDK type of JDKs.
package com.intellij.openapi.projectRoots

open class JavaSdk protected constructor() : SdkTypeId, JavaSdkType {
  override val name: String = "JavaSDK"

  companion object {
    private val instance = JavaSdk()

    @JvmStatic
    fun getInstance(): JavaSdk = instance
  }
}
