// Stand-in for the rd protocol's generated two-side diff state (com.jetbrains.rd.ide.model, not available): current side and its caret offset.
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.util.string.IPrintable

data class TwoSideState(val currentSide: Int, val caretOffset: Int) : IPrintable
