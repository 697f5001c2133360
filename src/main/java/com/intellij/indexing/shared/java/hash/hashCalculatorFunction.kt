package com.intellij.indexing.shared.java.hash

import com.google.common.hash.HashCode
import com.google.common.hash.Hashing
import com.google.common.io.MoreFiles
import java.nio.file.Path

/** The SHA-256 of the file's content. */
internal fun hashCalculatorFunction(path: Path): HashCode = MoreFiles.asByteSource(path).hash(Hashing.sha256())
