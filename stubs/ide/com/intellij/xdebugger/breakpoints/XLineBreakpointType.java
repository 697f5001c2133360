// Stand-in for the IDE platform's XLineBreakpointType: a kind of line breakpoint and the variants it offers on a line. Java, like the platform's, so variants are inner classes of their type.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.XSourcePosition;

import javax.swing.Icon;
import java.util.List;

public abstract class XLineBreakpointType<P extends XBreakpointProperties> {
  private final String myId;
  private final String myTitle;

  protected XLineBreakpointType(String id, String title) {
    myId = id;
    myTitle = title;
  }

  public String getId() { return myId; }

  public String getTitle() { return myTitle; }

  public abstract P createBreakpointProperties(VirtualFile file, int line);

  public boolean canPutAt(VirtualFile file, int line, Project project) { return false; }

  public abstract Icon getEnabledIcon();

  /** By default one variant: the whole line. */
  public List<? extends XLineBreakpointVariant> computeVariants(Project project, XSourcePosition position) {
    return List.of(new XLineBreakpointAllVariant(position));
  }

  public abstract class XLineBreakpointVariant {
    public abstract String getText();

    public abstract P createProperties();

    public XLineBreakpointType<P> getType() { return XLineBreakpointType.this; }
  }

  public class XLineBreakpointAllVariant extends XLineBreakpointVariant {
    protected final XSourcePosition mySourcePosition;

    public XLineBreakpointAllVariant(XSourcePosition position) { mySourcePosition = position; }

    @Override
    public String getText() { return "Line"; }

    @Override
    public P createProperties() { return createBreakpointProperties(mySourcePosition.getFile(), mySourcePosition.getLine()); }
  }
}
