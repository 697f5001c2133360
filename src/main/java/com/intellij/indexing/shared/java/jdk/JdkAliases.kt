/*
 * The first run of digits, dots and underscores in the SDK's version string drives both aliases.
 * An SDK without a version string, or a string with no digits, gets no aliases.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.openapi.projectRoots.Sdk

/**
 * The index list names a JDK is also looked up under when its content hash has none: `jdk-<version>`, then
 * `jdk-<feature version>` (`1.8.0_292` is feature version 8).
 */
internal object JdkAliases {
  private val version = Regex("""\d+(?:[._]\d+)*""")

  fun computeAliasesForJdk(sdk: Sdk): List<String> = sdk.versionString?.let(::computeAliasesForJdkVersion) ?: emptyList()

  fun computeAliasesForJdkVersion(versionString: String): List<String> {
    val full = version.find(versionString)?.value ?: return emptyList()
    val parts = full.split('.', '_')
    // Example: 1.8.0_292 splits into 1, 8, 0 and 292, so the feature version is 8. 17.0.2 gives
    // 17, and a bare 1 stays 1.
    val feature = if (parts[0] == "1" && parts.size > 1) parts[1] else parts[0]
    // distinct drops the duplicate when the match is a single number; for example, 21 gives only
    // jdk-21.
    return listOf("jdk-$full", "jdk-$feature").distinct()
  }
}
