// Stand-in for the IDE platform's Dispatchers.EDT: the Swing event thread.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing

/**
 * Plain Swing dispatcher, with no modality or lock handling, unlike the platform's EDT dispatcher.
 */
val Dispatchers.EDT: CoroutineDispatcher get() = Dispatchers.Swing
