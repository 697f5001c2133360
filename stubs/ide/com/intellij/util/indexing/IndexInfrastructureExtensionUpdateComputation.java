// Stand-in for the IDE platform's IndexInfrastructureExtensionUpdateComputation: an index update, and whether an
// infrastructure extension (a shared index) provided the file's data.
package com.intellij.util.indexing;

import com.intellij.openapi.util.Computable;

public final class IndexInfrastructureExtensionUpdateComputation implements Computable<Boolean> {
  private final Computable<Boolean> myUpdate;
  private final boolean myIndexProvided;

  public IndexInfrastructureExtensionUpdateComputation(Computable<Boolean> update, boolean indexProvided) {
    myUpdate = update;
    myIndexProvided = indexProvided;
  }

  public boolean isIndexProvided() { return myIndexProvided; }

  @Override
  public Boolean compute() { return myUpdate.compute(); }
}
