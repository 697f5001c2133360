// Stand-in for the IDE platform's TreeTraversal
package com.intellij.util.containers

/**
 * Only three orders here; the platform's TreeTraversal offers more, such as leaves-only and
 * tracing traversals.
 */
enum class TreeTraversal { PRE_ORDER_DFS, POST_ORDER_DFS, PLAIN_BFS }
