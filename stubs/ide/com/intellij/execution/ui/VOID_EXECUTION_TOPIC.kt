// Stand-in for the IDE platform's VOID_EXECUTION_TOPIC: tells that running configurations changed.
package com.intellij.execution.ui

import com.intellij.util.messages.Topic

@JvmField val VOID_EXECUTION_TOPIC: Topic<Runnable> = Topic("any execution event", Runnable::class.java)
