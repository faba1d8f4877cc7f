/*
 * Builds messages by interleaving template pieces with arguments: piece i is followed by argument
 * i. Any pieces beyond the last argument are appended at the end. A message needs at least as many
 * pieces as arguments, or the first loop runs past the template.
 */
package unnamed;

public final class TextFormatter
{
  private static short[][] indexMaps = new short[4][];
  private static String[][] templates = new String[4][];
  public static final String TEXT_ONE = null;
  public static final String TEXT_TWO = null;
  public static final String TEXT_THREE = null;
  public static final String TEXT_FOUR = null;

  public static final String format(int msgId, String[] args)
  {
    // An optional index map first reorders the arguments, so that argument i becomes
    // args[indexMap[i]].
    short[] indexMap = indexMaps[msgId];
    if (indexMap != null) {
        String[] tmp = new String[indexMap.length];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = args[indexMap[i]];
        }
        args = tmp;
    }

    String[] template = templates[msgId];
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < args.length; i++) {
        buffer.append(template[i]).append(args[i]);
    }
    for (int i = args.length; i < template.length; i++) {
        buffer.append(template[i]);
    }
    return buffer.toString();
  }

  static
  {
    // For message 0 with args {"Inbox", "3"}, the result is "Inbox has 3 new updates".
    templates[0] = new String[] { "", " has ", " new updates" };
    templates[1] = new String[] { "From ", ", ", "" };
    templates[2] = new String[] { "From ", ", ", "\n", "" };
    templates[3] = new String[] { "From ", ", ", "" };
  }
}
