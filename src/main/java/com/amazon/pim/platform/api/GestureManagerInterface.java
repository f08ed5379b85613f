/*
 * Publishes device-wide peek and tilt gestures to listeners. Callers check isSupported, register
 * with addOnGestureListener, and later pass the same instance to removeOnGestureListener. Events
 * arrive on the main thread, so listeners may touch views directly, but slow work in them stalls
 * the UI.
 */
package com.amazon.pim.platform.api;

/*
 * This interface provides access to certain global gestures. 
 * 
 * This manager interface provides support for tilt and peek gestures.
 *
 */
public interface GestureManagerInterface {
	/**
	 * Input parameter used to indicate the direction of the tilt event. 
	 */
	public enum Direction {
		/**
		 * Left and Right are the only directions onTiltEvent can receive, so a switch over
		 * Direction with these two cases covers every value.
		 */
		Left,
		Right
	}
	
	/**
	 * All of the events registered are on the main thread, so they can be
	 * performed without worrying about threading.
	 */
	public interface OnGestureListener {	
		/**
		 * Called when a peek event occurs
		 * @param active keeps track of what recent state was peek in
		 */
		void onPeekEvent(boolean active);
		
		/**
		 * Called when a tilt event occurs
		 * @param direction keeps track of the direction
		 */
		void onTiltEvent(Direction direction);
	};
	
	/**
     * Used to check if gestures are supported on the platform.
     * @return true if gesture are supported, false otherwise
     */
    boolean isSupported();
	
	/**
	 * Adds an OnGestureListener to the manager that will be notified of changes.
	 * @param listener the listener
	 */
	void addOnGestureListener(OnGestureListener listener);
	
	/**
	 * Removes an OnGestureListener from the manager if it was registered.
	 * @param listener the listener
	 */
	void removeOnGestureListener(OnGestureListener listener);
}
