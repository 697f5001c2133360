// Stand-in for the rd protocol's generated ctrl-click modes (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

enum class BrowseMode { None, Declaration, TypeDeclaration, Implementation, QuickEvaluation }
