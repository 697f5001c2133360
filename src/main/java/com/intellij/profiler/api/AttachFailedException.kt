/*
 * Carries a message for the user, plus an optional cause.
 */
package com.intellij.profiler.api

import org.jetbrains.annotations.Nls

open class AttachFailedException(@Nls val userFriendlyMessage: String, cause: Throwable? = null) : Exception(userFriendlyMessage, cause)
