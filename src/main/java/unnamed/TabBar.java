/*
 * Draws a single row of ImageItem tabs between triangle arrows that point to more tabs.
 * layoutLines places the tabs and keeps scrollOffset so that the selected tab stays visible;
 * paintText draws the arrows and then the tabs, clipped between them. Keys change the tab only
 * when scrollable. A pointer press marks a tab and the release commits it through
 * TabbedForm.switchTo or selectTab. The selected tab takes currentStyle, which the focus methods
 * switch between focusedStyle and selectedStyle; the other tabs take unselectedStyle.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TabBar extends Item
{
    /**
     * Each tab's parent is this bar, and each tab's x records its layout offset for pointer hit
     * tests.
     */
    private final ObjectList tabs;
    private LayoutData selectedStyle;
    /**
     * focusedStyle and selectedStyle both start as the same constant.
     */
    private LayoutData focusedStyle;
    private LayoutData unselectedStyle;
    private LayoutData currentStyle;
    private int selectedIndex;
    protected boolean pointerPressed;
    /**
     * Added to the tab positions when painting and hit testing; a negative value shifts the tabs
     * left.
     */
    private int scrollOffset;
    /** Size (width and height) of the tab indicator icon (left and right arrows). */
    private int arrowSize = 10;
    /** Gap between the indicators and the actual tabs. */
    private int arrowGap = 2;
    /** Color used to draw the arrow indicators. */
    private int arrowColor = 0xffffff;
    /**
     * Set from style key 158. When true, both arrows are always drawn, and keys and arrow taps
     * wrap around.
     */
    private boolean scrollable;
    /** After pointer pressed, holds the pressed tab index. */
    private int pressedIndex;

    /**
     * A null icons array is sized from labels, and null labels from icons. The loop runs over
     * icons.length, so labels must be at least that long.
     */
    public TabBar(String[] labels, Image[] icons, LayoutData style)
    {
        super(null, 0, 3, style);
        if (icons == null)
            icons = new Image[labels.length];
        else if (labels == null)
            labels = new String[icons.length];
        selectedStyle = Constants.SELECTED_TAB_STYLE;
        focusedStyle = Constants.SELECTED_TAB_STYLE;
        unselectedStyle = Constants.TAB_STYLE;

        tabs = new ObjectList(labels.length);
        for (int i = 0; i < icons.length; i++)
        {
            String label = labels[i];
            Image image = icons[i];
            ImageItem tab = new ImageItem(null, image, 0, label, this.unselectedStyle);
            tab.parent = this;
            this.tabs.add(tab);
        }
        // The first tab, selected at index 0, gets its style through the field without applyStyle.
        this.currentStyle = this.selectedStyle;
        ((ImageItem)this.tabs.get(0)).style = this.currentStyle;
    }

    /**
     * The previously selected tab goes back to unselectedStyle, and clearing laidOut forces a new
     * layout. pressedIndex follows the selection.
     */
    public void selectTab(int index)
    {
        ((ImageItem)this.tabs.get(this.selectedIndex)).applyStyle(this.unselectedStyle);
        this.selectedIndex = index;
        ((ImageItem)this.tabs.get(index)).applyStyle(this.currentStyle);
        this.laidOut = false;
        this.pressedIndex = index;
    }

    /**
     * While the bar has focus, the selected tab takes focusedStyle, and removeFocusStyle puts
     * selectedStyle back.
     */
    protected LayoutData applyFocusStyle(LayoutData focusStyle, int direction)
    {
        this.currentStyle = this.focusedStyle;
        ((ImageItem)this.tabs.get(this.selectedIndex)).applyStyle(this.focusedStyle);
        return super.applyFocusStyle(focusStyle, direction);
    }

    protected void removeFocusStyle(LayoutData old)
    {
        this.currentStyle = this.selectedStyle;
        ((ImageItem)this.tabs.get(this.selectedIndex)).applyStyle(this.selectedStyle);
        super.removeFocusStyle(old);
    }

    /**
     * The tabs are laid out in one row along availWidth. Each arrow reserves
     * arrowSize + 2 * arrowGap, which is 14 with the defaults.
     */
    protected void layoutLines(int firstWidth, int availWidth)
    {
        // rowHeight first serves as the space for one arrow, 14 by default, and then grows to the
        // tallest tab.
        int rowHeight = this.arrowSize + this.arrowGap * 2;// spacing for the arrows
        final int leftArrowSpace = rowHeight;
        int actualWidth = availWidth - rowHeight;// for arrows
        int availableWidth;
        int offset;
        // When scrollable or at either end, only one arrow space is taken from the tabs' width and
        // offset. For availWidth 176, that gives 162 and 14 here, against 148 and 28 in the
        // two-arrow case.
        if (this.scrollable || this.selectedIndex == 0 || this.selectedIndex == this.tabs.size() - 1)
        {
            availableWidth = availWidth - rowHeight;
            offset = rowHeight;
            if (this.selectedIndex != 0 && !this.scrollable)
                actualWidth = availWidth;
        }
        else
        {
            availableWidth = availWidth - rowHeight * 2;// for two arrows
            offset = rowHeight * 2;
        }
        int selectedOffset = 0, selectedWidth = 0;
        for (int i = 0; i < this.tabs.size(); i++)
        {
            ImageItem tab = (ImageItem)this.tabs.get(i);
            // layout returns the tab's height; all tabs get the same width limit.
            int h = tab.layout(firstWidth, availableWidth);
            if (h > rowHeight)
                rowHeight = h;
            if (i == this.selectedIndex)
            {
                selectedOffset = offset;
                selectedWidth = tab.width;
            }
            tab.x = offset;
            offset += tab.width;
        }
        this.preferredHeight = rowHeight;
        // The width runs to the end of the last tab. In the scroll step below, if selectedOffset
        // is 300, the width is 50, actualWidth is 162 and scrollOffset is 0, then a scrollable bar
        // gets -188, which puts the tab at 112..162. Otherwise it gets 162 - 50 - 286 = -174.
        this.preferredWidth = offset;
        // The first tab resets the scroll. Otherwise the offset shifts just enough that the
        // selected tab clears the left arrow or fits before actualWidth.
        if (this.selectedIndex == 0)
            this.scrollOffset = 0;
        else if (this.scrollOffset + selectedOffset < leftArrowSpace)
            // ensure visibility of selected tab
            this.scrollOffset = leftArrowSpace - selectedOffset;
        else if (this.scrollOffset + selectedOffset + selectedWidth > actualWidth)
            // ensure visibility of selected tab
            if (this.scrollable)
                this.scrollOffset = actualWidth - selectedWidth - selectedOffset;
            else
                this.scrollOffset = actualWidth - selectedWidth - (selectedOffset - leftArrowSpace);
    }

    protected void paintText(int x, int y, int left, int right, Graphics g)
    {
        // draw triangle arrow indicators when possible
        g.setColor(this.arrowColor);
        int tabHeight = this.preferredHeight;
        // Centers the arrows; for example, a 30px row with 10px arrows puts them 10px below y.
        int iconY = y + (tabHeight - this.arrowSize) / 2;// center arrows vertically

        int contentX = x;
        // The left arrow is drawn when scrollable or off the first tab; its tip is at the left,
        // halfway down.
        if (this.scrollable || this.selectedIndex > 0)
        {
            x += this.arrowGap;
            g.fillTriangle(x, iconY + (this.arrowSize >> 1) - 1, x + this.arrowSize, iconY, x + this.arrowSize, iconY + this.arrowSize);
            x += this.arrowSize + this.arrowGap;
            // Only a scrollable bar moves the tab origin past the left arrow. Otherwise the tabs
            // start at the bar's x and rely on scrollOffset.
            if (this.scrollable)
                contentX = x;
        }
        // right arrow
        if (this.scrollable || this.selectedIndex < this.tabs.size() - 1)
        {
            // The right arrow is drawn when scrollable or before the last tab, ending arrowGap
            // from right.
            int arrowX = right - (this.arrowSize + this.arrowGap);
            int arrowCenter = this.arrowSize / 2;
            g.fillTriangle(arrowX, iconY, arrowX, iconY + this.arrowSize, arrowX + this.arrowSize, iconY + arrowCenter - 1);
            // From here on, right is the clip edge, just inside the right arrow.
            right = arrowX - this.arrowGap;
        }
        // paint tabs
        y = iconY - (tabHeight - this.arrowSize) / 2;
        // The current clip is saved because setClip below replaces it instead of intersecting it;
        // it is restored after the tabs.
        int cx = g.getClipX(), cy = g.getClipY();
        int cw = g.getClipWidth(), ch = g.getClipHeight();
        // The clip spans from just after the left arrow (or the bar's x) to the right clip edge,
        // so scrolled tabs don't draw over the arrows.
        g.setClip(x, y, right - x, ch);
        // Painting uses running widths from contentX rather than the tab.x values stored by
        // layout.
        int tx = contentX + this.scrollOffset;
        for (int i = 0; i < this.tabs.size(); i++)
        {
            ImageItem tab = (ImageItem)this.tabs.get(i);
            // Tabs are aligned to the bottom of the row.
            tab.paint(tx, y + (tabHeight - tab.height), left, right, g);
            tx += tab.width;
        }
        g.setClip(cx, cy, cw, ch);
    }

    protected String getTypeName()
    {
        return "tabbar";
    }

    public void applyStyle(LayoutData style)
    {
        // Key 47 sets the arrow color and key 158 sets scrollable; keys that are missing keep the
        // current values.
        super.applyStyle(style);
        Integer back = style.getInteger(47);
        if (back != null)
            this.arrowColor = back.intValue();
        Boolean s = style.getBoolean(158);
        if (s != null)
            this.scrollable = s.booleanValue();
    }

    /**
     * Only a scrollable bar reacts to LEFT and RIGHT, wrapping at both ends: with 3 tabs, RIGHT on
     * tab 2 selects tab 0. All other keys go to super.
     */
    protected boolean handleKeyPress(int keyCode, int gameAction)
    {
        int newTab = this.selectedIndex;
        if (this.scrollable)
            if (gameAction == Canvas.RIGHT)
            {
                newTab++;
                if (newTab >= this.tabs.size())
                    newTab = 0;
            }
            else if (gameAction == Canvas.LEFT)
            {
                newTab--;
                if (newTab < 0)
                    newTab = this.tabs.size() - 1;
            }
        if (newTab != this.selectedIndex)
        {
            this.selectTab(newTab);
            // Listeners are told of the change after the styles and the layout flag are updated.
            this.notifyChanged();
            return true;
        }
        return super.handleKeyPress(keyCode, gameAction);
    }

    /**
     * Chooses a tab from the arrow zones or by hit test, and only marks it as pressed; the choice
     * takes effect on release. px is compared with the bar's width and with the tabs' x values.
     */
    protected boolean handlePointerPress(int px, int py)
    {
        this.pointerPressed = false;
        if (!this.contains(px, py))
            return false;
        int arrowSpace = this.arrowSize + this.arrowGap * 2;// leftArrowSpace
        int newTab = this.selectedIndex;
        // The left zone is active only where the left arrow is drawn; stepping back from tab 0
        // wraps to the last tab.
        if ((this.selectedIndex > 0 || this.scrollable) && px <= arrowSpace)
        {
            // select previous tab
            newTab--;
            if (newTab < 0)
                newTab = this.tabs.size() - 1;
        }
        else if ((this.selectedIndex < this.tabs.size() - 1 || this.scrollable) && px >= this.width - arrowSpace)
            // select next tab
            newTab = (this.selectedIndex + 1) % this.tabs.size();
        else
            for (int i = 0; i < this.tabs.size(); i++)
            {
                ImageItem tab = (ImageItem)this.tabs.get(i);
                int x = tab.x + this.scrollOffset;
                // Both bounds are inclusive, so a point on a shared edge goes to the earlier tab.
                if (x <= px && px <= x + tab.width)
                {
                    newTab = i;
                    break;
                }
            }
        // Pressing the tab that is already selected changes nothing and returns false, so no
        // release is handled for it.
        if (newTab != this.selectedIndex)
        {
            ((ImageItem)this.tabs.get(newTab)).press();
            this.pressedIndex = newTab;
            this.pointerPressed = true;
        }
        return this.pointerPressed;
    }

    /**
     * Release coordinates are ignored; any release after a handled press commits pressedIndex.
     */
    protected boolean handlePointerRelease(int px, int py)
    {
        if (this.pointerPressed)
        {
            this.pointerPressed = false;
            ((ImageItem)this.tabs.get(this.pressedIndex)).release();
            // Inside a TabbedForm, the form performs the switch; otherwise the bar selects the tab
            // itself and notifies listeners.
            if (this.owner instanceof TabbedForm)
                ((TabbedForm)this.owner).switchTo(this.pressedIndex);
            else
            {
                this.selectTab(this.pressedIndex);
                this.notifyChanged();
            }
            return true;
        }
        return false;
    }

    public boolean isScrollable()
    {
        return this.scrollable;
    }

}
