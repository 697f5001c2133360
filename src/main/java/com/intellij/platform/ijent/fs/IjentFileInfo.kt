package com.intellij.platform.ijent.fs

/** What a listing with attributes maps each entry's proto file info to. */
interface IjentFileInfo
