/*
 * Keeps the local top five scores, best first, in parallel arrays backed by an RMS record store.
 * The constructor replays every stored "name::score::country::" record through insert. save
 * appends entryKey as a new record and then inserts it, so the table rebuilt after a restart
 * matches the one in memory. Record store errors are printed and otherwise ignored.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class Scores
{

	static final String STORE_NAME = "AroundM2Scores";

	// the top five, best first
	String names[] = { "", "", "", "", "" };
	int points[] = { 0, 0, 0, 0, 0 };
	// the entry to save: "name::score::country::"
	String entryKey;

	public Scores()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// With no filter or comparator, records come in any order; insert does the sorting.
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			while(records.hasNextElement())
			{
				insert(new String(records.nextRecord()));
			}
			records.destroy();
			store.closeRecordStore();
		}
		catch(Exception exception)
		{
			System.out.println("" + exception);
		}
	}

	final void save()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			byte data[] = entryKey.getBytes();
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		}
		catch(Exception exception)
		{
			System.out.println("" + exception);
		}
		// Inserted even if storing failed, so the table on screen still shows the entry.
		insert(entryKey);
	}

	// puts an entry into the top five where it beats one of them
	private void insert(String entry)
	{
		String name = field(entry, 0);
		int score = Integer.parseInt(field(entry, 1));
		for(int i = 0; i < points.length; i++)
		{
			// The test is strictly greater, so a tie goes below the equal score. With
			// {60,50,40,30,20}, a score of 20 beats none of them and is dropped.
			if(score > points[i])
			{
				// Shifting down from the end drops the fifth entry.
				for(int j = points.length - 1; j > i; j--)
				{
					names[j] = names[j - 1];
					points[j] = points[j - 1];
				}
				names[i] = name;
				points[i] = score;
				return;
			}
		}
	}

	// the field at index of an entry "name::score::country::"
	static String field(String entry, int index)
	{
		int start = 0;
		for(int i = 0; i < index; i++)
		{
			// Each pass moves past the next "::". For "Ann::120::Peru::" with index 1, start
			// becomes 5 and the result is "120".
			start = entry.indexOf("::", start) + 2;
		}
		return entry.substring(start, entry.indexOf("::", start));
	}
}
