/*
 * Applies each inference extension to a stored path and its reversed elements, logging any
 * exception from infer as an error and returning null for it.
 */
package com.intellij.indexing.shared.java.maven

private class InferPackageCoordinatesLambda(
  private val path: String,
  private val reverseElements: List<String>
) : (MavenPackageCoordinatesInferenceExtension) -> MavenPackageId? {
  override fun invoke(extension: MavenPackageCoordinatesInferenceExtension): MavenPackageId? {
    return runCatching { extension.infer(path, reverseElements) }.onFailure(MavenJarHelper.LOG::error).getOrNull()
  }
}
