// Stand-in for the rd protocol's generated text control id (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

data class TextControlId(val id: String)
