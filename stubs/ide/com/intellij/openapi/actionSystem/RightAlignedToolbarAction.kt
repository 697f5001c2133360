// Stand-in for the IDE platform's RightAlignedToolbarAction marker
package com.intellij.openapi.actionSystem

interface RightAlignedToolbarAction
