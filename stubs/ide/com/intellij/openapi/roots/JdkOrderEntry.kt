// Stand-in for the IDE platform's JdkOrderEntry: a module's dependency on a JDK.
package com.intellij.openapi.roots

import com.intellij.openapi.projectRoots.Sdk

interface JdkOrderEntry : OrderEntry {
  val jdk: Sdk?
}
