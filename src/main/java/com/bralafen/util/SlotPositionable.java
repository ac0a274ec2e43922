package com.bralafen.util;

/**
 * Implemented by slots whose screen position can be changed at runtime.
 */
public interface SlotPositionable {
	/**
	 * Each call replaces the slot's previous x and y position at runtime.
	 */
	void setSlotPosition(int x, int y);
}
