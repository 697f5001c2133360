// Stand-in for the IDE platform's Language: a language by id, maybe a dialect of a base language.
package com.intellij.lang;

public class Language {
  private final Language myBaseLanguage;
  private final String myID;

  protected Language(String id) { this(null, id); }

  /**
   * Unlike the platform, no registration or duplicate-id check.
   */
  protected Language(Language baseLanguage, String id) {
    myBaseLanguage = baseLanguage;
    myID = id;
  }

  public String getID() { return myID; }

  public Language getBaseLanguage() { return myBaseLanguage; }
}
