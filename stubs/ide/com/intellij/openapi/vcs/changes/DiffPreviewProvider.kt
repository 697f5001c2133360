// Stand-in for the IDE platform's DiffPreviewProvider: supplies a diff preview tab.
package com.intellij.openapi.vcs.changes

interface DiffPreviewProvider
