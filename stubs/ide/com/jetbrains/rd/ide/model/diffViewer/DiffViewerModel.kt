// Stand-in for the rd protocol's generated diff viewer model base (com.jetbrains.rd.ide.model, not available).
package com.jetbrains.rd.ide.model.diffViewer

abstract class DiffViewerModel
