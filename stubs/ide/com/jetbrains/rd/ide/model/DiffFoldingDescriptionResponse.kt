// Stand-in for the rd protocol's generated folding description answer (com.jetbrains.rd.ide.model, not available).
package com.jetbrains.rd.ide.model

data class DiffFoldingDescriptionResponse(val description: String, val anchorLine: Int)
