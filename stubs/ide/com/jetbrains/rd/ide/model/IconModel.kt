// Stand-in for the rd protocol's generated icon model (com.jetbrains.rd, not available): an icon by size and color.
package com.jetbrains.rd.ide.model

data class IconModel(val width: Int, val height: Int, val rgb: Int)
