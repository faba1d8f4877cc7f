package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Tabbed form with one item list per tab and a tab bar in the footer.
 * Handles switching the tabs and navigating the form.
 */

public class TabbedForm extends ItemForm
{
    private final ObjectList tabs;
	private final TabBar tabBar;
    private int currentTab;
    private TabListener tabListener;
 
    public TabbedForm(String title, String[] captions, Image[] icons)
    {
		this(title, captions, icons, null);
    }
 
    public TabbedForm(String title, String[] captions, Image[] icons, LayoutData rowFormat)
    {
		super(title, rowFormat);

		this.tabBar = new TabBar(captions, icons, Constants.tabStyle);

        int slots;
        if (captions != null)
        {
			slots = captions.length;
        }
        else
        {
			// When captions is null, icons decides the tab count and must not be null itself.
			slots = icons.length;
        }

		this.tabs = new ObjectList(slots);
		// Tab 0 reuses the form's own list; each further tab gets a new panel owned by this form.
		this.tabs.add(this.itemList); // first...

		for (int i = 1; i < slots; i++)
		{
			ItemList tab = new ItemList(null, false, null, this.contentHeight);
            if (rowFormat != null) // apply to new tab as well
            {
                tab.applyStyle(rowFormat, true);
            }
            tab.owner = this;
			this.tabs.add(tab);
		}

		this.setFooterItem(this.tabBar);
    }
    
    public int addItemWithStyle(Item item, LayoutData rowFormat)
    {
		return addTabAt(0, item, rowFormat);
    }

	public int addTabItem(int tab, Item item)
	{
		return addTabAt(tab, item, null);
	}

    public int addTabAt(int tab, Item item, LayoutData rowFormat)
    {
        if (rowFormat != null)
        {
            item.applyStyle(rowFormat);
        }

		ItemList list = (ItemList) this.tabs.get(tab);
        list.add(item);
        
        // Returns the index the item was given within its tab, not across the whole form.
        return list.size() - 1;
    }
    
    public void refreshTab(int tab)
    {
        ((ItemList) this.tabs.get(tab)).invalidate();
    }
    
	public int getTabSize(int tab)
	{
		return ((ItemList) this.tabs.get(tab)).size();
	}

    public void switchTo(int tab)
    {
        setCurrentTab(tab, true);
    }

    public void setCurrentTab(int tab, boolean toTop)
    {
		// The listener may veto the switch; if it does, nothing changes at all.
		if (!canSwitch(this.currentTab, tab))
		{
			return;
		}

		if (itemList.horizontal)
		{
			// A horizontal list scrolls back to its anchor so it looks the same when the user
			// returns to it.
			itemList.setSelectedIndex(-1);

			// Make sure we that we return to starting position
			// when switching away.
			//
			itemList.setScrollPosition(itemList.anchorIndex);
			itemList.invalidate();
		}

        int oldTab = this.currentTab;
        this.currentTab = tab;

		tabBar.selectTab(tab);

		ItemList list = (ItemList) this.tabs.get(tab);
		this.itemList = list;

		// Apply the current sizes if set.
		//
		if (this.bodyHeight != 0)
		{
			list.setHeight(this.bodyHeight);
		}
        if (!list.horizontal && this.bodyWidth != 0)
		{
			list.measureHeight(this.bodyWidth, this.bodyWidth);
		}
		
		if (list.focusState != 0)
		{
            list.focusAt(list.anchorIndex, true);
		}
		// Dropping the caches forces the newly shown tab to lay out and paint again from its own
		// data.
		list.layoutCache = null;
		list.paintCache = null;

		if (ScreenCanvas.isCurrent(this))
        {
            // Only a tab that is actually on screen is laid out and repainted right away.
            list.layout(this.bodyWidth, this.bodyWidth); // run sizing synchronously
            
            ScreenCanvas.refresh(this);
        }

		// The listener hears about the move only after the new tab is in place.
		notifyTabSwitched(oldTab, this.currentTab);
    }
    
	protected String getDefaultTitle()
	{
		return "tabbedform";
	}
    
    protected boolean dispatchKey(int keyCode, int gameAction)
    {
        // If the form has made any jumps, bring it back
        // to what it was before!
        //
		int from = this.itemList.focusedIndex;

        boolean processed = super.dispatchKey(keyCode, gameAction);
		int to = this.itemList.focusedIndex;

		// super called the handler (which moved the row already),
		// now we can block changing (jumping) the row.
		//
        if (processed
			&& ((to < from && gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6)
			|| (to > from && gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4)))
        {
            processed = false;
			this.itemList.setSelectedIndex(from);
        }
        
        // If the list didn't handle the key, try to switch
        // to the neighbouring tab.
        //
        if (!processed)
        {
            int tab = this.currentTab;
            if (gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6)
            {
                // Without cyclic tabs, the last and first tabs are hard edges and the key is left
                // unprocessed.
                if (tabBar.isScrollable() || this.currentTab < (this.tabs.size() - 1))
                {
                    // Selection is cyclic.
                    //
                    tab = this.currentTab + 1;
                    if (tab >= this.tabs.size())
                    {
                        tab = 0;
                    }
                }
            }
            else if (gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4)
            {
                if (tabBar.isScrollable() || this.currentTab > 0)
                {
                    // Selection is cyclic.
                    //
                    tab = this.currentTab - 1;
                    if (tab < 0)
                    {
                        tab = this.tabs.size() - 1;
                    }
                }
            }
            
            if (this.currentTab != tab)
            {
                this.setCurrentTab(tab, true);
                processed = true; // just in case...
            }
        }
        
        return processed;
    }
    
    public void showItem(Item item)
    {
		// tab bar is a separate list which doesn't ultimately go to the screen
		if (item == this.tabBar)
		{
			tabBar.selectTab(this.currentTab);
			this.itemList.setScrollPosition(this.itemList.anchorIndex);
			return;
		}

        // Search through the internal tabs and call showItem
        // on the appropriate tab. But first, switch to the tab.
        //
		for (int i = 0; i < this.tabs.size(); i++)
		{
			// An item found in no tab is ignored silently.
			if (((ItemList) this.tabs.get(i)).items.contains(item))
			{
                if (i != this.currentTab)
                {
					this.switchTo(i);
                }
				super.showItem(item);
				return;
			}
		}
    }
    
    public int getCurrentTab()
    {
        return this.currentTab;
    }
 
    public boolean canSwitch(int oldTabIndex, int newTabIndex)
    {
        if (this.tabListener != null)
        {
            return this.tabListener.canMove(oldTabIndex, newTabIndex);
        }
        else
        {
            return true;
        }
    }
    
    public void notifyTabSwitched(int oldTabIndex, int newTabIndex)
    {
        if (this.tabListener != null)
        {
            this.tabListener.move(oldTabIndex, newTabIndex);
        }
    }
    
	/** Empties a tab, laying the form out again when it is the one shown. */
	public void clearTab(int tab)
	{
		((ItemList) this.tabs.get(tab)).clear();
		if (tab == this.currentTab && ScreenCanvas.isCurrent(this))
		{
			ScreenCanvas.refresh(this);
		}
	}

	public int addItem(int tab, Item item)
	{
		return addTabItem(tab, item);
	}

	public int addStyledItem(int tab, Item item, LayoutData rowFormat)
	{
		return addTabAt(tab, item, rowFormat);
	}

	public int getActiveTab()
	{
		return getCurrentTab();
	}

	public void setTabListener(TabListener tabListener)
    {
        this.tabListener = tabListener;
    }
	
	public Item getCurrentItem()
	{
		if (tabBar.focused) // cursor in footer
		{
			return tabBar;
		}

		return super.getCurrentItem();
	}

    // When resizing, force a re-sizing in the footer ("tab bar").
    //
    public void sizeChanged(int w, int h)
    {
        // Mark the tab bar for relayout only when the size really changed, before the base class
        // resizes.
        boolean resized = (w != this.screenWidth || h != this.fullHeight);

        if (resized)
        {
            tabBar.laidOut = false; //invalidate tabs when resizing footer
        }

        super.sizeChanged(w, h);
    }
}
