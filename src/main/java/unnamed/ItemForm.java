/*
 * Screen holding an ordered list of items, built empty or from an array. It redraws itself through
 * the canvas whenever items are added or removed while it is the current screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ItemForm extends BaseScreen {

	public ItemForm(String title) {
		this(title, null, null);
	}
	
	public ItemForm(String title, LayoutData style) {
		this(title, null, style);
	}
	
	public ItemForm(String title, Item[] items, LayoutData style) {
		super(title, style, true);
		// Items passed to the constructor are listed without having their owner set or a style
		// applied, unlike those added through addItemWithStyle.
		if (items != null) {
			for (int i=0; i<items.length; i++) {
				Item item = items[i];
				itemList.add(item);
			}
		}
	}
	
    public int addItem(Item item) {
        return addItemWithStyle(item, null);
    }

    /**
     * Sets the owner before adding and applies the style only when it is non-null. Returns the new
     * item's index, for example 2 after two earlier items.
     */
    public int addItemWithStyle(Item item, LayoutData style) {
    	item.owner = this;
        itemList.add(item);
        if (style != null) item.applyStyle(style);
        // Refreshes only when this form is the one currently displayed.
        if (ScreenCanvas.isCurrent(this)) {
        	ScreenCanvas.refresh(this);
        }
        return itemList.size() - 1;
    }
    
    public int addText(String text) {
    	return addItemWithStyle(new TextItem(null, text), null);
    }
    
    public int addImage(Image image, LayoutData style) {
    	return addItemWithStyle(new ImageItem(null, image, 0, null, style), null);
    }
    
    public void deleteItem(int index) {
    	itemList.remove(index);
    	if (ScreenCanvas.isCurrent(this)) {
    		ScreenCanvas.refresh(this);
    	}
    }

    public int size() {
    	return itemList.size();
    }
    
	protected String getDefaultTitle() {
		return "form";
	}
	
}
