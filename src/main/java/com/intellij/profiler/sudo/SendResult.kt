/*
 * The outcome of sending a signal through sudo.
 */
package com.intellij.profiler.sudo

enum class SendResult { SENT, NO_SUCH_PROCESS, FAILED }
