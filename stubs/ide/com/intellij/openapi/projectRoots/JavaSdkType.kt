// Stand-in for the IDE platform's JavaSdkType: the SDK types of Java.
package com.intellij.openapi.projectRoots

interface JavaSdkType
