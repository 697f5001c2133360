// Stand-in for the notebooks platform's marker of actions that work in Jupyter editors.
package com.intellij.notebooks.ui.editor.actions

interface JupyterEditorAction
