package mellatix.tango;

/**
 * Stand-in for the collaboration system's data listener: TAgent hands it each
 * message that comes in from the session.
 */
public interface TDataListener {
	public void receive(byte[] data);
}
