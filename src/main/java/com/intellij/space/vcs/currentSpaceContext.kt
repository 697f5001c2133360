package com.intellij.space.vcs

import runtime.reactive.LoadingValue

/** The project's loaded team-server context; empty while it loads or when its loading failed. */
val com.intellij.openapi.project.Project.currentSpaceContext: SpaceContext
  get() = (SpaceProjectContext.getInstance(this).context.value as? LoadingValue.Loaded)?.value ?: SpaceContext.EMPTY
