package com.alvazo;

import java.util.Enumeration;

/**
 * Enters its owner when created and exits exactly once, the first time hasMoreElements returns
 * false. Calling nextElement alone never exits.
 */
final class DeferredIterator implements Enumeration
{
	// Constructor
	DeferredIterator(DeferredList find, DeferredList owner, Enumeration inner)
	{
		// Store the inner enumeration and owner pointer
		this.inner = inner;
		this.owner = owner;

		// Enter an enumeration
		this.owner.enter();

		// We are live
		active = true;
	}

	// Check if we have more items
	public final boolean hasMoreElements()
	{
		// Check if more items
		if (inner.hasMoreElements() == true)
			return true;

		// Mark ourselves as dead
		if (active == true)
		{
			// Dead
			active = false;

			// Exit this enumeration
			owner.exit();
		}

		// No more items
		return false;
	}

	// Get the next item
	public final Object nextElement()
	{
		// Advance the inner iterator
		return inner.nextElement();
	}

	// Members
	Enumeration inner;
	DeferredList owner;
	/**
	 * Makes sure that repeated false results from hasMoreElements lower the owner's depth only
	 * once.
	 */
	boolean active;
}
