/*
 * The outcome of checking a sudo password.
 */
package com.intellij.profiler.sudo

enum class ValidationResult { VALID, INVALID, CANCELED }
