package com.intellij.cwm.plugin.common.actions

/**
 * Marks the actions of the Code With Me session UI.
 */
interface CWMBaseAction
