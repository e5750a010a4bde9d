/*
 * Singleton AbstractCodec subclass whose INSTANCE passes 4 to the superclass constructor and adds
 * nothing else.
 */
package scheduler;

import consent.serialization.AbstractCodec;

public final class BlockingDispatcher extends AbstractCodec {
  public static final BlockingDispatcher INSTANCE = new BlockingDispatcher(4);

  public BlockingDispatcher(final int value) {
    super(value);
  }
}
