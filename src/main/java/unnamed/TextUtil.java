/*
 * Text helpers: split cuts a string at every separator, and wrapText breaks text into lines that
 * fit pixel widths for a font, letting the first line use a different width from the rest.
 * wrapText handles explicit LF and CRLF breaks itself and hands each overlong segment to wrapLine.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextUtil {

	/**
	 * Empty fields are kept: split("a,,b", ',') gives "a", "" and "b", and a trailing separator
	 * adds a final empty string. With no separator, the original string comes back alone.
	 */
	public static String[] split(String str, char separator) {
		char[] text   = str.toCharArray();
		int    last   = 0;
		ObjectList list = null;
		for (int pos=0; pos < text.length; pos += 1) {
			if (text[pos] == separator) {
				if (list == null) {
					list = new ObjectList();
				}
				list.add(new String(text, last, pos - last));
				last = pos + 1;
			}
		}
		
		if (list == null) {
			return new String[] { str };
		}

		list.add(new String(text, last, text.length - last));

		return (String[]) list.toArray(new String[list.size()]);
	}
	
	public static String[] wrapText(String text, Font font, int firstWidth, int nextWidth) {
		// Non-positive widths leave nothing to wrap against, so the text is returned as one line.
		if (firstWidth <= 0 || nextWidth <= 0) {
			return new String[] { text };
		}

		boolean hasNewline = text.indexOf('\n') != -1;
		int textWidth = font.stringWidth(text);
		
		if (textWidth <= firstWidth && !hasNewline) {
			return new String[] { text };
		}

		ObjectList lines = new ObjectList();
		
		if (!hasNewline) {
			wrapLine(text, font, textWidth, firstWidth, nextWidth, lines);
		} else {
			char[] chars    = text.toCharArray();
			int    marker   = 0;
			char   lastChar = ' ';
			int    lineCount = 0;
			for (int pos=0; pos<chars.length; pos += 1) {
				char currChar = chars[pos];
				// (char) -1 is a sentinel that never equals '\n', so the last character cannot
				// start a CRLF.
				char nextChar = pos < (chars.length - 1) ? chars[pos+1] : (char) -1;
				boolean crlf = currChar == '\r' && nextChar == '\n';
				if (currChar == '\n' || pos == (chars.length-1) || crlf) {
					lineCount += 1;
					String line = null;
					// A final character that is not a newline belongs to the line and is included;
					// otherwise the break character is excluded.
					if (pos == (chars.length-1) && currChar != '\n') {
						line = new String(chars, marker, pos+1 - marker);
					} else {
						line = new String(chars, marker, pos - marker);
					}
					
					int lineWidth = font.stringWidth(line);
					if (lineWidth <= firstWidth) {
						lines.add(line);
					} else {
						wrapLine(line, font, lineWidth, firstWidth, nextWidth, lines);
					}
					// Skips the '\n' of a CRLF pair so that it does not produce an extra empty
					// line.
					if (crlf) {
						pos++;
					}
					marker = pos + 1;
					// Only the first segment starts with firstWidth; every later segment uses
					// nextWidth.
					firstWidth = nextWidth;
				} 
				
				lastChar = currChar;				
			}
			
			if (lineCount > 0) {
				// Text ending in a line break gets a trailing empty line: "a\n" yields "a" and "".
				if (lastChar == '\n' || lastChar == '\r') {
					lines.add("");
				}
			}
		}
		
		return (String[]) lines.toArray(new String[lines.size()]);
	}
	
	// Breaks one line into pieces that fit the widths, preferring to break at the last space or tab.
	public static void wrapLine(String text, Font font, int textWidth, int firstWidth, int nextWidth, ObjectList lines) {
		char[] chars = text.toCharArray();
		int    last    = 0;
		int    lastSpace = -1;
		int    widthAtSpace = 0;
		int    lineWidth = 0;
		int    maxWidth = firstWidth;
		
		for (int pos=0; pos<chars.length; pos += 1) {
			char currChar = chars[pos];
			lineWidth += font.charWidth(currChar);
			if (currChar == '\n') {
				lines.add(new String(chars, last, pos - last));
				lastSpace = -1;
				last = pos + 1;
				maxWidth = nextWidth;
				pos = last;
				lineWidth = 0;
			} else if (lineWidth > maxWidth && pos > 0) {
				// If the overflowing character is itself a space, the line ends before it and the
				// space is dropped.
				if (currChar == ' ' || currChar == '\t') {
					lines.add(new String(chars, last, pos - last));
					last = pos + 1;
					lineWidth = 0;
					lastSpace = -1;
				} else if (lastSpace == -1) {
					// With no space on this line the break falls mid-word, and the character
					// before the overflow starts the next line along with the overflowing one.
					// When only one character precedes the overflow, the break falls right before
					// the overflowing character.
					if (pos > last + 1) {
						pos -= 1;
					}
					lines.add(new String(chars, last, pos - last));
					last = pos;
					// The new line starts with this character, so its width is counted there.
					lineWidth = font.charWidth(chars[pos]);
				} else {
					// Breaks at the last space by subtracting the width up to and including that
					// space. This leaves the width of the word carried over, and the space itself
					// is dropped.
					lineWidth -= widthAtSpace;
					lines.add(new String(chars, last, lastSpace - last));
					last = lastSpace + 1;
					lastSpace = -1;
				}
				// After the first break, every line uses nextWidth.
				maxWidth = nextWidth;
			} else if (currChar == ' ' || currChar == '\t') {
				lastSpace = pos;
				widthAtSpace = lineWidth;
			}
		}
		// The remainder, possibly empty, always becomes the last piece.
		lines.add(new String(chars, last, chars.length - last));
	}

}
