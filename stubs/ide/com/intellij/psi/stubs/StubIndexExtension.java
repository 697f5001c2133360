// Stand-in for the IDE platform's StubIndexExtension: a stub index registered by a plug-in.
package com.intellij.psi.stubs;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface StubIndexExtension<Key, Psi> {
  ExtensionPointName<StubIndexExtension<?, ?>> EP_NAME = new ExtensionPointName<>("com.intellij.stubIndex");

  StubIndexKey<Key, Psi> getKey();

  int getVersion();
}
