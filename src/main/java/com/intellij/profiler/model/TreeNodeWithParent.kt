package com.intellij.profiler.model

/**
 * A call tree node seen without its call type, as tree transformers copy it.
 */
typealias TreeNodeWithParent = TreeNode<CallWithValue<*>>
