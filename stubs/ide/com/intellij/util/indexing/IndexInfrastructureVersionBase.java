// Stand-in for the IDE platform's IndexInfrastructureVersionBase: how stub element types and binary stub builders
// name and version themselves in shared index metadata.
package com.intellij.util.indexing;

import com.intellij.psi.stubs.BinaryFileStubBuilder;
import com.intellij.psi.tree.IStubFileElementType;

public final class IndexInfrastructureVersionBase {
  private IndexInfrastructureVersionBase() { }

  public static String getStubFileElementTypeKey(IStubFileElementType<?> type) { return type.getExternalId(); }

  public static int getStubFileElementBaseVersion(IStubFileElementType<?> type) { return type.getStubVersion(); }

  public static String getBinaryFileStubBuilderVersion(BinaryFileStubBuilder.CompositeBinaryFileStubBuilder builder) {
    return builder.getStubVersion() + ":" + builder.getSubBuildersVersion();
  }
}
