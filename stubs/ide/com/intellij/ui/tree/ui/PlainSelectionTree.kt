// Stand-in for the IDE platform's PlainSelectionTree marker
package com.intellij.ui.tree.ui

interface PlainSelectionTree
