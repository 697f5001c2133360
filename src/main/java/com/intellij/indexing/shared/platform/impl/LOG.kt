package com.intellij.indexing.shared.platform.impl

import com.intellij.openapi.diagnostic.Logger

/** The shared index chunks' log. */
internal val LOG: Logger = Logger.getInstance("#com.intellij.indexing.shared.platform.impl")
