package com.prirador.clt20_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirador.clt20.database.TeamsDataBase;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launchDownloadsAllDataAndShowsHome() throws Exception {
		final MainActivity activity = launch();
		waitUntil(() -> new TeamsDataBase(activity).getViaPlacesByTrainId("2").size() == 9);
		assertEquals("2", lastRequest("getAllData").get("team_tournament_id"));
	}
}
