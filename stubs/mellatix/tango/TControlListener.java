package mellatix.tango;

/**
 * Stand-in for the collaboration system's control listener: TAgent tells it
 * who comes and goes, and who the master is.
 */
public interface TControlListener {
	public void participantJoined(String participantName);
	public void participantLeft(String participantName);
	public void masterChanged(boolean isMaster, String masterName);
	public void audioRequested(boolean isRequested);
}
