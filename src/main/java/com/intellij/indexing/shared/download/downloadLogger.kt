package com.intellij.indexing.shared.download

import com.intellij.openapi.diagnostic.Logger

/** The log of shared index lookups and downloads. */
val downloadLogger: Logger = Logger.getInstance("#com.intellij.indexing.shared.download")
