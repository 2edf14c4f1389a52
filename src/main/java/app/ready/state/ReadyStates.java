/*
 * Nests a two-value enum, NOT_READY or READY, inside an interface.
 */
package app.ready.state;

public interface ReadyStates {
	public static enum ReadyState {
		NOT_READY, READY;
	}
}
