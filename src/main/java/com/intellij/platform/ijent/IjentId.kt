package com.intellij.platform.ijent

/** Names one running IJent agent. */
data class IjentId(val id: String)
