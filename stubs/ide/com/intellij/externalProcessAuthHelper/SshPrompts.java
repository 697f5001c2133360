// Stand-in for the IDE platform's SshPrompts: the prompts OpenSSH asks on its terminal.
package com.intellij.externalProcessAuthHelper;

import java.util.regex.Pattern;

public final class SshPrompts {
  private SshPrompts() {
  }

  public static final Pattern PASSPHRASE_PROMPT = Pattern.compile("\\r?Enter passphrase for( key)? '?(?<keyfile>[^']*)'?:\\s?");
}
