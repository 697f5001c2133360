// Stand-in for the IDE platform's LanguageParserDefinitions: the parser definitions plug-ins register, by language id.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LanguageParserDefinitions {
  public static final LanguageParserDefinitions INSTANCE = new LanguageParserDefinitions();

  private final Map<String, ParserDefinition> myDefinitions = new ConcurrentHashMap<>();

  public void register(Language language, ParserDefinition definition) { myDefinitions.put(language.getID(), definition); }

  /**
   * Exact id only; the platform also tries the base language.
   */
  public ParserDefinition forLanguage(Language language) { return myDefinitions.get(language.getID()); }
}
