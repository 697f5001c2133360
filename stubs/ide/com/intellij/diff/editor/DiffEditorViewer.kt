// Stand-in for the IDE platform's DiffEditorViewer: what a diff editor tab shows.
package com.intellij.diff.editor

interface DiffEditorViewer
