package com.intellij.profiler.model

import com.intellij.profiler.api.BaseCallStackElement

/**
 * Marker type with no members; only the element type is fixed.
 */
interface CallTree<Call : BaseCallStackElement>
