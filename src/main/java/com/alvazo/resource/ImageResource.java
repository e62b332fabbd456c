/*
 * Abstract source of images addressed by index. The implementation in current use is kept in the
 * ResourceManager singleton and reached through getCurrent and setCurrent.
 */
package com.alvazo.resource;

import javax.microedition.lcdui.Image;

public abstract class ImageResource {

	/**
	 * Returns null until setCurrent has been called.
	 */
	public static final ImageResource getCurrent() {
		return ResourceManager.getInstance().getImageResource();
	}

	public static final void setCurrent(ImageResource imageResource) {
		ResourceManager.getInstance().setImageResource(imageResource);
	}

	public abstract Image getImage(int imageIndex);

	public abstract void release(int imageIndex);

}
