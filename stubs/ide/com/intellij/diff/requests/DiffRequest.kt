// Stand-in for the IDE platform's DiffRequest: what a diff viewer shows, by title.
package com.intellij.diff.requests

open class DiffRequest(val title: String?)
