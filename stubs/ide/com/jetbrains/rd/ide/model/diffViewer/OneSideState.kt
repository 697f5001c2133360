// Stand-in for the rd protocol's generated one-side diff state (com.jetbrains.rd.ide.model, not available): the caret offset.
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.util.string.IPrintable

data class OneSideState(val caretOffset: Int) : IPrintable
