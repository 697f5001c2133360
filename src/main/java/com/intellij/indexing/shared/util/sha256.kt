package com.intellij.indexing.shared.util

import com.google.common.hash.Hashing

/** The SHA-256 of the string's UTF-8 bytes, in hex. */
internal fun String.sha256(): String = Hashing.sha256().hashString(this, Charsets.UTF_8).toString()
