// Stand-in for the IDE platform's UI DSL bindings: a component tied to a model value.
package com.intellij.ui.dsl.builder

class PanelBinding(val apply: () -> Unit, val reset: () -> Unit, val isModified: () -> Boolean)
