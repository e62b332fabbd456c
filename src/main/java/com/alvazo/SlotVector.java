package com.alvazo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Removal nulls a slot instead of shifting elements, so the other items keep their indices while
 * an enumeration is running. Insert fills a hole before it appends.
 */
public final class SlotVector
{
	// Members
	/**
	 * The number of null holes in slots. Insert scans for a hole only when this is positive.
	 */
	private int freeSlots;
	private Vector slots;

	// Constructor
	public SlotVector()
	{
		// Initialize members
		freeSlots = 0;
		slots = new Vector();
	}

	// Insert an item in the list
	public final void insert(Object value)
	{
		// Append if no free slots
		if (freeSlots == 0)
		{
			// Append to the end of the list
			slots.addElement(value);

			// Done
			return;
		}

		// Look for a free slot
		for (int i = 0; i < slots.size(); i++)
		{
			// Check slot
			if (slots.elementAt(i) == null)
			{
				// Put the value here
				slots.setElementAt(value, i);

				// Reduce the number of free slots
				freeSlots--;

				// Done
				return;
			}
		}
	}

	// Remove an item from the list
	public final boolean remove(Object value)
	{
		// Fail on not found
		int i;
		// indexOf compares with equals, and only the first matching slot is cleared.
		if ((i = slots.indexOf(value)) == -1)
			return false;

		// Pave over the index
		slots.setElementAt(null, i);

		// One more hole
		freeSlots++;

		// Success
		return true;
	}

	// Get an enumeration of the vector
	public final Enumeration elements()
		{return new SparseEnumeration(this, slots);}
}
