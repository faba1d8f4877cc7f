/*
 * Abstract full-screen MIDP canvas that stacks a title, an optional footer and subtitle, a
 * scrolling item list with a scroll bar, and a command bar along the bottom, and routes key and
 * pointer input through them. Layout is lazy: initLayout runs on the first showNotify or paint
 * that sees a non-zero size and sets laidOut. After that, layoutBody runs again whenever the
 * title, footer, subtitle or command bar height changes. Input handlers set inputBusy, so repaint
 * requests made while they run are deferred and flushed by one refresh at the end of the event.
 * paint, renderFrame and the key press and release handlers all serialise on the private lock.
 * Subclasses supply getDefaultTitle and may override the dispatch hooks, the pointer hooks and
 * getSubItems.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen extends Canvas implements CanvasListener {
    /**
     * Rebuilt by setTitleText on every title change; null when the screen has no title, and
     * titleHeight is then 0.
     */
    protected Item titleItem;
    private boolean reversed;
    /**
     * Sub-style 2 of the current style, applied to a new title item when no explicit title style
     * is given.
     */
    private LayoutData defaultStyle;
    private Item footerItem;
    protected int footerHeight;
    protected int titleHeight;
    protected RectPainter backdrop;
    protected Decoration border;
    /**
     * Active layout data; applyStyle calls release on it when a different style replaces it.
     */
    protected LayoutData style;
    /**
     * Height of the area above the command bar; commandBar.y is kept equal to it.
     * setFullScreenMode switches it between screenHeight and fullHeight.
     */
    protected int contentHeight;
    /**
     * Content height used outside full-screen mode; setFullScreenMode restores contentHeight from
     * it.
     */
    protected int fullHeight;
    protected int screenWidth;
    protected String screenName;
    private CommandForwarder commandDispatcher;
    protected ItemList itemList;
    /**
     * The four alignment and two expand flags are derived from style.flags in applyStyle and are
     * read by paint and paintBody when placing the frame and the list.
     */
    private boolean centered;
    private boolean rightAligned;
    private boolean topAligned;
    private boolean bottomAligned;
    private boolean expandHeight;
    private boolean expandWidth;
    /**
     * False until initLayout completes with a non-zero size; most geometry work is skipped until
     * it is set.
     */
    boolean laidOut;
    protected int screenHeight;
    /**
     * Height the command bar last measured at; content height is the screen height minus this.
     */
    protected int softKeyHeight;
    private boolean noSoftKeyPad;
    /**
     * Lowest-priority-value OK command, run by keyReleased for an unhandled FIRE.
     */
    private Command primaryCommand;
    private final CommandBar commandBar;
    /**
     * Returned by getCurrentItem only when the screen has no item list.
     */
    Item currentItem;
    protected final ScrollBarItem scrollBar;
    private boolean titleVisible;
    private TextItem subtitle;
    private boolean subtitleVisible;
    protected int subtitleHeight;
    private boolean autoScroll;
    /**
     * Body rectangle computed by layoutBody; paintBody clips to it, and the scroll bar is drawn
     * only when the list is taller than bodyHeight.
     */
    protected int bodyX;
    protected int bodyY;
    protected int bodyWidth;
    protected int bodyHeight;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;
    /**
     * When set from the style, showNotify records the previously shown screen as parentScreen, and
     * paint draws that screen underneath with a shade over it.
     */
    private boolean showPopup;
    /**
     * Screen painted beneath this one in popup mode.
     */
    private CanvasListener parentScreen;
    private RectPainter shade;
    protected ScreenCallback eventListener;
    /**
     * Set by fireEvent and cleared by the finally blocks of keyPressed and pointerPressed,
     * limiting the event listener to one call per press.
     */
    private boolean commandPending;
    protected ComponentListener itemListener;
    /**
     * Shared by paint, renderFrame, keyPressed and keyReleased so that drawing and key handling do
     * not interleave.
     */
    private final Object lock;
    /**
     * Commands added by setDynamicCommands that were not already in the bar, so only they are
     * removed again.
     */
    private ObjectList dynamicCommands;
    protected long lastInputTime;
    /**
     * True while an input handler runs; repaintScreen then only sets repaintPending.
     */
    protected boolean inputBusy;
    /**
     * Set when a repaint was requested during input handling; the handler refreshes once at its
     * end and clears it.
     */
    protected boolean repaintPending;
    /**
     * Consumed by paint, which re-runs layoutBody once and clears it.
     */
    protected boolean needsLayout;
    private CommandListener userCommandListener;
    private boolean paused;
    /**
     * Soft key accepted by the command bar on press, with its press time, watched by renderFrame
     * for a long press.
     */
    protected int lastKeyCode;
    protected long keyDownTime;
    
    /**
     * Delegates with no style, so initLayout later builds one through Constants.createStyle.
     */
    public BaseScreen(String name, boolean hasItemList) {
        this(name, null, hasItemList);
    }
    
    /**
     * Differs from the three-argument constructor only in parameter order.
     */
    public BaseScreen(String name, boolean hasItemList, LayoutData style) {
        this(name, style, hasItemList);
    }
    
    /**
     * The lock is assigned last, and sizeChanged treats a null lock as construction not finished.
     * The title is set before any layout, so setTitleText only builds the TextItem here and
     * measures nothing.
     */
    public BaseScreen(String name, LayoutData style, boolean hasItemList) {
        this.scrollBar = new ScrollBarItem(Constants.bodyStyle);
        this.titleVisible = true;
        (this.scrollBar).owner = this;
        if (hasItemList) {
            this.itemList = new ItemList(true);
            this.itemList.owner = this;
            this.itemList.spanning = true;
        }
        this.style = style;
        this.commandDispatcher = new CommandForwarder(this);
        this.commandBar = new CommandBar(this, Constants.commandStyle);
        this.setTitle(name);
        this.lock = new Object();
    }
    
    /**
     * Sets the screen geometry for the given size and lays out the body, leaving laidOut true. A
     * zero width or height returns before laidOut is set, so the next paint or showNotify tries
     * again.
     */
    private void initLayout(final int width, final int height) {
        int startUpdateThread = 0;
        if (height == 0 || width == 0) {
            return;
        }
        this.contentHeight = height;
        this.fullHeight = height;
        this.screenHeight = height;
        this.screenWidth = width;
        // The update thread is shared through Constants and created by whichever screen lays out
        // first; it is started only at the end, after laidOut is true.
        if (Constants.updateThread == null) {
            Constants.updateThread = new UpdateThread();
            startUpdateThread = 1;
        }
        if (this.style != null) {
            this.applyStyle(this.style);
        }
        // Without an explicit style, the screen name comes from getDefaultTitle and a style built
        // by Constants.createStyle is applied; with one, the name is the style's title.
        if (this.style == null) {
            this.screenName = this.getDefaultTitle();
            this.applyStyle(Constants.createStyle(this));
        }
        else {
            this.screenName = this.style.title;
        }
        final int softKeyHeight = this.commandBar.measureHeight(this.screenWidth, this.screenHeight);
        this.softKeyHeight = softKeyHeight;
        // reservedHeight preserves any gap between fullHeight and contentHeight while the command
        // bar's height is taken off. Example: a 240x320 screen with a 30-pixel bar and no gap
        // gives fullHeight 290 and contentHeight 290.
        final int reservedHeight = this.fullHeight - this.contentHeight;
        this.fullHeight = this.screenHeight - softKeyHeight;
        this.contentHeight = this.fullHeight - reservedHeight;
        if (this.itemList != null) {
            this.itemList.owner = this;
        }
        // The title is measured inside the side margins and both border edges.
        int innerWidth = this.screenWidth - this.leftMargin - this.rightMargin;
        if (this.border != null) {
            innerWidth -= this.border.thickness << 1;
        }
        if (this.titleItem != null) {
            this.titleHeight = this.titleItem.measureHeight(innerWidth, innerWidth);
        }
        // The command bar sits directly below the content area.
        this.commandBar.y = this.contentHeight;
        if (this.subtitle != null) {
            this.subtitleHeight = this.subtitle.measureHeight(this.screenWidth, this.screenWidth);
            this.subtitleVisible = true;
        }
        this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
        // Laying out the body can change what the command bar measures, so it is measured again.
        // If the height moved, the content height and the body are redone once, this time from
        // screenHeight alone.
        final int measureHeight = this.commandBar.measureHeight(this.screenWidth, this.screenHeight);
        if (measureHeight != this.softKeyHeight) {
            this.softKeyHeight = measureHeight;
            this.contentHeight = this.screenHeight - measureHeight;
            this.commandBar.y = this.contentHeight;
            this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
        }
        this.laidOut = true;
        if (startUpdateThread != 0) {
            Constants.updateThread.start();
        }
    }
    
    /**
     * Only screens whose style sets one of the expand flags are re-laid out after a command; paint
     * consumes needsLayout on its next call.
     */
    protected void requestLayout() {
        if (this.expandHeight || this.expandWidth) {
            this.needsLayout = true;
        }
    }
    
    /**
     * During an input handler the refresh is deferred: repaintPending is set, and the handler
     * issues one refresh when it finishes.
     */
    protected void repaintScreen() {
        if (this.inputBusy) {
            this.repaintPending = true;
            return;
        }
        ScreenCanvas.refresh(this);
    }
    
    /**
     * Unlike repaintScreen, a region request made while input is being handled is dropped, not
     * deferred.
     */
    protected void repaintRegion(final int x, final int y, final int width, final int height) {
        if (this.inputBusy) {
            return;
        }
        ScreenCanvas.refreshRegion(this, x, y, width, height);
    }
    
    /**
     * Computes the body rectangle inside the margins and border, below the title, footer and
     * subtitle, and positions the item list and scroll bar in it. Example: width 240, side margins
     * 4 and border 2 give listWidth 240-8-4 = 228 and left 6. Height 290 with top and bottom
     * margins 4 and a 20-pixel title gives listY 26 and height 290-8-4-20 = 258. A width or height
     * below 1 leaves the previous layout untouched.
     */
    protected void layoutBody(final int x, final int y, int width, int height) {
        if (width < 1 || height < 1) {
            return;
        }
        int innerWidth = this.screenWidth - this.leftMargin - this.rightMargin;
        if (this.border != null) {
            innerWidth -= this.border.thickness << 1;
        }
        if (this.titleItem != null) {
            this.titleHeight = this.titleItem.measureHeight(innerWidth, innerWidth);
        }
        // The footer is placed directly under the title; paint moves its y again to where it is
        // actually drawn.
        if (this.footerItem != null) {
            (this.footerItem).x = this.leftMargin;
            (this.footerItem).y = this.titleHeight;
            this.footerHeight = this.footerItem.measureHeight(innerWidth, innerWidth);
        }
        int left = x + this.leftMargin;
        int listWidth = width - (this.leftMargin + this.rightMargin);
        int top = y + this.topMargin;
        int innerHeight = height - (this.topMargin + this.bottomMargin);
        if (this.border != null) {
            final int thickness = this.border.thickness;
            listWidth -= thickness << 1;
            innerHeight -= thickness << 1;
            left += thickness;
            top += thickness;
        }
        int listY = top + (this.titleHeight + this.footerHeight + this.subtitleHeight);
        height = innerHeight - (this.titleHeight + this.footerHeight + this.subtitleHeight);
        if (this.itemList != null) {
            // The scroll bar's width is taken off only when the list, measured at the narrower
            // width, is taller than the body. With a 6-pixel bar and listWidth 228, a list taller
            // than 258 at width 222 leaves listWidth 222 and the bar at x 6+222 = 228. A fixed
            // scroll bar reserves nothing.
            this.scrollBar.maxHeight = height;
            int measureOverflow = this.scrollBar.measureOverflow(listWidth, listWidth);
            if (this.scrollBar.fixed) {
                measureOverflow = 0;
            }
            if (this.itemList.measureHeight(listWidth - measureOverflow, listWidth - measureOverflow) > height) {
                listWidth = listWidth - measureOverflow;
            }
            else if (measureOverflow != 0) {
                this.itemList.resetLayout();
            }
        }
        (this.scrollBar).x = left + listWidth;
        this.bodyX = left;
        this.bodyY = listY;
        this.bodyWidth = listWidth;
        this.bodyHeight = height;
        if (this.itemList != null) {
            (this.itemList).x = left;
            (this.itemList).y = listY;
            this.itemList.setHeight(height);
        }
    }
    
    /**
     * Runs on each show. It lays out on the first show, picks the screen to draw underneath in
     * popup mode, notifies sub-items, list and title, and re-lays out any part whose laidOut flag
     * was cleared. The exception handler covers only this part; the steps after it, including
     * becoming Constants.currentScreen, run even if layout failed.
     */
    public void showNotify() {
        try {
            if (!this.laidOut) {
                this.initLayout(this.getScreenWidth(), this.getScreenHeight());
            }
            if (this.showPopup) {
                // The shade is recreated on every show and dropped again in hideNotify.
                this.shade = new PixelBuffer(-1442840576);
                // If the canvas already shows this screen, Constants.currentScreen still holds the
                // last screen that ran showNotify, since this method updates it only further down.
                Displayable displayable = ScreenCanvas.getCurrent(Constants.display);
                if (displayable == this) {
                    displayable = Constants.currentScreen;
                }
                if (displayable != this && displayable instanceof CanvasListener) {
                    BaseScreen parentScreen;
                    if (displayable instanceof BaseScreen) {
                        parentScreen = (BaseScreen)displayable;
                    }
                    else {
                        parentScreen = null;
                    }
                    // If the previous screen's parent chain leads back here, show over this screen's own parent instead
                    findParent: {
                        if (parentScreen != null) {
                            BaseScreen ancestor = parentScreen;
                            do {
                                if (ancestor == null || !(ancestor.parentScreen instanceof BaseScreen)) {
                                    break findParent;
                                }
                                ancestor = (BaseScreen)ancestor.parentScreen;
                            } while (ancestor != this);
                            displayable = (Displayable)ancestor.parentScreen;
                            if (displayable instanceof BaseScreen) {
                                parentScreen = (BaseScreen)displayable;
                            }
                            else {
                                parentScreen = null;
                            }
                        }
                    }
                    // When this screen already has a parent and the candidate is a BaseScreen, the
                    // candidate becomes the parent, unless its own parent is this screen. In that
                    // case the candidate's link is cut so the two do not point at each other.
                    // Otherwise the displayable itself becomes the parent.
                    if (this.parentScreen != null && parentScreen != null) {
                        if (parentScreen.parentScreen != this) {
                            this.parentScreen = parentScreen;
                        }
                        else {
                            parentScreen.parentScreen = null;
                        }
                    }
                    else {
                        this.parentScreen = (CanvasListener)displayable;
                    }
                }
            }
            // Sub-items are given this screen as owner on every show, before their onShow.
            final Item[] subItems = this.getSubItems();
            for (int i = 0; i < subItems.length; ++i) {
                final Item item = subItems[i];
                item.owner = this;
                item.onShow();
            }
            if (this.itemList != null) {
                this.itemList.onShow();
            }
            if (this.titleItem != null) {
                this.titleItem.onShow();
            }
            // Parts flagged as not laid out, for example by sizeChanged or applyStyle, are laid
            // out again at the current inner width, followed by the body.
            if (this.laidOut) {
                final int innerWidth = this.screenWidth - (this.leftMargin + this.rightMargin);
                if (!this.commandBar.laidOut) {
                    this.commandBar.layout(this.screenWidth, this.screenWidth);
                }
                if (this.itemList != null && !this.itemList.laidOut) {
                    this.itemList.layout(innerWidth, innerWidth);
                }
                if (this.titleItem != null && !this.titleItem.laidOut) {
                    this.titleItem.layout(innerWidth, innerWidth);
                }
                this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
            }
        }
        catch (Exception ex) {}
        Constants.currentScreen = this;
        HudRenderer.setScreen(this);
        if (this.backdrop != null) {
            this.backdrop.onShow();
        }
        if (this.border != null) {
            this.border.onShow();
        }
        // Showing counts as input activity, so the idle time restarts here.
        this.lastInputTime = System.currentTimeMillis();
        this.paused = false;
    }
    
    /**
     * Clearing the long-press state first stops a key held while the screen leaves from firing a
     * release later from renderFrame.
     */
    public void hideNotify() {
        this.lastKeyCode = 0;
        this.keyDownTime = 0L;
        this.shade = null;
        final Item[] subItems = this.getSubItems();
        for (int i = 0; i < subItems.length; ++i) {
            subItems[i].onHide();
        }
        if (this.itemList != null) {
            this.itemList.onHide();
        }
        if (this.titleItem != null) {
            this.titleItem.onHide();
        }
        // The HUD is detached only while its status item belongs to this screen, so hiding does
        // not detach a HUD another screen has already taken.
        if (HudRenderer.statusItem != null && HudRenderer.statusItem.owner == this) {
            HudRenderer.setScreen(null);
        }
        if (this.backdrop != null) {
            this.backdrop.onHide();
        }
        if (this.border != null) {
            this.border.onHide();
        }
    }
    
    /**
     * Copies backdrop, border, margins and alignment flags from the style and passes it on to the
     * item list; it does not re-run layoutBody itself.
     */
    public void applyStyle(final LayoutData style) {
        // The previous style is released only when a different, non-null one replaces it;
        // reapplying the same object keeps it.
        if (style != this.style && this.style != null) {
            this.style.release();
        }
        this.style = style;
        this.backdrop = style.backdrop;
        this.border = style.border;
        this.topMargin = style.topMargin;
        this.bottomMargin = style.bottomMargin;
        final int sideMargin = style.sideMargin;
        this.rightMargin = sideMargin;
        this.leftMargin = sideMargin;
        if (this.itemList != null) {
            this.itemList.applyStyle(style, true);
        }
        // Each pair is tested against its full mask, so 0x30 sets topAligned while 0x20 alone sets
        // bottomAligned, and 0x3 sets centered while 0x2 alone sets rightAligned. A value such as
        // 0x10 sets neither vertical flag.
        this.topAligned = ((style.flags & 0x30) == 0x30);
        this.bottomAligned = (!this.topAligned && (style.flags & 0x20) == 0x20);
        this.centered = ((style.flags & 0x3) == 0x3);
        this.rightAligned = (!this.centered && (style.flags & 0x2) == 0x2);
        this.expandHeight = ((style.flags & 0x400) == 0x400);
        this.expandWidth = ((style.flags & 0x1000) == 0x1000);
        this.defaultStyle = (LayoutData)style.getSubStyle(2);
        if (this.defaultStyle != null && this.titleItem != null) {
            this.titleItem.applyStyle(this.defaultStyle);
            if (this.laidOut) {
                final int innerWidth = this.screenWidth - this.leftMargin - this.rightMargin;
                this.titleHeight = this.titleItem.measureHeight(innerWidth, innerWidth);
            }
        }
        else if (this.titleItem != null && this.titleItem.laidOut) {
            this.titleItem.laidOut = false;
            if (this.laidOut) {
                final int innerWidth = this.screenWidth - this.leftMargin - this.rightMargin;
                this.titleHeight = this.titleItem.measureHeight(innerWidth, innerWidth);
            }
        }
        // These optional entries keep the current value when the style returns null for them.
        final Boolean autoScroll = style.getBoolean(87);
        if (autoScroll != null) {
            this.autoScroll = autoScroll;
        }
        final Boolean showPopup = style.getBoolean(116);
        if (showPopup != null) {
            this.showPopup = showPopup;
        }
    }
    
    /**
     * Time-based rendering pass that gathers changed areas in boundingBox; it does nothing before
     * layout and discards exceptions. It also turns a held soft key into a long press. Example: a
     * key pressed at 1000 and a frame at 1450 give 450 > 400, so keyReleased fires here. That
     * zeroes keyDownTime, so the later real release is ignored.
     */
    public void renderFrame(final long timenow, final BoundingBox boundingBox) {
        if (!this.laidOut) {
            return;
        }
        // Uses the same lock as paint and the key handlers; the keyReleased call below locks it
        // again, which Java monitors allow because they are reentrant.
        synchronized (this.lock) {
            try {
                // The scroll offset is captured before rendering, so a change made during the pass
                // adds the scroll bar's rectangle to the box.
                final int scrollOffset = (this.itemList != null) ? this.itemList.scrollOffset : 0;
                // Transparent screens always mark the whole screen as changed.
                if (this.isTransparent()) {
                    boundingBox.include(0, 0, this.screenWidth, this.screenHeight);
                }
                if (this.backdrop != null) {
                    this.backdrop.render(this, null, timenow, boundingBox);
                }
                if (this.border != null) {
                    this.border.render(this, null, timenow, boundingBox);
                }
                this.commandBar.render(timenow, boundingBox);
                if (this.itemList != null) {
                    this.itemList.render(timenow, boundingBox);
                }
                if (this.titleItem != null) {
                    this.titleItem.render(timenow, boundingBox);
                }
                if (HudRenderer.statusItem != null && HudRenderer.isVisible()) {
                    HudRenderer.statusItem.render(timenow, boundingBox);
                }
                this.scrollBar.render(timenow, boundingBox);
                if (this.itemList != null && this.itemList.scrollOffset != scrollOffset) {
                    boundingBox.include(this.scrollBar.x, this.scrollBar.y, this.scrollBar.width, this.scrollBar.height);
                }
                // Read once into locals so the check and the call use the same pair.
                final int lastKeyCode = this.lastKeyCode;
                final long keyDownTime = this.keyDownTime;
                if (keyDownTime != 0L && lastKeyCode != 0 && timenow - keyDownTime > 400L) {
                    this.keyReleased(lastKeyCode);
                }
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Subclasses returning true make every renderFrame include the full screen in the bounding
     * box.
     */
    public boolean isTransparent() {
        return false;
    }
    
    /**
     * Paints the whole screen under the lock in a fixed order, each part over the earlier ones: a
     * popup's parent and shade, then the frame background, title, footer, body, scroll bar,
     * subtitle, border, HUD and command bar.
     */
    public void paint(final Graphics graphics) {
        if (this.paused) {
            return;
        }
        // The first paint with a usable size runs initLayout; after that, a pending needsLayout is
        // handled here once.
        if (!this.laidOut) {
            this.initLayout(this.getScreenWidth(), this.getScreenHeight());
        }
        else if (this.needsLayout) {
            this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
            this.needsLayout = false;
        }
        synchronized (this.lock) {
            // In popup mode the parent screen is painted in full first, then the shade is drawn
            // over the whole screen.
            if (this.showPopup && this.parentScreen != null) {
                this.parentScreen.paint(graphics);
                if (this.shade != null) {
                    this.shade.paint(0, 0, this.screenWidth, this.screenHeight, graphics);
                }
            }
            int thickness = 0;
            if (this.border != null) {
                thickness = this.border.thickness;
            }
            // The frame is the screen inside the margins and border. Example: a 240x320 screen
            // with margins 4 and border 2 gives frameWidth 228, frameLeft 6, frameRight 234,
            // innerHeight 308 and frameTop 6; a 30-pixel bar then leaves frameHeight 278.
            int frameWidth = this.screenWidth - this.leftMargin - this.rightMargin - (thickness << 1);
            int frameLeft = this.leftMargin + thickness;
            int frameRight = frameLeft + frameWidth;
            int innerHeight = this.screenHeight - this.topMargin - this.bottomMargin - (thickness << 1);
            int frameTop = this.topMargin + thickness;
            final int barHeight = this.commandBar.measureHeight(this.screenWidth, this.screenHeight);
            int frameHeight = innerHeight - barHeight;
            // With expandHeight the frame narrows to the list's measured width and is placed by
            // the horizontal flags. A shift binds looser than subtraction, so inset is (frameRight
            // - frameLeft - frameWidth) >> 1: from 6..234 with width 100, inset 64 gives 70..170.
            if (this.expandHeight) {
                int listWidth = this.bodyWidth;
                if (this.itemList != null) {
                    listWidth = this.itemList.measureWidth(frameWidth, frameWidth);
                    // A title wider than the narrowed list is remeasured at the list width.
                    if (this.titleItem != null && this.titleItem.width > listWidth) {
                        this.titleHeight = this.titleItem.measureHeight(listWidth, listWidth);
                    }
                }
                frameWidth = listWidth;
                if (this.rightAligned) {
                    frameLeft = frameRight - frameWidth;
                }
                else if (this.centered) {
                    final int inset = frameRight - frameLeft - frameWidth >> 1;
                    frameLeft += inset;
                    frameRight -= inset;
                }
                else {
                    frameRight = frameLeft + frameWidth;
                }
            }
            // With expandWidth the frame height becomes the list height, capped at bodyHeight,
            // plus the title. bottomAligned puts the frame one pixel above the bottom margin, and
            // topAligned centres it as (contentHeight - (bottomMargin + topMargin + frameHeight))
            // >> 1.
            if (this.expandWidth) {
                int listHeight = this.bodyHeight;
                if (this.itemList != null) {
                    final int listMeasured = this.itemList.measureHeight(frameWidth, frameWidth);
                    if (listMeasured < listHeight) {
                        listHeight = listMeasured;
                    }
                }
                frameHeight = listHeight + this.titleHeight;
                if (this.bottomAligned) {
                    frameTop = this.contentHeight - (this.bottomMargin + frameHeight + 1);
                }
                else if (this.topAligned) {
                    frameTop = this.contentHeight - (this.bottomMargin + this.topMargin + frameHeight) >> 1;
                }
            }
            final int clipY = graphics.getClipY();
            int backHeight = frameHeight;
            int backY = frameTop + thickness;
            // The background runs on under the command bar unless the soft key pad is suppressed
            // or there is a bottom margin.
            if (!this.noSoftKeyPad && this.bottomMargin == 0) {
                backHeight += this.commandBar.measureHeight(this.screenWidth, this.screenHeight);
            }
            // With reversed set, the background starts below the title and is shortened by its
            // height.
            if (this.reversed) {
                backHeight -= this.titleHeight;
                backY += this.titleHeight;
            }
            if (this.backdrop != null) {
                this.backdrop.paint(frameLeft, backY, frameWidth, backHeight, graphics);
            }
            else {
                // Without a backdrop the frame is filled with a fixed colour.
                graphics.setColor(16777215);
                graphics.fillRect(frameLeft, backY, frameWidth, backHeight);
            }
            int contentY = frameTop;
            if (this.titleItem != null && this.titleVisible) {
                // The title is painted only when the clip reaches above its bottom edge; a clip
                // lying wholly below it skips the title.
                if (clipY < frameTop + this.titleHeight) {
                    this.titleItem.paint(frameLeft, frameTop, frameLeft, frameRight, graphics);
                }
                contentY = frameTop + this.titleHeight;
            }
            if (this.footerItem != null) {
                this.footerItem.paint(frameLeft, contentY, frameLeft, frameRight, graphics);
                (this.footerItem).y = contentY;
                contentY += this.footerHeight;
            }
            // The subtitle's y is taken before the body is painted, right under the title and
            // footer.
            final int subtitleY = contentY;
            this.paintBody(graphics);
            // The scroll bar appears only when the list is taller than the body; its x is
            // frameRight minus the value measureScrolled returns for the current scroll state.
            if (this.itemList != null && this.itemList.height > this.bodyHeight) {
                this.scrollBar.x = frameRight - this.scrollBar.measureScrolled(frameWidth, this.bodyHeight, this.itemList.height, this.itemList.scrollOffset, this.itemList.topPadding, this.itemList.bottomPadding, this.itemList.focusedIndex, this.itemList.getVisibleHeight());
                this.scrollBar.y = this.itemList.y;
                this.scrollBar.paint(this.scrollBar.x, this.scrollBar.y + thickness, this.scrollBar.x, frameRight, graphics);
            }
            if (this.subtitleVisible) {
                this.subtitle.paint(this.leftMargin, subtitleY, this.leftMargin, frameRight, graphics);
            }
            if (this.border != null) {
                // The border surrounds the frame, grown by its thickness on each side.
                this.border.paint(frameLeft - thickness, frameTop - thickness, frameWidth + (thickness << 1), frameHeight + (thickness << 1), graphics);
            }
            // The HUD is drawn from contentY, the bottom of the title and footer.
            HudRenderer.paint(graphics, contentY, this.screenWidth);
            // The command bar spans the full width starting at contentHeight.
            this.commandBar.paint(0, this.contentHeight, 0, this.screenWidth, graphics);
        }
    }
    
    /**
     * Paints the item list clipped to the body rectangle and restores the caller's clip
     * afterwards. When the list fits within its visibleHeight, topAligned shifts it down by
     * (bodyHeight - listHeight) >> 1 and bottomAligned by the whole spare height; a 258 body and
     * 100 list give 79 or 158. centered and rightAligned shift it by half or all of bodyWidth
     * minus the list width and narrow the span to the list width.
     */
    protected void paintBody(final Graphics graphics) {
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        int bodyY = this.bodyY;
        int bodyX = this.bodyX;
        final int bodyHeight = this.bodyHeight;
        int bodyWidth = this.bodyWidth;
        final int listHeight = this.itemList.measureHeight(bodyWidth, bodyWidth);
        graphics.clipRect(bodyX, bodyY, bodyWidth, bodyHeight);
        // Nothing is drawn when the clip and the body do not overlap.
        if (graphics.getClipHeight() > 0) {
            if (listHeight <= this.itemList.visibleHeight) {
                if (this.topAligned) {
                    bodyY += bodyHeight - listHeight >> 1;
                }
                else if (this.bottomAligned) {
                    bodyY += bodyHeight - listHeight;
                }
            }
            final int listWidth = this.itemList.width;
            if (this.centered) {
                bodyX += bodyWidth - listWidth >> 1;
                bodyWidth -= bodyWidth - listWidth;
            }
            else if (this.rightAligned) {
                final int offset = bodyWidth - listWidth;
                bodyX += offset;
                bodyWidth -= offset;
            }
            // The list's x and y follow its painted position so the pointer handlers translate
            // against it.
            this.itemList.x = bodyX;
            this.itemList.y = bodyY;
            this.itemList.paint(bodyX, bodyY, bodyX, bodyX + bodyWidth, graphics);
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    /**
     * Returns null when there is no title or the title is not a TextItem.
     */
    public String getTitle() {
        if (this.titleItem == null) {
            return null;
        }
        if (!(this.titleItem instanceof TextItem)) {
            return null;
        }
        return ((TextItem)this.titleItem).getText();
    }
    
    public void setTitle(final String title) {
        this.setTitleText(title, null);
    }
    
    /**
     * Replaces the title with a new TextItem; an explicit titleStyle takes precedence over the
     * style's title sub-style. Null text removes the title and its height. Measuring and relayout
     * happen here only when the screen is laid out and currently displayed; otherwise the next
     * layoutBody measures the new title.
     */
    public void setTitleText(final String text, final LayoutData titleStyle) {
        if (text != null) {
            (this.titleItem = new TextItem(null, text, Constants.titleStyle)).owner = this;
            if (titleStyle != null) {
                this.titleItem.applyStyle(titleStyle);
            }
            else if (this.defaultStyle != null) {
                this.titleItem.applyStyle(this.defaultStyle);
            }
        }
        else {
            this.titleItem = null;
            this.titleHeight = 0;
        }
        if (this.laidOut && ScreenCanvas.isCurrent(this)) {
            if (this.titleItem != null) {
                int innerWidth = this.screenWidth - this.leftMargin - this.rightMargin;
                if (this.border != null) {
                    innerWidth -= this.border.thickness << 1;
                }
                this.titleHeight = this.titleItem.measureHeight(innerWidth, innerWidth);
            }
            this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
            this.repaintScreen();
        }
    }
    
    /**
     * The subtitle item is created on the first call, even for null text. Its height is measured
     * only once the screen has a width; before that, initLayout measures it. A changed height sets
     * needsLayout, which paint handles on its next call, and null text hides the subtitle but
     * keeps the item.
     */
    public void setSubtitle(final String text) {
        if (this.subtitle == null) {
            this.subtitle = new TextItem(null, text, Constants.subtitleStyle);
            this.subtitle.owner = this;
        }
        else {
            this.subtitle.setText(text);
        }
        final int oldHeight = this.subtitleHeight;
        if (text == null) {
            this.subtitleHeight = 0;
            this.subtitleVisible = false;
        }
        else if (this.screenWidth != 0) {
            this.subtitleHeight = this.subtitle.measureHeight(this.screenWidth, this.screenWidth);
            this.subtitleVisible = true;
        }
        if (this.subtitleHeight != oldHeight) {
            this.needsLayout = true;
        }
    }
    
    /**
     * Soft keys that the platform also maps to FIRE are reported as action 0, so they never count
     * as a select press for code that asks this method.
     */
    public int getGameAction(final int keyCode) {
        int gameAction = super.getGameAction(keyCode);
        if (gameAction == Canvas.FIRE && (this.isSoftLeftKey(keyCode, gameAction) || this.isSoftRightKey(keyCode, gameAction))) {
            gameAction = 0;
        }
        return gameAction;
    }
    
    /**
     * Offers a press to the item list first, unless the command bar is active or the key is a
     * FIRE-mapped soft key, and then to the command bar. A soft key the bar accepts is remembered
     * with its press time for the long-press check in renderFrame. lastKeyCode is cleared first,
     * so only such a key is tracked. When the bar sets consumesKeys, an unhandled key stops there.
     */
    public void keyPressed(final int keyCode) {
        this.lastInputTime = System.currentTimeMillis();
        synchronized (this.lock) {
            this.lastKeyCode = 0;
            try {
                this.inputBusy = true;
                // -1 is kept if getGameAction throws, and it matches no Canvas action.
                int gameAction = -1;
                try {
                    gameAction = this.getGameAction(keyCode);
                }
                catch (Exception ex) {}
                boolean active = this.commandBar.active;
                if (gameAction == Canvas.FIRE && this.isAnySoftKey(keyCode, gameAction)) {
                    active = true;
                    gameAction = 0;
                }
                final boolean handled = !active && this.dispatchKey(keyCode, gameAction);
                if (!handled) {
                    if (this.commandBar.handleKeyPress(keyCode, gameAction)) {
                        if (this.isSoftLeftKey(keyCode, gameAction) || this.isSoftRightKey(keyCode, gameAction)) {
                            this.lastKeyCode = keyCode;
                            this.keyDownTime = System.currentTimeMillis();
                        }
                        ScreenCanvas.refresh(this);
                        return;
                    }
                    if (this.commandBar.consumesKeys) {
                        return;
                    }
                }
                // An unhandled key still refreshes if a handler queued a repaint meanwhile.
                if (!handled && !this.repaintPending) {
                    return;
                }
                this.repaintPending = false;
                // Vertical navigation ends any scroll bar drag in progress.
                if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
                    this.scrollBar.endDrag();
                }
                // The event listener is notified once per press; commandPending is cleared again
                // in the finally block.
                this.fireEvent();
                ScreenCanvas.refresh(this);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            finally {
                this.inputBusy = false;
                this.commandPending = false;
            }
        }
    }
    
    /**
     * Repeats of a soft key whose long press already fired (still lastKeyCode, with keyDownTime
     * zeroed) are dropped. Repeats go to the command bar first and reach the item list only while
     * the bar is inactive; unlike keyPressed, this handler does not take the lock.
     */
    public void keyRepeated(final int keyCode) {
        if (keyCode == this.lastKeyCode && this.keyDownTime == 0L) {
            return;
        }
        try {
            this.inputBusy = true;
            this.lastInputTime = System.currentTimeMillis();
            int gameAction = 0;
            try {
                gameAction = this.getGameAction(keyCode);
            }
            catch (Exception ex) {}
            if (this.commandBar.handleKeyRepeat(keyCode, gameAction)) {
                ScreenCanvas.refresh(this);
            }
            else if (!this.commandBar.active) {
                if (!this.dispatchRepeat(keyCode, gameAction) && !this.repaintPending) {
                    return;
                }
                this.repaintPending = false;
                ScreenCanvas.refresh(this);
            }
        }
        finally {
            this.inputBusy = false;
        }
    }
    
    /**
     * Completes the long-press bookkeeping: releasing a key whose long press already fired only
     * clears lastKeyCode, while a normal release zeroes keyDownTime so renderFrame stops watching.
     * While the command bar is active, only the bar sees the release. Otherwise the item list goes
     * first, then the bar, and an unhandled FIRE not from KEY_NUM5 runs primaryCommand.
     */
    public void keyReleased(final int keyCode) {
        boolean handled = false;
        try {
            synchronized (this.lock) {
                if (keyCode == this.lastKeyCode) {
                    if (this.keyDownTime == 0L) {
                        this.lastKeyCode = 0;
                        return;
                    }
                    this.keyDownTime = 0L;
                }
                this.inputBusy = true;
                this.lastInputTime = System.currentTimeMillis();
                int gameAction = 0;
                try {
                    gameAction = this.getGameAction(keyCode);
                }
                catch (Exception ex) {}
                if (this.isCommandBarActive()) {
                    if (this.commandBar.handleKeyRelease(keyCode, gameAction)) {
                        ScreenCanvas.refresh(this);
                    }
                    return;
                }
                handled = this.dispatchKeyRelease(keyCode, gameAction);
                if (!this.isCommandBarActive() && !handled) {
                    handled = this.commandBar.handleKeyRelease(keyCode, gameAction);
                }
                if (!handled && gameAction == Canvas.FIRE && keyCode != Canvas.KEY_NUM5 && this.primaryCommand != null && !this.isCommandBarActive()) {
                    this.dispatchCommand(this.primaryCommand);
                    handled = true;
                }
                // A refresh follows when the release was handled or a repaint was queued
                // meanwhile.
                if (handled || this.repaintPending) {
                    this.repaintPending = false;
                    ScreenCanvas.refresh(this);
                }
            }
        }
        finally {
            this.inputBusy = false;
        }
    }
    
    /**
     * Supplies the screen name when no style was given at first layout.
     */
    protected abstract String getDefaultTitle();
    
    /**
     * Items that receive this screen as owner and get onShow and onHide alongside the list and
     * title; none by default.
     */
    protected Item[] getSubItems() {
        return new Item[0];
    }
    
    /**
     * The default key hooks forward to the item list and report the key as unhandled when there is
     * none.
     */
    protected boolean dispatchKey(final int keyCode, final int gameAction) {
        if (this.itemList == null) {
            return false;
        }
        return this.itemList.handleKeyPress(keyCode, gameAction);
    }
    
    protected boolean dispatchRepeat(final int keyCode, final int gameAction) {
        if (this.itemList == null) {
            return false;
        }
        return this.itemList.handleKeyRepeat(keyCode, gameAction);
    }
    
    protected boolean dispatchKeyRelease(final int keyCode, final int gameAction) {
        if (this.itemList == null) {
            return false;
        }
        return this.itemList.handleKeyRelease(keyCode, gameAction);
    }
    
    /**
     * Calls the event listener at most once between the resets made by the finally blocks of
     * keyPressed and pointerPressed.
     */
    public void fireEvent() {
        if (this.eventListener != null && !this.commandPending) {
            this.commandPending = true;
            this.eventListener.onEvent(this);
        }
    }
    
    /**
     * The listener is held here rather than handed to the Canvas; notifyCommand calls it for
     * commands the items do not take.
     */
    public void setCommandListener(final CommandListener userCommandListener) {
        this.userCommandListener = userCommandListener;
    }
    
    public CommandListener getCommandListener() {
        return this.userCommandListener;
    }
    
    /**
     * Uses the command bar's own style when it has one, else the shared default command style.
     */
    public void addCommand(final Command command) {
        final LayoutData style = this.commandBar.getStyle();
        if (style != null) {
            this.addCommandTo(command, style);
        }
        else {
            this.addCommandTo(command, Constants.defaultCommandStyle);
        }
    }
    
    /**
     * An OK command becomes primaryCommand when none is set or its priority value is lower, since
     * MIDP treats lower values as more important. Example: OK commands of priority 2 then 1 leave
     * the second as primary, and a later one of priority 1 keeps the earlier. A laid-out screen
     * then rechecks the bar height, and a displayed one repaints.
     */
    public void addCommandTo(final Command command, final LayoutData layoutData) {
        if (command.getCommandType() == Command.OK && (this.primaryCommand == null || this.primaryCommand.getPriority() > command.getPriority())) {
            this.primaryCommand = command;
        }
        this.commandBar.addCommand(command, layoutData);
        if (this.laidOut) {
            this.relayoutCommands();
        }
        if (ScreenCanvas.isCurrent(this)) {
            this.repaintScreen();
        }
    }
    
    /**
     * Empties the command bar, then updates layout and repaints like addCommandTo.
     */
    public void refreshCommands() {
        this.commandBar.clear();
        if (this.laidOut) {
            this.relayoutCommands();
        }
        if (ScreenCanvas.isCurrent(this)) {
            this.repaintScreen();
        }
    }
    
    public void removeCommand(final Command command) {
        this.commandBar.removeCommand(command);
        if (this.laidOut) {
            this.relayoutCommands();
        }
        if (ScreenCanvas.isCurrent(this)) {
            this.repaintScreen();
        }
    }
    
    /**
     * Compares the bar's stored height with a fresh measure and moves the content boundary and
     * body only when they differ, so a command that fits the current bar causes no relayout.
     */
    private void relayoutCommands() {
        final int screenWidth = this.screenWidth;
        final int lastHeight = this.commandBar.height;
        final int measureHeight = this.commandBar.measureHeight(screenWidth, this.screenHeight);
        if (measureHeight != lastHeight) {
            this.softKeyHeight = measureHeight;
            this.contentHeight = this.screenHeight - measureHeight;
            this.commandBar.y = this.contentHeight;
            this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
        }
    }
    
    /**
     * Replaces the previous dynamic set with the commands in list. Only commands not already in
     * the bar are added and recorded, so removing the set later leaves commands that were present
     * on their own. A null list just removes the previous set, and iteration stops at the first
     * null element.
     */
    protected void setDynamicCommands(final ObjectList list, final Item currentItem) {
        if (list != null) {
            final Object[] array = list.toArray();
            if (this.dynamicCommands == null) {
                // On first use the record is sized to the array length.
                this.dynamicCommands = new ObjectList(array.length);
            }
            else {
                if (this.dynamicCommands.size() > 0) {
                    this.removeDynamicCommands(currentItem);
                }
                this.dynamicCommands.clear();
            }
            for (int i = 0; i < array.length; ++i) {
                final Command command = (Command)array[i];
                if (command == null) {
                    break;
                }
                if (!this.commandBar.hasCommand(command)) {
                    this.addCommand(command);
                    this.dynamicCommands.add(command);
                }
            }
        }
        else if (this.dynamicCommands != null) {
            this.removeDynamicCommands(currentItem);
            this.dynamicCommands.clear();
        }
        // Set after the earlier commands are removed, which clears a matching current item.
        this.currentItem = currentItem;
        if (ScreenCanvas.isCurrent(this)) {
            this.repaintScreen();
        }
    }
    
    public void onCommandSelected(final Command command) {
    }
    
    /**
     * Takes each recorded dynamic command out of the bar but leaves the record for the caller to
     * clear. An empty bar zeroes softKeyHeight, and currentItem is dropped when it is the given
     * item.
     */
    protected void removeDynamicCommands(final Item item) {
        if (this.dynamicCommands != null) {
            final Object[] array = this.dynamicCommands.toArray();
            for (int i = 0; i < array.length; ++i) {
                final Command command = (Command)array[i];
                if (command == null) {
                    break;
                }
                this.commandBar.removeCommand(command);
            }
        }
        if (this.commandBar.getCommandCount() == 0) {
            this.softKeyHeight = 0;
        }
        if (this.currentItem == item) {
            this.currentItem = null;
        }
        if (ScreenCanvas.isCurrent(this)) {
            this.repaintScreen();
        }
    }
    
    /**
     * Closes the command bar before forwarding; any exception from the forwarder is discarded.
     */
    protected void dispatchCommand(final Command command) {
        this.commandBar.setActive(false);
        if (this.commandDispatcher != null) {
            try {
                this.commandDispatcher.commandAction(command, this);
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Hit-tests in a fixed order: command bar, footer, scroll bar, then the body via
     * handlePointerPress, with coordinates made relative to each part's x and y. The first part
     * that accepts ends the search. A scroll bar press returns without a refresh; a body press
     * fires the event once and refreshes.
     */
    public void pointerPressed(final int x, final int y) {
        this.lastInputTime = System.currentTimeMillis();
        try {
            this.inputBusy = true;
            if (this.commandBar.handlePointerPress(x - this.commandBar.x, y - this.commandBar.y)) {
                ScreenCanvas.refresh(this);
                return;
            }
            if (this.footerItem != null && this.footerItem.handlePointerPress(x - this.footerItem.x, y - this.footerItem.y)) {
                ScreenCanvas.refresh(this);
                return;
            }
            if (this.scrollBar.handlePointerPress(x - this.scrollBar.x, y - this.scrollBar.y)) {
                return;
            }
            if (this.handlePointerPress(x, y) || this.repaintPending) {
                this.repaintPending = false;
                this.fireEvent();
                ScreenCanvas.refresh(this);
            }
        }
        catch (Exception ex) {}
        finally {
            this.inputBusy = false;
            this.commandPending = false;
        }
    }
    
    /**
     * Drags reach only the scroll bar; a refresh follows when it accepts.
     */
    public void pointerDragged(final int x, final int y) {
        try {
            this.inputBusy = true;
            if (!this.scrollBar.handlePointerDrag(x - this.scrollBar.x, y - this.scrollBar.y)) {
                return;
            }
            ScreenCanvas.refresh(this);
        }
        finally {
            this.inputBusy = false;
        }
    }
    
    /**
     * Same hit-test order as pointerPressed, but a release fires no event and refreshes only when
     * some part took it or a repaint was queued.
     */
    public void pointerReleased(final int x, final int y) {
        try {
            this.inputBusy = true;
            this.lastInputTime = System.currentTimeMillis();
            if (this.commandBar.handlePointerRelease(x - this.commandBar.x, y - this.commandBar.y)) {
                ScreenCanvas.refresh(this);
                return;
            }
            if (this.footerItem != null && this.footerItem.handlePointerRelease(x - this.footerItem.x, y - this.footerItem.y)) {
                ScreenCanvas.refresh(this);
                return;
            }
            if (this.scrollBar.handlePointerRelease(x - this.scrollBar.x, y - this.scrollBar.y)) {
                ScreenCanvas.refresh(this);
                return;
            }
            boolean repaint = false;
            if (this.handlePointerRelease(x, y) || this.repaintPending) {
                this.repaintPending = false;
                repaint = true;
            }
            if (repaint) {
                ScreenCanvas.refresh(this);
            }
        }
        finally {
            this.inputBusy = false;
        }
    }
    
    /**
     * Translated into list coordinates using the x and y set by layoutBody and paintBody.
     */
    protected boolean handlePointerPress(final int x, final int y) {
        if (this.itemList == null) {
            return false;
        }
        return this.itemList.handlePointerPress(x - this.itemList.x, y - this.itemList.y);
    }
    
    protected boolean handlePointerRelease(final int x, final int y) {
        if (this.itemList == null) {
            return false;
        }
        return this.itemList.handlePointerRelease(x - this.itemList.x, y - this.itemList.y);
    }
    
    /**
     * Offers a command to the item list, or to the current item when there is no list, then to the
     * user command listener, and returns false when neither takes it. The finally block calls
     * requestLayout on every path, including when a handler throws.
     */
    protected boolean notifyCommand(final Command command) {
        try {
            Item target = this.itemList;
            if (target == null) {
                target = this.getCurrentItem();
            }
            if (target != null && target.handleCommand(command)) {
                return true;
            }
            if (this.userCommandListener == null) {
                return false;
            }
            this.userCommandListener.commandAction(command, this);
            return true;
        }
        finally {
            this.requestLayout();
        }
    }
    
    /**
     * Full screen hides the title and lets the content run to screenHeight; leaving it restores
     * fullHeight. Only a repaint follows, since layoutBody is not re-run here.
     */
    public void setFullScreenMode(final boolean fullScreen) {
        this.titleVisible = !fullScreen;
        if (fullScreen) {
            this.contentHeight = this.screenHeight;
        }
        else {
            this.contentHeight = this.fullHeight;
        }
        this.repaintScreen();
    }
    
    /**
     * lock is assigned last in the constructor, so a null lock means the Canvas called this before
     * construction finished. Sizes that differ from what ScreenCanvas reports are ignored. A real
     * change resets the list, title and bar layouts and reruns initLayout, which recomputes the
     * heights set just below.
     */
    public void sizeChanged(final int width, final int height) {
        if (this.lock == null) {
            return;
        }
        if (ScreenCanvas.instance == null || ScreenCanvas.getScreenHeight() != height || ScreenCanvas.getScreenWidth() != width) {
            return;
        }
        final boolean resized = width != this.screenWidth || height != this.screenHeight;
        if (resized) {
            this.screenHeight = height;
            this.contentHeight = height - this.softKeyHeight;
            this.fullHeight = this.contentHeight;
            this.screenWidth = width;
        }
        if (resized) {
            if (this.itemList != null) {
                this.itemList.resetLayout();
            }
            if (this.titleItem != null) {
                this.titleItem.laidOut = false;
            }
            this.commandBar.laidOut = false;
            this.initLayout(width, height);
        }
    }
    
    public int getViewHeight() {
        return this.screenHeight;
    }
    
    /**
     * Selects the item without forcing, so an item of type 0 is not focused.
     */
    public void showItem(final Item item) {
        this.showItemOrChild(item, false);
    }
    
    /**
     * Focuses item even inside nested lists: its parent chain is walked and collected into path
     * until an ancestor lying directly in the top list is found. That ancestor is selected, then
     * each collected item is focused in its own parent list from the outermost down, stopping at
     * an item of type 0 unless force is set. Example: for C in list B, with B in the top list, B
     * is selected and C focused in B. With no such ancestor, index ends at -1 and the selection is
     * cleared.
     */
    public void showItemOrChild(final Item item, final boolean force) {
        final boolean none = item == null;
        int index;
        if (none) {
            index = -1;
        }
        else {
            index = this.itemList.items.indexOf(item);
            if (index == -1) {
                final ObjectList path = new ObjectList();
                path.add(item);
                for (Item ancestor = item.parent; ancestor != null; ancestor = ancestor.parent) {
                    if (ancestor.parent == this.itemList && (index = this.itemList.items.indexOf(ancestor)) != -1) {
                        this.selectItemAt(index, ancestor, force);
                        for (int i = path.size() - 1; i >= 0; --i) {
                            final Item child = (Item)path.get(i);
                            if (child.itemType == 0 && !force) {
                                return;
                            }
                            // Each item in path has a nested list as its parent, so the parent is
                            // treated as an ItemList.
                            final ItemList itemList = (ItemList)child.parent;
                            itemList.focusItem(itemList.getItemIndex(child), child, 0);
                        }
                        return;
                    }
                    path.add(ancestor);
                }
            }
        }
        this.selectItemAt(index, item, force);
    }
    
    public void selectIndex(final int index) {
        this.selectIndexAndFocus(index, false);
    }
    
    /**
     * -1 stands for no item, which clears the selection in selectItemAt.
     */
    public void selectIndexAndFocus(final int index, final boolean force) {
        Item item = null;
        if (index != -1) {
            item = this.itemList.getItemAt(index);
        }
        this.selectItemAt(index, item, force);
    }
    
    /**
     * Focuses the item when it is selectable (itemType not 0) or force is set, and index 0 also
     * calls focusAt(0, false). Index -1 clears the selection, while an unselectable, unforced item
     * leaves focus as it is.
     */
    public void selectItemAt(final int index, final Item item, final boolean force) {
        if (index != -1 && item != null && (item.itemType != 0 || force)) {
            this.itemList.focusItem(index, item, 0);
            if (index == 0) {
                this.itemList.focusAt(0, false);
            }
        }
        else if (index == -1) {
            this.itemList.setSelectedIndex(-1);
        }
    }
    
    /**
     * A null footer zeroes its height; a laid-out screen re-lays out the body at once to take the
     * change.
     */
    protected void setFooterItem(final Item footerItem) {
        this.footerItem = footerItem;
        if (footerItem == null) {
            this.footerHeight = 0;
        }
        else {
            footerItem.owner = this;
        }
        if (this.laidOut) {
            this.layoutBody(0, 0, this.screenWidth, this.contentHeight);
        }
    }
    
    /**
     * True only when this is the last screen that ran showNotify and the shared ScreenCanvas is
     * itself shown.
     */
    public boolean isShown() {
        return Constants.currentScreen == this && ScreenCanvas.instance != null && ScreenCanvas.instance.isShown();
    }
    
    /**
     * With skipsDisabled set, returns the first item at or after firstSelectable whose itemType is
     * not 0, which may differ from the focused item; otherwise, or when none qualifies, the
     * focused item.
     */
    public Item getCurrentItem() {
        if (this.itemList == null) {
            return this.currentItem;
        }
        if (!this.itemList.skipsDisabled) {
            return this.itemList.focusedItem;
        }
        final Item[] items = this.itemList.getItems();
        for (int i = 0; i < items.length; ++i) {
            if (i >= this.itemList.firstSelectable && items[i].itemType != 0) {
                return items[i];
            }
        }
        return this.itemList.focusedItem;
    }
    
    /**
     * -1 when the screen has no item list.
     */
    public int getSelectedIndex() {
        if (this.itemList != null) {
            return this.itemList.focusedIndex;
        }
        return -1;
    }
    
    public boolean isCommandBarActive() {
        return this.commandBar.active;
    }
    
    /**
     * A negative delta scrolls back; the sum is passed to setScrollPosition without any clamping
     * here.
     */
    public void scrollBy(final int delta) {
        if (this.itemList != null) {
            this.itemList.setScrollPosition(this.itemList.getScrollPosition() + delta);
            this.repaintScreen();
        }
    }
    
    public void setItemListener(final ComponentListener itemListener) {
        this.itemListener = itemListener;
    }
    
    /**
     * Exceptions thrown by the listener are discarded.
     */
    protected void notifyItemChanged(final Item item) {
        if (this.itemListener != null) {
            try {
                this.itemListener.itemChanged(item);
            }
            catch (Exception ex) {}
        }
    }
    
    protected boolean allowsNavigation() {
        return true;
    }
    
    protected int getScrollBarWidth() {
        return this.scrollBar.width - 0;
    }
    
    /**
     * The shared ScreenCanvas size is preferred, falling back to this Canvas's own size when it
     * reports 0.
     */
    public int getScreenHeight() {
        final int height = ScreenCanvas.getScreenHeight();
        if (height == 0) {
            return this.getHeight();
        }
        return height;
    }
    
    public int getScreenWidth() {
        final int width = ScreenCanvas.getScreenWidth();
        if (width == 0) {
            return this.getWidth();
        }
        return width;
    }
    
    public void setItemSelected(final int index, final boolean force) {
        if (this.itemList != null) {
            this.itemList.focusAt(index, force);
        }
    }
    
    public int getFocusedIndex() {
        return getSelectedIndex();
    }

    public boolean isSelectKey(final int keyCode, final int gameAction) {
        return isFallbackKey(keyCode, gameAction);
    }

    public boolean matchesKey(final int keyCode, final int gameAction) {
        return isFallbackKey(keyCode, gameAction);
    }

    /**
     * FIRE counts here only when it did not come from KEY_NUM5 and is not one of the soft keys.
     */
    public boolean isFallbackKey(final int keyCode, final int gameAction) {
        return gameAction == Canvas.FIRE && keyCode != Canvas.KEY_NUM5 && !this.isSoftLeftKey(keyCode, gameAction) && !this.isSoftRightKey(keyCode, gameAction);
    }
    
    /**
     * Matches the fixed set of raw codes below as the left soft key, but never when the platform
     * maps the code to a direction.
     */
    public final boolean isSoftLeftKey(final int keyCode, final int gameAction) {
        return gameAction != Canvas.LEFT && gameAction != Canvas.RIGHT && gameAction != Canvas.UP && gameAction != Canvas.DOWN && (keyCode == -6 || keyCode == -21 || keyCode == 21 || keyCode == 57345 || keyCode == -1 || keyCode == -202);
    }
    
    /**
     * Same rule as isSoftLeftKey, with its own set of raw codes for the right soft key.
     */
    public final boolean isSoftRightKey(final int keyCode, final int gameAction) {
        return gameAction != Canvas.LEFT && gameAction != Canvas.RIGHT && gameAction != Canvas.UP && gameAction != Canvas.DOWN && (keyCode == -7 || keyCode == -22 || keyCode == 22 || keyCode == 57346 || keyCode == -4 || keyCode == -203);
    }
    
    public final boolean isNoopKey(final int keyCode, final int gameAction) {
        if (gameAction != Canvas.LEFT && gameAction != Canvas.RIGHT && gameAction != Canvas.UP && gameAction != Canvas.DOWN) {}
        return false;
    }
    
    /**
     * keyPressed uses this to send FIRE-mapped soft keys to the command bar instead of the item
     * list.
     */
    public boolean isAnySoftKey(final int keyCode, final int gameAction) {
        return this.isSoftLeftKey(keyCode, gameAction) || this.isSoftRightKey(keyCode, gameAction) || this.isNoopKey(keyCode, gameAction);
    }
    
    /** Shows the text entry mode in the HUD line; null clears it. */
    public void setStatus(final String status) {
        // The HUD is attached to this screen first; hideNotify detaches it again only while its
        // status item is owned by this screen.
        HudRenderer.setScreen(this);
        ((TextItem)HudRenderer.statusItem).setText(status);
        this.repaintScreen();
    }
    
    /** Typed characters are taken as they come once InputField has seen a full keyboard's key. */
    public boolean hasKeyboard() {
        return true;
    }
}
