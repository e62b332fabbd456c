package com.alvazo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Added items wait in a pending list and join the stable list only when an outermost enumeration
 * starts, so a loop that is running never sees new items. Removals take effect at once.
 */
public final class DeferredList
{
	// Members
	private SlotVector stable;
	private Vector pending;
	/**
	 * Counts open enumerations. Pending additions are flushed only when this is zero.
	 */
	private int depth;

	// Constructor
	public DeferredList()
	{
		// Initialize members
		depth = 0;
		stable = new SlotVector();
		pending = new Vector();
	}

	// Add an item to the pending collection
	public final void add(Object value)
	{
		// This item is not visible until the next outermost call to elements().
		pending.addElement(value);
	}

	// Safely remove an item from the collection (whether pending or not)
	public final void remove(Object value)
	{
		// Remove the item from the stable list; on failure, remove it from the
		// pending list
		if (stable.remove(value) == false)
			pending.removeElement(value);
	}

	// Get an enumeration of the live items
	public final Enumeration elements()
	{
		// Wrap the sparse vector enumeration in a deferred enumeration so we can keep
		// track of our enumeration depth
		return new DeferredIterator(this, this, stable.elements());
	}

	// Flush any pending additions
	private void flushPending()
	{
		// Do nothing if no pending list
		if (pending.size() == 0)
			return;

		// Insert each pending object into the list
		Enumeration e = pending.elements();
		// Inserting may fill a hole left by a removed item, so the enumeration order does not
		// follow the order of addition.
		while (e.hasMoreElements())
			stable.insert(e.nextElement());

		// Empty the pending list
		pending.removeAllElements();
	}

	// Enter a live loop
	final void enter()
	{
		// On outermost loop, flush pending changes
		if (depth == 0)
			flushPending();

		// Advance depth for nested loops
		depth++;
	}

	// Exit a live loop
	final void exit()
	{
		// Reduce depth
		depth--;
	}
}
