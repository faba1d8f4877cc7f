package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class InputField extends TextItem implements CommandListener, MenuCommandListener {
	public final static Command clearCommand=new Command("Clear", Command.CANCEL, 8);
	private static Command switchKeyboardCommand=new Command("Switch keyboard", Command.ITEM, 1);
	private int maxSize;
	private int constraints;
	private int caretColor=-1;
	private char emptyChar='|';
	/**
	 * emptyChar marks that no multi-tap character is pending; every pending check compares against
	 * it.
	 */
	protected char pendingChar=emptyChar;
	protected boolean cursorOn;
	private long lastBlinkTime;
	protected String title;
	private String rawText;
	private boolean password;
	private boolean editable;
	// 0 lower case, 1 capitalize next letter, 2 upper case, 3 numeric, 4 native editor
	protected int inputMode;
	private boolean keyHeld;
	private boolean autoCapitalize;
	private String[] fullLines;
	private String currentLine;
	private int caretPos;
	private int lineCaret;

	private int lineIndex;
	private int lastLineWidth;

	private int cursorX;
	private int cursorY;

	private int charWidth;
	private boolean showCharCount;
	private int lastKey;
	long lastKeyTime;
	private int cycleIndex;
	protected static final String hashKeyChars=null;
	/**
	 * Indexed by keyCode - '0', so entry n belongs to key n; taps cycle through the entry from its
	 * first character.
	 */
	public final static String[] multiTapChars={" 0", ".,!?\u00bf:/()@_-+1'\";", "abc2\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7", 
	"def3\u00e8\u00e9\u00ea\u00eb", "ghi4\u00ec\u00ed\u00ee\u00ef", "jkl5", "mno6\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6", 
		"pqrs7\u00df","tuv8\u00f9\u00fa\u00fb\u00fc", "wxyz9\u00fd"};
	/**
	 * Used in email fields in place of multiTapChars: keys 0 and 1 give address symbols, the
	 * others plain letters and the digit.
	 */
	private static final String[] emailKeyChars={
		".-_@!#$%&'*+/=?^`{|}~0" ,
		".-_@!#$%&'*+/=?^`{|}~1" ,
		"abc2","def3" ,"ghi4","jkl5" ,"mno6","pqrs7" ,"tuv8","wxyz9"};
	private String[] activeKeyTable;
	private boolean numeric;
	private boolean decimal;
	private boolean emailMode;
	private boolean urlMode;
	private int lineHeight;
	protected final Object lock=new Object();
	private long backspaceCount;
	protected char listSeparator=';';
	private TextBox textBox;
	/** The screen the field is on: shows the entry mode and is shown again after the TextBox. */
	protected BaseScreen screen;
	long hashPressTime=-1;
	protected boolean blinkEnabled=true;
	protected boolean uneditable;
	/**
	 * Static, so once set by one field every field treats the device as having a full keyboard
	 * until the switch command toggles it.
	 */
	private static boolean fullKeyboard=false;
	public InputField(String title, String initialText, int maxSize, int constraints, LayoutData layoutData) {
		super(title, null, 3, layoutData);
		this.constraints=constraints;
		this.maxSize=maxSize;
		if (title!=null) this.title=title;
		else this.title="Input";
		// Constraint bits follow the TextBox layout since they are passed to it unchanged: the low
		// 16 bits select the mode, PASSWORD marks a password field.
		if ((constraints&TextField.PASSWORD)==TextField.PASSWORD) {
			password=true;
		}
		setConstraints(constraints);
		setInputText(initialText);
	}
	public InputField(String title, String initialText, int maxSize, int constraints) {
		this(title, initialText, maxSize, constraints, null);
	}
	private void createTextBox() {
		String content;
		if (this.password) content=this.rawText;
		else content=this.text;
		textBox=new TextBox(title, content, this.maxSize, this.constraints);
		textBox.addCommand(Constants.okCommand);
		if (!this.uneditable) textBox.addCommand(Constants.backCommand);
		textBox.setCommandListener(this);
	}
	public String getInputText() {
		if (password) {
			if (rawText==null) return "";
			return rawText;
		}
		if (text==null) return "";
		return text;
	}
	/**
	 * For a password field rawText keeps the real value and the displayed text is the same number
	 * of asterisks, so caret indices mean the same in both.
	 */
	public void setInputText(String value) {
		if (textBox!=null) textBox.setString(value);
		if (password) {
			rawText=value;
			if (value!=null) {
				int length=value.length();
				StringBuffer sb=new StringBuffer(length);
				for (int i=0; i<length; ++i) {
					sb.append('*');
				}
				value=sb.toString();
			}
		}
		// make sure caretPos is reset when...
		// - value is null
		// - its value is 0 and current text is empty
		// - its value is greater than the new text
		// - the new text is more than one character longer than the current text
		if (value==null) {
			caretPos=lineCaret=lineIndex=cursorX=cursorY=0;
		}
		else if ((this.caretPos==0&&(text==null||text.length()==0))
				||this.caretPos > value.length()
				||(text!=null&&value!=null&&(value.length() > text.length()+1))) {
			// Example: caret 3 with text "ab" set to "abcd" (more than one character longer) moves
			// the caret to 4, the end.
			this.caretPos=value.length();
		}	
		setText(value);
		if ((value==null||value.length()==0)&&this.inputMode==1) autoCapitalize=true;
		if (shown&&showCharCount) updateIndicator();
	}
	public int getLength() {
		if (text==null) return 0;
		return text.length();
	}
	public void setCaretPosition(int position) {
		this.caretPos=position;
		if (!this.focused||fullLines==null) return;

		int lineNum=0;
		int column=0;
		int total=0;

		// Walks cumulative fullLines lengths: for {"ab ", "cd"} and position 4 the total first
		// reaches 5 on line 1, giving column 2 - (5 - 4) = 1. A position beyond the text leaves
		// line 0, column 0.
		for (int i=0; i<lines.length; ++i) {
			String line=fullLines[i];
			total+=line.length();
			if (total>=position) {
				lineNum=i;
				column=line.length() - (total - position);
				break;
			}
		}
		this.lineIndex=lineNum;
		this.lineCaret=column;

		String line=lines[lineNum];
		if (this.lineCaret<line.length()) {
			line=line.substring(0, this.lineCaret);
		}
		if (this.password) {
			this.cursorX=measureWidth("*") * line.length();
		} else {
			this.cursorX=measureWidth(line);
		}
		scrollY=lineIndex * this.lineHeight;
		cursorY=this.scrollY;
		refresh();
	}
	public void clearText() {
		setInputText(null);
	}
	public void setConstraints(int constraints) {
		this.constraints=constraints;
		// Modes 2 and 3 are numeric, 5 decimal, 1 email with emailKeyChars, 4 URL; INITIAL_CAPS_WORD
		// starts in capitalize-next mode.
		int mode=(constraints&TextField.CONSTRAINT_MASK);
		uneditable=(constraints&TextField.UNEDITABLE)==TextField.UNEDITABLE;
		enabled=!uneditable;
		if (this.textBox!=null) this.textBox.setConstraints(constraints);
		activeKeyTable=multiTapChars;
		emailMode=false;
		urlMode=false;
		if ((constraints&TextField.PASSWORD)==TextField.PASSWORD) {
			password=true;
		}
		if ((mode==TextField.NUMERIC)||(mode==TextField.PHONENUMBER)) {
			numeric=true;
			this.inputMode=3;
		}
		else numeric=false;
		if (mode==TextField.DECIMAL) {
			numeric=true;
			decimal=true;
			this.inputMode=3;
		}
		else decimal=false;
		// set email field data
		if (mode==TextField.EMAILADDR) {
			emailMode=true;
			activeKeyTable=emailKeyChars;
		}
		if (mode==TextField.URL) {
			urlMode=true;
		}
		if ((constraints&TextField.INITIAL_CAPS_WORD)==TextField.INITIAL_CAPS_WORD) {
			this.inputMode=1;
			autoCapitalize=true;
		}
		updateIndicator();
	}
	public void paintText(int originX, int originY, int left, int right, Graphics g) {
		super.paintText(originX, originY, left, right, g);
		if (uneditable||!shown) return;
		if (editable) {
			super.paintText(originX, originY, left, right, g);
			if (singleLine) originX+=overflowOffset;
			if (cursorOn) {
				g.setColor(caretColor);
				int x;
				if (centered||rightAligned) {
					// Centered caret x: with right - left = 100, lastLineWidth 40 and cursorX 10
					// it is originX + 30 + 10.
					if (centered) { x=originX + ((right - left - this.lastLineWidth) >> 1)+this.cursorX; }
					else { x=right - this.lastLineWidth+this.cursorX; }
				}
				else x=originX + this.cursorX;
				int y=originY + this.cursorY;
				// The pending character is drawn inverted on a filled box; y moves down one font
				// height because the character is anchored at its bottom.
				if (pendingChar != emptyChar) {
					// highlight the character still being cycled by multi-tap
					int cursorWidth=charWidth;
					int width;
					if (password) {
						width=measureWidth("*");
						if (width>cursorWidth) cursorWidth=width;
					}
					g.fillRect(x, y, cursorWidth, getLineHeight());
					g.setColor(ImageUtils.invertColor(g.getColor()));
					y+=font.getHeight();
					g.drawChar(pendingChar, x, y, Graphics.BOTTOM|Graphics.LEFT);
				}
				else g.drawLine(x, y, x, y + getLineHeight() -2 );
			}
		}
	}
	protected void layoutLines(int width, int height) {
		screen=getScreen();
		super.layoutLines(width, height);
		if (font==null) font=Font.getDefaultFont();
		if (this.preferredWidth < minWidth) this.preferredWidth=minWidth;
		if (this.preferredHeight < minHeight) this.preferredHeight=minHeight;
		else if (this.preferredHeight < getLineHeight()) this.preferredHeight=getLineHeight();
		this.lineHeight=getLineHeight()+this.lineSpacing;
		if (this.lines!=null&&text.length()!=0) {
			int length=lines.length;
			int position=0;
			int textLength=text.length();
			String[] fullLines=this.fullLines;
			// reuse the previous array when the line count is unchanged
			if (fullLines==null||fullLines.length!=length) fullLines=new String[length];
			boolean located=false;

			int realPosition=caretPos;
			for (int i=0; i<length; ++i) {
				String line=lines[i];
				position+=line.length();

				// keep the separator that the wrapping dropped at the line end
				if (position<textLength) {
					char separator=text.charAt(position);
					if (separator==' '||separator=='\t'||separator=='\n') {
						line+=separator;
						++position;
					}
				}
				fullLines[i]=line;

				// A caret exactly at a line boundary belongs to the start of the next line; only
				// on the last line does position == caret select that line. Example: text "ab cd"
				// gives fullLines {"ab ", "cd"}; caret 3 lands on line 1 at column 2 - (5 - 3) = 0.
				if (!located&&(position>realPosition||(position==realPosition&&i==(length - 1)))) {
					lineIndex=i;
					// compensate for the offset
					int lineCaret=line.length() - (position - realPosition);
					layoutLine(line, lineCaret);
					located = true;
					cursorY=lineIndex*this.lineHeight;
				}
			}
			this.fullLines=fullLines;
			if (!located) {
				// caret not found: place it at the end of the first line
				lineIndex=0;
				int lineCaret=0;
				String line=this.fullLines[lineIndex];
				lineCaret=line.length();
				if (lineCaret>0&&line.charAt(lineCaret - 1)=='\n') {
					line=line.substring(0, lineCaret - 1);
				}
				layoutLine(line, lineCaret);
				caretPos=this.lineCaret;
				cursorY=0;
				// The fallback caret position is the end of the first line with any trailing
				// newline excluded.
				lines[0]+=" ";
			}
		} else {
			// Empty text: caret, cursor and scroll all return to the origin.
			cursorX=cursorY=caretPos=lineCaret=lineIndex=0;
			currentLine="";
			fullLines=null;
			if (singleLine) overflowOffset=0;
		}
		scrollX=0;
		scrollY=cursorY;
		scrollWidth=width;
		scrollHeight=this.lineHeight;
		screen=getScreen();
		// notify the listener of the new layout while shown
		if (this.shown&&this.listener instanceof LayoutListener) {
			((LayoutListener)this.listener).onLayoutChanged(0, this);
		}
	}
	private void layoutLine(String line, int caretPosition) {
		currentLine=line;
		int length=line.length();
		if (caretPosition>length) caretPosition=length;
		this.lineCaret=caretPosition;
		String substr;
		// A trailing newline is not measured, so a caret at or just before it is drawn at the end
		// of the visible text.
		boolean newline=length >= 1&&line.charAt(length - 1)=='\n';
		boolean isEndOfLine=false;
		if (caretPosition !=length&&(!newline||caretPosition!=length-1)) {
			substr = line.substring(0, caretPosition);
		} else {
			isEndOfLine=true;
			if (newline) substr=line.substring(0, length - 1);
			else substr=line;
		}
		if (this.password) {
			cursorX=measureWidth("*") * substr.length();
		} else {
			cursorX=measureWidth(substr);
		}
		if (this.centered||this.rightAligned) {
			if (isEndOfLine) {
				lastLineWidth=cursorX;
			}
			else lastLineWidth=measureWidth(line);
		}
		// shift the text left when the caret runs past the wrap width
		if (singleLine) {
			// Example: wrapWidth 100, cursorX 120, charWidth 6 gives an offset of 100 - 120 - 6 -
			// 5 = -31, keeping the caret and one character of room visible.
			if (this.cursorX>this.wrapWidth) this.overflowOffset=this.wrapWidth - this.cursorX-charWidth-5;
			else this.overflowOffset=0;
		}
	}
	protected String getHtmlTag() {
		return "textfield";
	}
	public void applyStyle(LayoutData layoutData) {
		super.applyStyle(layoutData);
		if (font==null) font=Font.getDefaultFont();
		Boolean isEditable=layoutData.getBoolean(29);
		if (isEditable!=null) editable=isEditable.booleanValue();

		ColorValue colorValue=layoutData.getColorValue(30);
		if (colorValue!=null) caretColor=colorValue.resolvedColor();
		else if (caretColor==-1) caretColor=textColor;
		Boolean doShowCharCount=layoutData.getBoolean(32);
		if (doShowCharCount!=null) showCharCount=doShowCharCount.booleanValue();
	}
	protected boolean acceptsChar(char newChar, int pos, String text) {
		if (!emailMode) return true;
		char lower=Character.toLowerCase(newChar);
		boolean permitted=(newChar>='0'&&newChar<='9')||(lower>='a'&&lower<='z');
		if (!permitted) {
			boolean inLocalPart=true;
			int atIndex=-1;
			String current=text;
			int localPos=this.caretPos;
			if (current!=null) {
				// narrow the text down to the address under the caret
				for (;;) {
					int index = current.indexOf(this.listSeparator);
					if (index==-1) break;
					if (index>=localPos) {
						current=current.substring(0, index);
						break;
					}
					current=current.substring(index + 1);
					localPos-=index + 1;
				}
				atIndex = current.indexOf('@');
				if (atIndex!=-1&&atIndex<localPos) inLocalPart=false;
			}

			// Before an '@', symbols from the set are allowed, except '.' or '@' at the address
			// start and a second '@'. After the '@' only '.', '_' and '-' are allowed besides
			// letters and digits.
			if (inLocalPart) {
				boolean atAddressStart=current==null||localPos==0;
				permitted=".-_@!#$%&'*+/=?^`{|}~".indexOf(newChar)!=-1
					&&(newChar!='.'||!atAddressStart)
					&&(atIndex==-1||newChar!='@'||atIndex==pos)
					&&(newChar!='@'||!atAddressStart);
			}
			else {
				permitted="._-".indexOf(newChar)!=-1;
			}
		}
		return permitted;
	}
	protected void commitChar() {
		String text;
		if (this.password) text=this.rawText;
		else text=this.text;
		char c=this.pendingChar;
		// A rejected character stays pending and the caret does not advance.
		if (!acceptsChar(c, this.caretPos, text)) return;
		
		this.pendingChar=this.emptyChar;
		this.caretPos+=1;
		this.lineCaret+=1;

		if (this.password) this.cursorX+=measureWidth("*");
		else this.cursorX+=charWidth;
		// A space keeps capitalization armed only if it already was or the mode is 1; '.' arms it
		// outside email and phone fields; any other character clears it. Mode 1 drops to 0 after
		// one character.
		boolean auto=autoCapitalize;
		if ((inputMode==1||autoCapitalize)&&c==' ') autoCapitalize=true;
		else if (c=='.'&&!emailMode&&!urlMode) autoCapitalize=true;
		else {
			autoCapitalize=false;
		}
		boolean update=autoCapitalize!=auto;
		if (inputMode==1) inputMode=0;
		if (showCharCount||update) updateIndicator();
		notifyChanged();
	}
	protected void insertChar(char c, boolean insert, boolean advance) {
		if ((insert)&&(this.text!=null&&this.text.length()>=this.maxSize)) return;
		String text;
		if (this.password) text=this.rawText;
		else text=this.text;
		int pos=this.caretPos;
		if (!acceptsChar(c, pos, text)) return;
		String str;
		if (text==null||text.length()==0) { str="" + c; }
		else {
			// insert == true inserts at the caret and grows the text; false overwrites the
			// character at the caret, which is how a multi-tap cycle swaps its pending character.
			// Only the inserting form is refused at maxSize.
			if (insert) {
				StringBuffer sb=new StringBuffer(text.length()+1);
				sb.append(text.substring(0, pos))
					.append(c);
				if (pos<text.length()) 
					sb.append(text.substring(pos));
				str=sb.toString();
			}
			else {
				// replace the character at the caret
				StringBuffer sb=new StringBuffer(text.length());
				sb.append(text.substring(0, pos))
					.append(c);
				if (pos<text.length()-1)
					sb.append(text.substring(this.caretPos+1));
				str=sb.toString();
			}
		}
		boolean update=false;
		if (advance) {
			this.caretPos+=1;
			this.lineCaret+=1;
			boolean auto=autoCapitalize;
			if ((inputMode==1||autoCapitalize)&&c==' ') autoCapitalize=true;
			else if (c=='.'&&!emailMode&&!urlMode) autoCapitalize=true;
			else autoCapitalize=false;
			update=autoCapitalize!=auto;
			if (inputMode==1) inputMode=0;
			this.pendingChar=this.emptyChar;
		}
		setInputText(str);
		// For an empty field setInputText moves the caret to the end of the new one-character text;
		// resetting it to 0 keeps the caret on the pending multi-tap character so the next tap
		// replaces it.
		if (!advance) { if (str.length() == 1) this.caretPos=0; }
		else {
			notifyChanged();
			if (showCharCount||update) updateIndicator();
		}
	}
	public void updateIndicator() {
		if (this.uneditable||!this.indicatorVisible) return;
		// the screen shows the current input mode
		String statusText;
		switch (this.inputMode) {
			case 0:
				if (autoCapitalize) statusText="Abc";
				else statusText="abc";
				break;
			case 1: statusText="Abc"; break;
			case 2: statusText="ABC"; break;
			case 4: statusText="Nat."; break;
			default: statusText="123";
		}
		if (this.showCharCount) {
			int length=this.text==null?0:text.length();
			statusText=length+" | "+statusText;
		}
		if (this.screen==null) screen=getScreen();
		if (screen!=null) screen.setStatus(statusText);
	}
	public void render(long currentTime, BoundingBox clip) {
		super.render(currentTime, clip);
		if (toggleCursor()) clip.include(paintX, paintY, width, height);
	}
	/**
	 * Returns true only when the blink state flipped, so the caller repaints only then; the blink
	 * period is 500 ms.
	 */
	public boolean toggleCursor() {
		if (!this.shown) return false;
		long time=System.currentTimeMillis();
		synchronized (this.lock) {
			if (pendingChar !=emptyChar) {
				// commit the multi-tap character one second after the last key press
				if (!keyHeld&&time - lastKeyTime>= 1000) {
					commitChar();
				}
			} else if (keyHeld&&backspaceCount!=0&&backspaceCount%3==0&&text!=null&&caretPos>0) {
				// held backspace: every third repeat deletes a word, from the ninth on the whole text
				if (backspaceCount>=9) {
					if (text!=null&&text.length() > 0) {
						setInputText(null);
						notifyChanged();
					}
				}
				else if (caretPos>0) {
					String t=getInputText();
					int index=caretPos - 1;
					// Scans back to the previous space: "foo bar" with caret 7 stops at index 3
					// and leaves "foo", dropping the space too. With no space the scan stops at 0.
					while (t.charAt(index)!=' '&&index>0) { --index; }
					setInputText(t.substring(0, index)+t.substring(caretPos));
					notifyChanged();
				}
			}
		}
		if (this.blinkEnabled&&!this.uneditable) {
			if (time - lastBlinkTime>500) {
				lastBlinkTime=time;
				cursorOn=!cursorOn;
				return true;
			}
		}
		return false;
	}
	private boolean keyHandled;
	protected boolean handleKeyPress(int keyCode, int action) {
		keyHandled=false;
		// in native mode, navigation and reserved keys are left to the container
		if (inputMode==4&&(action==Canvas.UP&&keyCode!='2'||action==Canvas.DOWN&&keyCode!='8'
				||action==Canvas.LEFT&&keyCode!='4'||action==Canvas.RIGHT&&keyCode!='6'
				||action==Canvas.FIRE&&keyCode!='5'||screen.isAnySoftKey(keyCode, action))) {
			return false;
		}
		keyHeld=true;
		if (!this.editable) {
			// Non-editable style: control codes other than backspace and the action key are not
			// taken; other keys open the native TextBox.
			if (keyCode<32&&keyCode!=-8&&keyCode!=8&&!getScreen().isFallbackKey(keyCode, action)) return false;
			show();
			return true;
		}
		if (inputMode==4&&keyCode!=Canvas.KEY_POUND) {
			show();
			return true;
		}
		synchronized (this.lock) {
			if (this.uneditable) return false;
			boolean handled=false;
			if (!handled&&keyCode!=Canvas.KEY_POUND) {
				handled=handleDigitKey(keyCode, action);
			}
			if (keyCode==-8||(keyCode==8&&!handled)) {
				handled=handleDelete(keyCode, action);
			}
			if (action==Canvas.UP||action==Canvas.DOWN||action==Canvas.LEFT||action==Canvas.RIGHT||action==Canvas.FIRE) {
				if (!handled) {
					handled = handleNavigation(keyCode, action);
					if (!handled&&getScreen().isFallbackKey(keyCode, action)&&defaultCommand!=null) {
						performAction();
						handled=true;
					}
				}
			}

			keyHandled=handled;
			return handled;
		}
	}
	protected boolean handleDigitKey(int keyCode, int action) {
		int len=text==null?0:text.length();
		// Defaults to the key code as a character; a single-character key name takes precedence.
		char keyChar=(char)keyCode;
		try {
			// See if the key name consists of a single character
			String keyName=screen.getKeyName(keyCode);
			if (keyName!=null&&keyName.length()==1) {
				keyChar=keyName.charAt(0);
			}
		}
		catch (IllegalArgumentException iae) { }
		// a printable key other than the keypad keys means a full keyboard is present
		if (!fullKeyboard
			&&(keyCode>=' '&&(keyCode<'0'||keyCode>'9')&&keyCode!=Canvas.KEY_POUND&&keyCode!=Canvas.KEY_STAR
			&&keyCode<=126&&!getScreen().isAnySoftKey(keyCode, action))) {
			fullKeyboard=true;
		}
		if ((keyCode>=' ')
			&&screen.hasKeyboard()&&fullKeyboard&&inputMode!=3
			&&!numeric
			&&!(action==Canvas.UP&&keyChar!='2'&&keyCode==screen.getKeyCode(Canvas.UP))
			&&!(action==Canvas.DOWN&&keyChar!='8'&&keyCode==screen.getKeyCode(Canvas.DOWN))
			&&!(action==Canvas.LEFT&&keyChar!='4'&&keyCode==screen.getKeyCode(Canvas.LEFT))
			&&!(action==Canvas.RIGHT&&keyChar!='6'&&keyCode==screen.getKeyCode(Canvas.RIGHT))
			) {
			char c=keyChar; 
			if (autoCapitalize||inputMode==2) {
				c=Character.toUpperCase(c);
			}
			this.insertChar(c, true, true);
			return true;
		}
			if (this.inputMode==3&&!uneditable) {
				if (keyCode>='0'&&keyCode<='9') {
					if (len>=maxSize) return true;
					this.insertChar(Integer.toString(keyCode-'0').charAt(0), true, true);
					return true;
				}
				// In decimal fields '#' or '*' inserts a point, at most one per text.
				if (decimal&&len<maxSize&&(keyCode==Canvas.KEY_POUND||keyCode==Canvas.KEY_STAR)) {
					if (text==null||text.indexOf('.')==-1) {
						insertChar('.', true, true);
						return true;
					}
				}
			}
			if (!numeric&&!uneditable) {
				if (len<maxSize
					|| len==maxSize&&pendingChar!=emptyChar&&keyCode==lastKey) {
					if ((keyCode>='0'&&keyCode<='9')||keyCode==Canvas.KEY_POUND||keyCode==Canvas.KEY_STAR) {
						String chars;
						if (keyCode==Canvas.KEY_POUND) chars=hashKeyChars;
						else if (keyCode==Canvas.KEY_STAR) chars=".,!?\u00bf:/@_-+1'\";";
						else {
							chars=activeKeyTable[keyCode-'0'];
						}
						if (chars==null||chars.length()==0) return false;
						this.lastKeyTime=System.currentTimeMillis();
						int max=chars.length();
						boolean beginCycle=false;
						if (keyCode==lastKey&&pendingChar!=emptyChar) {
							// go through multi-tap cycle
							cycleIndex+=1;
							if (cycleIndex>=max) { cycleIndex=0; }
						} else {
							if (pendingChar != emptyChar) {
								commitChar();
								// last char fits, but pending char does not
								if (len+1>maxSize) return true;
							}
							beginCycle=true;
							cycleIndex=0;
							lastKey=keyCode;
						}
						char c=chars.charAt(cycleIndex);
						if (inputMode==2||autoCapitalize) c=Character.toUpperCase(c);
						charWidth=font.charWidth(c);
						pendingChar = c;
						if (max==1) this.insertChar(c, true, true);
						else insertChar(c, beginCycle, false);
						return true;
					}
				} else return false;
			}
		return false;
	}
	protected boolean handleDelete(int keyCode, int action) {
		if (this.uneditable) return false;
		if (this.text!=null&&this.text.length()>0) {
			return deleteChar();
		}
		return false;
	}
	protected boolean handleHashKey(int key, int action) {
		if (key!=Canvas.KEY_POUND||numeric||this.uneditable) return false;
		// if autocaps is active, disable it before moving forward
		if (autoCapitalize&&inputMode==0) autoCapitalize=false;
		else {
			// '#' cycles modes 0, 1, 2, 3 and back to 0; while autocaps is armed in mode 0 the
			// first press only disarms it.
			++inputMode;
		}
		if (inputMode>3) inputMode=0;
		updateIndicator();
		if (pendingChar!=emptyChar) commitChar();
		if (inputMode==1) autoCapitalize=true;
		else autoCapitalize=false;
		return true;
	}
	protected boolean handleNavigation(int keyCode, int action) {
		if (this.fullLines==null) {
			return false;
		}
		char pendingChar = this.pendingChar;
		boolean hasPending = pendingChar != emptyChar;
		if (hasPending) commitChar();
		if (this.getScreen().isFallbackKey(keyCode, action)&&defaultCommand!=null) {
			if (this.menuListener!=null) {
				this.menuListener.onCommand(defaultCommand, this);
				return true;
			}
		}
		if (action==Canvas.UP&&keyCode!='2') {
			if (lineIndex==0) return false;
			--lineIndex;
			cursorY-=lineHeight;
			scrollY=cursorY;
			String currentLine=fullLines[lineIndex];
			int lineCaret=this.lineCaret;
			layoutLine(currentLine, lineCaret);
			// Moving up keeps the column where possible: with fullLines {"abc ", "de"} and the caret
			// at column 1 of line 1 (caretPos 5), layoutLine("abc ", 1) leaves lineCaret 1 and
			// caretPos drops by 1 + (4 - 1) = 4 to 1.
			this.caretPos-=lineCaret+(currentLine.length()-this.lineCaret);
			scrollX=0;
			scrollY=lineIndex*lineHeight;

			return true;
		}
		if (action==Canvas.DOWN&&keyCode!='8') {
			if (this.lines==null||lineIndex>=lines.length-1) return false;
			int length=currentLine.length();
			++lineIndex;
			cursorY+=this.lineHeight;
			scrollY=cursorY;
			int lineCaret=this.lineCaret;
			// diff is the rest of the old line after the caret; adding the new column gives the
			// new caretPos. From "abc " column 1 (caretPos 1) down to "de": 1 + 3 + 1 = 5. A
			// column past the shorter line is clamped by layoutLine.
			int diff=length-lineCaret;
			layoutLine(fullLines[lineIndex], lineCaret);
			this.caretPos+=diff+this.lineCaret;
			scrollY=lineIndex*lineHeight;
			return true;
		}
		if (action==Canvas.LEFT&&keyCode!='4') {
			int lineCaret=this.lineCaret;
			if (lineCaret>0){
				--caretPos;
				layoutLine(currentLine, lineCaret-1);				
				return true;
			}
			else if (lineIndex>0) {
				--lineIndex;
				String currentLine=fullLines[lineIndex];
				int length=currentLine.length();
				// keep the caret before a trailing newline
				if (currentLine.charAt(length - 1)=='\n') { --caretPos; --length; }
				layoutLine(currentLine, length);
				cursorY-=lineHeight;
				scrollY=cursorY;
				return true;
			}
		}
		else if (action==Canvas.RIGHT&&keyCode!='6') {
			if (hasPending) return true;

			boolean lineBreak=lineCaret<currentLine.length()
			&&currentLine.charAt(lineCaret)=='\n';

			if (lineCaret<currentLine.length()&&!lineBreak) {
				lineCaret+=1;
				caretPos+=1;
				layoutLine(currentLine, lineCaret);
				return true;
			}
			else if (lineIndex<fullLines.length-1){
				lineIndex+=1;
				// The caret steps over the newline that ends the line, as RIGHT cannot land on it.
				if (lineBreak) ++caretPos;
				currentLine=fullLines[lineIndex];
				if (hasPending) {
					if (password) cursorX=measureWidth("*");
					else cursorX=measureWidth(String.valueOf(pendingChar));
					lineCaret=1;
				}
				else layoutLine(currentLine, 0);
				cursorY+=lineHeight;
				scrollY=cursorY;
				return true;
			}
			else if (hasPending) {
				if (password) cursorX+=measureWidth("*");
				else cursorX+=charWidth;
				++lineCaret;
				++caretPos;
				return true;
			}
		}
		return false;
	}
	protected boolean handleKeyRepeat(int key, int action) {
		if (key>='0'&&key<='9') {
			if (numeric||inputMode==3) {
				// holding 0 at the start of a numeric field enters the international prefix
				if (key=='0'&&inputMode==3&&(caretPos==0||"0".equals(this.text))) {
					String text=getInputText();
					if (text.length()>0&&text.charAt(0)=='0') text=text.substring(1);
					setInputText("+"+text);
					return true;
				}
				return false;
			}

			// holding a digit key types the digit itself
			int len=this.text==null?0:this.text.length();
			if (!uneditable&&len<=this.maxSize) {
				this.lastKeyTime=System.currentTimeMillis();
				char c=Integer.toString(key-'0').charAt(0);
				charWidth=font.charWidth(c);
				// Holding a digit in text mode replaces the pending character with the digit
				// itself, once per hold.
				if (c!=this.pendingChar) {
					this.pendingChar=c;
					insertChar(c, false, false);
				}
				return true;
			}
		}
		if (key==-8) {
			// Repeats only count while there is something before the caret; toggleCursor acts on
			// each third count.
			if (this.caretPos>0&&this.text!=null) {
				++this.backspaceCount;
			}
		}
		return super.handleKeyRepeat(key, action);
	}
	protected boolean handleKeyRelease(int keyCode, int action) {
		keyHeld=false;
		// Releasing any key ends a held backspace; '#' switches mode on release, not on press.
		backspaceCount=0;
		boolean backspace=keyCode==-8;
		if (keyCode!=Canvas.KEY_POUND||numeric||this.uneditable) {
			return keyHandled||backspace?true:super.handleKeyRelease(keyCode, action);
		}
		hashPressTime=-1;
		return (handleHashKey(keyCode, action))||backspace;
	}
	protected boolean handleLeftSoftKey(int key, int action) {
		if (getScreen().isSoftLeftKey(key, action)) {
			return this.performAction();
		}
		return false;
	}
	protected boolean handleRightSoftKey(int key, int action) {
		if (getScreen().isSoftRightKey(key, action)) {
			clearText();
			show();
			return true;
		}
		return false;
	}
	private synchronized boolean deleteChar() {
		String text;
		if (this.password) text=this.rawText;
		else text=this.text;
		int pos=this.caretPos;
		if (this.pendingChar!=emptyChar) {
			// drop the uncommitted multi-tap character
			String str=text.substring(0, pos)+text.substring(pos+1);
			this.pendingChar=emptyChar;
			this.caretPos=pos;
			setInputText(str);
			return true;
		} else if (pos>0) {
			--pos;
			String str=text.substring(0, pos)+text.substring(pos+1);
			this.caretPos=pos;
			setInputText(str);
			if (showCharCount) updateIndicator();
			notifyChanged();
			return true;
		}
		return false;
	}
	public void show() {
		if (this.textBox==null) createTextBox();
		if (Constants.sharedKeypad!=null) screen=Constants.sharedKeypad;
		else if (screen==null) screen=getScreen();
		ScreenCanvas.setCurrent(Constants.display, this.textBox);
	}
	public void commandAction(Command c, Displayable d) {
		// Back restores the editor to the current text (the real one of a password field); OK
		// stores the edited text and moves the caret to its end.
		if (c==Constants.backCommand) textBox.setString(getInputText());
		else if (!this.uneditable) {
			setInputText(textBox.getString());
			this.setCaretPosition(this.getLength());
			notifyChanged();
		}
		ScreenCanvas.setCurrent(Constants.display, this.screen);
	}
	public void onCommand(Command command, Item itemData) {
		if (command==switchKeyboardCommand) {
			fullKeyboard=!fullKeyboard;
		}
	}
	protected void removeFocusStyle(LayoutData layoutData) {
		super.removeFocusStyle(layoutData);
		if (this.screen!=null) screen.setStatus(null);
		// Leaving or restyling the field commits a pending character so it is kept.
		if (emptyChar!=pendingChar) {
			commitChar();
			notifyChanged();
		}
	}
	protected LayoutData applyFocusStyle(LayoutData next, int key) {
		if (this.editable) {
			updateIndicator();
			// place the caret at the end of the text
			setCaretPosition(getInputText().length());
		}
		return super.applyFocusStyle(next, key);
	}
	private boolean indicatorVisible=true;
	public void setIndicatorVisible(boolean visible) {
		indicatorVisible=visible;
	}
	/** Set once a field standing outside the screen's list (a list's filter field) is made live. */
	public boolean active;
	/** Makes such a field live: shown, with a blinking caret; indicator tells whether its input mode shows in the HUD. */
	public void setActive(boolean indicator) {
		active=true;
		setIndicatorVisible(indicator);
		onShow();
	}
	public int getCaretPosition() {
		return caretPos;
	}
	/** Puts the caret at position and shifts the text sideways by offset pixels (0 shows it from its start). */
	public void setCaret(int position, int offset) {
		setCaretPosition(position);
		overflowOffset=offset;
	}
	protected void onRefresh() {
		super.onRefresh();
	}
	protected void onHide() {
		if (pendingChar!=emptyChar) {
			commitChar();
		}
		super.onHide();
	}
}
