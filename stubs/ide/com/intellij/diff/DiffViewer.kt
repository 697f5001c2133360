// Stand-in for the IDE platform's FrameDiffTool.DiffViewer base: a diff viewer in a diff frame.
package com.intellij.diff

interface DiffViewer
