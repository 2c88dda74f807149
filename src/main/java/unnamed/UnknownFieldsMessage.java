package unnamed;

import com.google.tagmanager.protobuf.nano.UnknownFieldData;

import java.util.List;

/**
 * A base class for Protocol Buffer messages that contain unknown field data.
 *
 */
public abstract class UnknownFieldsMessage extends ProtoMessage {
  /**
   * Protected, not public, so ProtoPrinter's public-field scan never prints it.
   */
  protected List<UnknownFieldData> unknownFields;
}
