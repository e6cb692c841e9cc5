package com.prirador.clt20_2014;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Points the app at the stand-in server and launches MainActivity as the device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static StandInServer server;
	ActivityController<MainActivity> controller;

	@Before
	public void pointAppAtStandInServer() throws Exception {
		if (server == null) {
			server = new StandInServer();
		}
		setServerUrl(server.scriptUrl());
		Constants.adsUrl = server.scriptUrl();
	}

	@After
	public void closeActivity() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	static void setServerUrl(String url) {
		Constants.setupDataUrl = url;
		Constants.newsUrl = url;
		Constants.commentsUrl = url;
		Constants.notificationUrl = url;
	}

	/** A server that answers every request with a status other than success. */
	static String failingServerUrl() throws Exception {
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", exchange -> {
			byte[] body = "{\"ResponseStatus\":{\"status\":\"failure\",\"message\":\"\"}}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		return "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
	}

	MainActivity launch(Intent intent) {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	MainActivity launch() {
		return launch(new Intent(Intent.ACTION_MAIN));
	}

	/** Runs the main looper and its clock, as the device would, until the condition holds. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Launches MainActivity and waits for its first download to finish. */
	MainActivity launchAndDownload() throws Exception {
		final MainActivity activity = launch();
		waitUntil(() -> !activity.progressDialog.isShowing());
		return activity;
	}

	/** Opens the drawer with the home icon and taps one of its rows. */
	static void tapDrawerRow(MainActivity activity, int row) throws Exception {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		settleDrawer(true);
		activity.findViewById(row).performClick();
		settleDrawer(false);
	}

	/** Lets the drawer's slide run until it is open (or closed). */
	static void settleDrawer(boolean open) throws Exception {
		for (int i = 0; i < 200 && MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START) != open; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			MainActivity.drawerLayout.computeScroll();
		}
		assertTrue(MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START) == open);
	}

	static Map<String, String> lastRequest(String action) {
		synchronized (server.received) {
			for (int i = server.received.size() - 1; i >= 0; i--) {
				if (action.equals(server.received.get(i).get("action"))) {
					return server.received.get(i);
				}
			}
		}
		return null;
	}
}
