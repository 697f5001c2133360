// Stand-in for the IDE platform's UI DSL panel { } builder
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel

fun panel(init: Panel.() -> Unit): DialogPanel = Panel().also { it.init() }.build(null)
