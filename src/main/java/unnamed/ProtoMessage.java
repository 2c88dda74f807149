package unnamed;

/**
 * Base class of protocol buffer messages; {@link #toString()} prints the message's
 * public fields.
 */
public abstract class ProtoMessage {
  /**
   * Protected, so ProtoPrinter's public-field scan skips it too.
   */
  protected int cachedSize = -1;

  @Override
  public String toString() {
    return ProtoPrinter.printMessage(this);
  }
}
