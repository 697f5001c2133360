// Stand-in for the notebooks plug-in's Jupyter cell types (nbformat "cell_type").
package org.jetbrains.plugins.notebooks.psi.jupyter.nbformat

enum class JupyterCellType(val jsonName: String) {
  CODE("code"), MARKDOWN("markdown"), RAW("raw");

  companion object {
    fun fromJsonName(name: String): JupyterCellType? = entries.firstOrNull { it.jsonName == name }
  }
}
