// Stand-in for the IDE platform's BuildViewManager: where build views of a kind are shown.
package com.intellij.build


/**
 * Empty in this stub; the real manager is a project service built with a Project.
 */
open class BuildViewManager
