package mellatix.tango;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.SourceDataLine;

import org.jgroups.Address;
import org.jgroups.BytesMessage;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.Receiver;
import org.jgroups.View;
import org.jgroups.protocols.FD_SOCK2;
import org.jgroups.protocols.MERGE3;
import org.jgroups.protocols.TCP;
import org.jgroups.protocols.TCPPING;
import org.jgroups.protocols.UNICAST3;
import org.jgroups.protocols.VERIFY_SUSPECT2;
import org.jgroups.protocols.pbcast.GMS;
import org.jgroups.protocols.pbcast.NAKACK2;
import org.jgroups.protocols.pbcast.STABLE;

/**
 * Stand-in for the collaboration system's session agent. It hands the relay
 * work on to JGroups: one channel per participant, named after the
 * participant, on a small TCP stack bound to loopback. The master is the
 * oldest participant, the view's coordinator.
 */
public class TAgent implements Receiver {
	static final int PORT = 7800;
	static final int PORT_RANGE = 20;

	JChannel channel;
	Address self;
	View view;
	String userName;
	Vector dataListeners = new Vector();
	Vector controlListeners = new Vector();
	// data that came in before the first TDataListener was added
	Vector pending = new Vector();

	/**
	 * Joins the session.
	 */
	public TAgent(TLAgentApplet applet) throws Exception {
		userName = applet.userName;
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		// every port that TCP may bind, so that a newcomer finds the session whoever has left
		Vector hosts = new Vector();
		for (int i = 0; i <= PORT_RANGE; i++) hosts.addElement(new InetSocketAddress(loopback, PORT + i));
		channel = new JChannel(
			new TCP().setBindAddress(loopback).setBindPort(PORT).setPortRange(PORT_RANGE),
			new TCPPING().initialHosts(hosts),
			new MERGE3(), new FD_SOCK2().setBindAddress(loopback), new VERIFY_SUSPECT2(),
			new NAKACK2(), new UNICAST3(), new STABLE(), new GMS());
		channel.setName(userName);
		channel.setReceiver(this);
		channel.connect("tango");
		self = channel.getAddress();
	}

	public void addTDataListener(TDataListener listener) {
		synchronized (dataListeners) {
			dataListeners.addElement(listener);
			for (int i = 0; i < pending.size(); i++) listener.receive((byte[]) pending.elementAt(i));
			pending.removeAllElements();
		}
	}

	public void addTControlListener(TControlListener listener) {
		controlListeners.addElement(listener);
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Everyone in the session, in order of joining.
	 */
	public String[] getParticipantNames() {
		List members = view.getMembers();
		String[] names = new String[members.size()];
		for (int i = 0; i < names.length; i++) names[i] = members.get(i).toString();
		return names;
	}

	public String getMasterName() {
		return view.getCoord().toString();
	}

	public boolean isMaster() {
		return view.getCoord().equals(self);
	}

	/**
	 * Sends to every other participant.
	 */
	public void send(byte[] data) {
		try {
			channel.send(new BytesMessage(null, data).setFlag(Message.TransientFlag.DONT_LOOPBACK));
		} catch (Exception e) {
			System.out.println("send failed: " + e);
		}
	}

	/**
	 * Sends to each participant named, the sender too when named.
	 */
	public void selectiveSend(String[] names, byte[] data) {
		List members = view.getMembers();
		for (int i = 0; i < members.size(); i++) {
			Address member = (Address) members.get(i);
			for (int j = 0; j < names.length; j++) {
				if (!member.toString().equals(names[j])) continue;
				try {
					channel.send(new BytesMessage(member, data));
				} catch (Exception e) {
					System.out.println("send to " + names[j] + " failed: " + e);
				}
				break;
			}
		}
	}

	/**
	 * Leaves the session.
	 */
	public void exit() {
		channel.close();
	}

	/**
	 * Whether this machine has a sound output line.
	 */
	public boolean isAudioAvailable() {
		return AudioSystem.isLineSupported(new Line.Info(SourceDataLine.class));
	}

	public void receive(Message msg) {
		byte[] data = msg.getArray();
		synchronized (dataListeners) {
			if (dataListeners.isEmpty()) pending.addElement(data);
			for (int i = 0; i < dataListeners.size(); i++) ((TDataListener) dataListeners.elementAt(i)).receive(data);
		}
	}

	public void viewAccepted(View newView) {
		View old = view;
		view = newView;
		if (old == null) return;
		List left = View.leftMembers(old, newView);
		List joined = View.newMembers(old, newView);
		for (int i = 0; i < controlListeners.size(); i++) {
			TControlListener listener = (TControlListener) controlListeners.elementAt(i);
			for (int j = 0; j < left.size(); j++) listener.participantLeft(left.get(j).toString());
			for (int j = 0; j < joined.size(); j++) listener.participantJoined(joined.get(j).toString());
			if (!old.getCoord().equals(newView.getCoord())) listener.masterChanged(isMaster(), getMasterName());
		}
	}
}
