/*
 * Exercises DatabaseHandler's two tables through its add, read, delete and clear calls, checking
 * that the type argument confines each operation to matching rows. Each test starts from an empty
 * store, since Robolectric gives every test a fresh application.
 */
package com.cynetro.janataatv;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: each read, delete and clear keeps to its type, in both tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
	private final DatabaseHandler dh = new DatabaseHandler(RuntimeEnvironment.getApplication());

	@Test
	public void favouritesAreFilteredByType() {
		dh.addfav(1, "PL1", "Headlines", "11", "youtube_playlist");
		dh.addfav(2, "PL2", "Talk", "12", "youtube_playlist");
		dh.addfav(3, "PL3", "Headlines", "13", "other");
		// The test treats the first getData argument as a column: 2 returns each row's second
		// addfav value, and 4 returns its fourth.
		assertEquals(Arrays.asList("PL1", "PL2"), dh.getData(2, "youtube_playlist"));
		assertEquals(Arrays.asList("13"), dh.getData(4, "other"));
		assertEquals(3, dh.getmaxid());

		// PL3 shares the name Headlines but has another type, so it must survive.
		dh.delete("Headlines", "youtube_playlist");
		assertEquals(Arrays.asList("PL2"), dh.getData(2, "youtube_playlist"));
		assertEquals(Arrays.asList("PL3"), dh.getData(2, "other"));

		dh.clearall("youtube_playlist");
		assertEquals(Collections.emptyList(), dh.getData(2, "youtube_playlist"));
		// Only the row of type other remains.
		assertEquals(1, dh.getCount());
	}

	@Test
	public void newsRowsAreFilteredByType() {
		dh.addfav_news(101, "Budget", "Opened", "img", "2026-12-14", "url1", "vimg", "NewsExtra7");
		dh.addfav_news(102, "Bridge", "Built", "img", "2026-12-15", "url2", "vimg", "NewsExtra7");
		// Same id as Budget under another type, so deleting id 101 for NewsExtra7 must leave it.
		dh.addfav_news(101, "Match", "Won", "img", "2026-12-14", "url3", "vimg", "NewsExtra9");
		assertEquals(Arrays.asList("url1", "url2"), dh.getData_news(6, "NewsExtra7"));
		assertEquals(Arrays.asList("NewsExtra9"), dh.getData_news(8, "NewsExtra9"));

		dh.delete_news(101, "NewsExtra7");
		assertEquals(Arrays.asList("Bridge"), dh.getData_news(2, "NewsExtra7"));
		// Deletes by the date value, which here matches the one row left after the id delete.
		dh.delete_favourites("2026-12-15", "NewsExtra7");
		assertEquals(Collections.emptyList(), dh.getData_news(2, "NewsExtra7"));
		assertEquals(Arrays.asList("Match"), dh.getData_news(2, "NewsExtra9"));

		dh.addfav_news(50, "7", "National", "null", "null", "null", "null", "NewsCats");
		dh.clearall_news("NewsExtra9");
		assertEquals(Arrays.asList("National"), dh.getData_news(3, "NewsCats"));
		assertEquals(1, dh.getCount_news());
	}

	@Test
	public void upgradingAnOlderStoreRecreatesBothTables() {
		dh.addfav_news(101, "Budget", "Opened", "img", "2026-12-14", "url1", "vimg", "NewsExtra7");
		SQLiteDatabase db = dh.getWritableDatabase();
		// Lowering the stored version makes the next helper's open run its upgrade, which the test
		// expects to drop the rows.
		db.setVersion(1);
		db.close();
		assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getCount_news());
	}
}
