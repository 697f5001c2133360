// Stand-in for the IDE platform's BinaryFileStubBuilder: builds the stubs of binary files, with a version.
package com.intellij.psi.stubs;

public interface BinaryFileStubBuilder {
  int getStubVersion();

  /** A builder that delegates to sub-builders; its version names theirs as well. */
  interface CompositeBinaryFileStubBuilder extends BinaryFileStubBuilder {
    String getSubBuildersVersion();
  }
}
