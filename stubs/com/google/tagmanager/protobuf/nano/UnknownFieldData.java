// Stand-in for Tag Manager's nano-protobuf UnknownFieldData: only named as a list element type.
package com.google.tagmanager.protobuf.nano;

public final class UnknownFieldData {
}
