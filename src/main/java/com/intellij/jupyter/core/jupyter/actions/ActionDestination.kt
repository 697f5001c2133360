package com.intellij.jupyter.core.jupyter.actions

/**
 * Which neighbour cell an action goes to.
 */
enum class ActionDestination { UP, DOWN }
