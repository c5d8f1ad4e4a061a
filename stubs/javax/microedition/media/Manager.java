package javax.microedition.media;

import java.io.InputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;

/**
 * Stand-in for MicroEmulator's Manager, whose MIDI player closes itself when the tune ends, so
 * every later start throws. Here a player that reached its end starts again from the beginning.
 * It has only the one createPlayer that HuntCanvas calls.
 */
public final class Manager {
	
	public static Player createPlayer(InputStream stream, String type) throws MediaException {
		try {
			Sequencer sequencer = MidiSystem.getSequencer();
			sequencer.open();
			sequencer.setSequence(stream);
			return new MidiPlayer(sequencer, type);
		}
		catch(Exception e) {
			throw new MediaException(e.toString());
		}
	}
	
	//A MIDI player on a javax.sound.midi Sequencer
	static class MidiPlayer implements Player {
		
		Sequencer sequencer;
		String type;
		
		MidiPlayer(Sequencer sequencer, String type) {
			this.sequencer = sequencer;
			this.type = type;
		}
		
		public void start() {
			//Do nothing while it plays, and play from the beginning once the tune has ended
			if(!sequencer.isRunning()) {
				if(sequencer.getTickPosition()>=sequencer.getTickLength())
					sequencer.setTickPosition(0);
				sequencer.start();
			}
		}
		
		public void stop() {
			sequencer.stop();
		}
		
		public void close() {
			sequencer.close();
		}
		
		public int getState() {
			return sequencer.isRunning() ? STARTED : PREFETCHED;
		}
		
		public String getContentType() {
			return type;
		}
		
		public void realize() {
		}
		
		public void prefetch() {
		}
		
		public void deallocate() {
		}
		
		public long setMediaTime(long now) {
			return TIME_UNKNOWN;
		}
		
		public long getMediaTime() {
			return TIME_UNKNOWN;
		}
		
		public long getDuration() {
			return TIME_UNKNOWN;
		}
		
		public void setLoopCount(int count) {
		}
		
		public void addPlayerListener(PlayerListener listener) {
		}
		
		public void removePlayerListener(PlayerListener listener) {
		}
		
		public Control[] getControls() {
			return new Control[0];
		}
		
		public Control getControl(String type) {
			return null;
		}
	}
}
