package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Text values kept across starts of the suite, one record store per name holding one record.
 */
final class ScoreStore {

	// An unknown name, or a store that can't be read, gives "".
	static String load(String name) {
		String value = "";
		try {
			// With false, reading never creates the store.
			RecordStore store = RecordStore.openRecordStore(name, false);
			// Record ids start at 1. save adds only to an empty store, so the single record is id
			// 1.
			value = new String(store.getRecord(1));
			store.closeRecordStore();
		} catch (Exception e) {
		}
		return value;
	}

	static void save(String name, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			// This uses the platform's default charset, the same one load decodes with.
			byte[] data = value.getBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
