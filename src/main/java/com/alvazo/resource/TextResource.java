/*
 * Abstract source of strings addressed by index. As with ImageResource, the implementation in
 * current use is stored in ResourceManager and is null until setCurrent is called.
 */
package com.alvazo.resource;

public abstract class TextResource {

	public static final TextResource getCurrent() {
		return ResourceManager.getInstance().getTextResource();
	}

	public static final void setCurrent(TextResource textResource) {
		ResourceManager.getInstance().setTextResource(textResource);
	}

	public abstract String getText(int textIndex);

}
