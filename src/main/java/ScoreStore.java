import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps the saved game and the high scores in the phone's record stores, one store open at a time.
 */
public class ScoreStore {
	
	RecordStore store;
	
	public void openStore(String name) throws Exception {
		//Open the store, creating it when it does not exist yet
		store = RecordStore.openRecordStore(name, true);
	}
	
	public void closeStore() throws Exception {
		store.closeRecordStore();
	}
	
	public void deleteStore(String name) throws Exception {
		//A store that is not there is already deleted
		try {
			RecordStore.deleteRecordStore(name);
		}
		catch(RecordStoreNotFoundException e) {
		}
	}
	
	public void addRecord(String value) throws Exception {
		byte[] bytes = value.getBytes();
		store.addRecord(bytes, 0, bytes.length);
	}
	
	public Vector readRecords() throws Exception {
		Vector records = new Vector();
		
		//Record IDs start at 1 and rise in the order the records were added
		for(int id=1;id<store.getNextRecordID();id++) {
			records.addElement(new String(store.getRecord(id)));
		}
		return records;
	}
	
	public Vector readScores() throws Exception {
		Vector records = readRecords();
		Vector sorted = new Vector();
		
		//Insert each score before the first lower one, so the highest comes first
		for(int i=0;i<records.size();i++) {
			String value = (String)records.elementAt(i);
			int score = Integer.parseInt(value);
			int j=0;
			while(j<sorted.size() && Integer.parseInt((String)sorted.elementAt(j))>=score)
				j++;
			sorted.insertElementAt(value, j);
		}
		return sorted;
	}
}
