// Stand-in for the rd protocol's generated folding description request (com.jetbrains.rd.ide.model, not available).
package com.jetbrains.rd.ide.model

data class DiffFoldingDescriptionRequest(val startLine: Int, val endLine: Int)
