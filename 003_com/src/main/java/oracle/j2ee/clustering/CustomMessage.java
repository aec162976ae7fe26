package oracle.j2ee.clustering;

import java.io.Serializable;

/** A message an application sends to the other members of its cluster group. */
public interface CustomMessage extends Serializable {
}
