package com.alvazo;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Walks the live Vector rather than a copy. Slots cleared during a walk are skipped, and items
 * stored at or after the current index are still returned.
 */
final class SparseEnumeration implements Enumeration
{
	// Constructor
	SparseEnumeration(SlotVector owner, Vector items)
	{
		// Store members
		this.items = items;
		index = 0;
	}

	// Check if we have more items
	public final boolean hasMoreElements()
		{return skipNulls();}

	// Get the next item
	public final Object nextElement()
	{
		// Throw on no more items
		if (skipNulls() == false)
			throw new NoSuchElementException();

		// Take the item
		Object val = items.elementAt(index++);

		// Yield the item
		return val;
	}

	// Skip empty slots
	private boolean skipNulls()
	{
		// Find a filled slot
		while (index < items.size() && items.elementAt(index) == null)
			index++;

		// Check if we found an item
		return index < items.size();
	}

	// Members
	private Vector items;
	/**
	 * The next slot to check. skipNulls only moves it past holes, so repeated hasMoreElements
	 * calls give the same answer.
	 */
	private int index;
}
