// Stand-in for the IDE platform's StubIndexEx: here only the wrapping of a stub index as a file-based index of its key.
package com.intellij.psi.stubs;

import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.ID;

public final class StubIndexEx {
  private StubIndexEx() { }

  @SuppressWarnings("unchecked")
  public static <K, Psi> FileBasedIndexExtension<K, Void> wrapStubIndexExtension(StubIndexExtension<K, Psi> extension) {
    return new FileBasedIndexExtension<>() {
      @Override
      public ID<K, Void> getName() { return (ID<K, Void>)(ID<?, ?>)extension.getKey(); }

      @Override
      public int getVersion() { return extension.getVersion(); }
    };
  }
}
