/*
 * Groups FileItemState entries under a label with a selection flag; entries starts as an empty
 * list.
 */
package app.media2;

import java.util.ArrayList;
import java.util.List;

public final class MediaSection {

  public boolean selected;

  public String label;

  public List<FileItemState> entries = new ArrayList<>();
}
