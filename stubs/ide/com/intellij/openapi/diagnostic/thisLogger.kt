// Stand-in for the IDE platform's thisLogger(): the logger of the receiver's class.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
