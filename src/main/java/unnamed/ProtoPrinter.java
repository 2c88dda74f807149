package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Useful utilities to print ProtoBuffer classes
 */
public final class ProtoPrinter {

  private static final String INDENT = "  ";

  /**
   * Prints all public, non-static fields of a protobuf whose names neither start
   * nor end with '_'. Nested protobufs are printed as indented blocks under their
   * field name, and array fields print one entry per element.
   *
   * Note: field names are changed from Java style to snake case, so myField = 2
   * prints out as my_field: 2
   *
   * @param msg A protobuf to print in debug form.
   * @return The debug form of the protobuf.
   */
  public static <T extends ProtoMessage> String printMessage(T msg) {
    if (msg == null) {
      return "null";
    }
    StringBuffer sb = new StringBuffer();

    try {
      // The top-level message prints under its simple class name with no indent, e.g. "Foo <\n ...
      // >\n".
      appendField(msg.getClass().getSimpleName(), msg.getClass(),
        msg, new StringBuffer(), sb);
    } catch (IllegalAccessException e) {
      // Reflection failure returns a message string instead of throwing, so toString does not fail
      // this way.
      return "Error printing proto: " + e.getMessage();
    }
    return sb.toString();
  }

  /**
   * First char is lowercased without an underscore; each later capital gets one, e.g. "MyField" ->
   * "my_field", "myURL" -> "my_u_r_l".
   */
  private static String toSnakeCase(String camelFieldName) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < camelFieldName.length(); ++i) {
      char c = camelFieldName.charAt(i);
      if (i == 0) {
        sb.append(Character.toLowerCase(c));
      } else if (Character.isUpperCase(c)) {
        sb.append('_').append(Character.toLowerCase(c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  private static void appendField(String fieldName, Class<?> fieldClass, Object o,
      StringBuffer indent, StringBuffer sb) throws IllegalAccessException {

    // A null nested message prints nothing, not even its field name.
    if (ProtoMessage.class.isAssignableFrom(fieldClass)) {
      if (o != null) {
        sb.append(indent).append(fieldName);

        // indent is shared across the recursion; this append must stay paired with the delete
        // below or later lines drift.
        indent.append(INDENT);
        sb.append(" <\n");

        // getFields returns only public fields, inherited ones included; the check below still
        // drops statics and underscore names.
        Field[] fields = fieldClass.getFields();
        for (Field f : fields) {
          int mods = f.getModifiers();
          String name = f.getName();
          if ((mods & Modifier.PUBLIC) != Modifier.PUBLIC
              || (mods & Modifier.STATIC) == Modifier.STATIC
              || name.startsWith("_")
              || name.endsWith("_")) {
            continue;
          }

          Class<?> newFieldClass = f.getType();
          Object newO = f.get(o);

          if (newFieldClass.isArray()) {
            newFieldClass = newFieldClass.getComponentType();
            // A byte[] goes on as one value, not one line per byte.
            if (newFieldClass == Byte.TYPE) {
              appendField(name, f.getType(), newO, indent, sb);
            } else {
              // A null array prints nothing, the same as an empty one.
              int newLength = newO == null ? 0 : Array.getLength(newO);
              for (int i = 0; i < newLength; i++) {
                Object element = Array.get(newO, i);
                appendField(name, newFieldClass, element, indent, sb);
              }
            }
          } else {
            appendField(name, newFieldClass, newO, indent, sb);
          }
        }

        indent.delete(indent.length() - INDENT.length(), indent.length());
        sb.append(indent).append(">\n");
      }
    } else if (o != null) {
      // Only scalar lines are snake-cased; nested block names keep their Java spelling.
      String snakeFieldName = toSnakeCase(fieldName);

      sb.append(indent).append(snakeFieldName).append(": ");

      if (o instanceof String) {
        o = truncateAndEscape((String) o);
        sb.append("\"").append(o).append("\"");
      } else {
        sb.append(o);
      }
      sb.append("\n");
    }
  }

  private static String truncateAndEscape(String s) {
    // If the string is long and not a URL, truncate it.
    if (!s.startsWith("http") && s.length() > 200) {
      // Escaping runs after the cut, so the 200 kept chars can grow up to six times when escaped.
      return escapeUnicode(s.substring(0, 200) + "[...]");
    }
    return escapeUnicode(s);
  }

  private static String escapeUnicode(String sourceStr) {
    int len = sourceStr.length();
    StringBuilder escapedStr = new StringBuilder(len);
    for (int i = 0; i < len; i++) {
      char c = sourceStr.charAt(i);

      if ((c >= 32) && (c <= 126) && (c != '\"') && (c != '\'')) {
        escapedStr.append(c);
      } else {
        escapedStr.append(String.format("\\u%04x", (int)c));
      }
    }
    return escapedStr.toString();
  }
}
