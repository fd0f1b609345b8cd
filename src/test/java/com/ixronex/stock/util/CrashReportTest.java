package com.ixronex.stock.util;

import static com.ixronex.stock.TestSupport.serveOnPort80;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CrashReportTest {

	@Test
	public void unhandledErrorIsPostedToFormUri() throws Exception {
		// A phone starts the app in a new process, with Android's default handler in place that
		// ACRA hands the error on to. Robolectric runs every test in one JVM, where ACRA.init only
		// acts for the first application: forget that one before this test's is created.
		Field first = ACRA.class.getDeclaredField("mApplication");
		first.setAccessible(true);
		first.set(null, null);
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		CountDownLatch handedOn = new CountDownLatch(1);
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
			if ("count lost".equals(error.getMessage())) {
				handedOn.countDown();
			}
		});
		// crash-reports.example is this machine by the test hosts file
		BlockingQueue<String> posts = new LinkedBlockingQueue<>();
		HttpServer collector = serveOnPort80("/mobile/error_log/inventory_error_submit.php", exchange -> {
			posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		try {
			assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
			new Thread(() -> {
				throw new IllegalStateException("count lost");
			}).start();

			String post;
			do { // port 80 is this machine's: skip reports that other runs send there
				post = posts.poll(60, TimeUnit.SECONDS);
				assertNotNull("no report arrived", post);
			} while (!post.contains("count+lost"));
			assertTrue(post.startsWith("POST "));
			Map<String, String> report = new HashMap<>();
			for (String pair : post.substring(5).split("&")) {
				String[] kv = pair.split("=", 2);
				report.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			// LOGCAT comes empty: ACRA reads it by running the logcat command, which this host lacks
			assertEquals(new TreeSet<>(Arrays.asList("APP_VERSION_CODE", "APP_VERSION_NAME", "ANDROID_VERSION", "PHONE_MODEL",
					"CUSTOM_DATA", "STACK_TRACE", "LOGCAT")), new TreeSet<>(report.keySet()));
			assertEquals("1", report.get("APP_VERSION_CODE"));
			assertEquals("1.0", report.get("APP_VERSION_NAME"));
			assertEquals(Build.VERSION.RELEASE, report.get("ANDROID_VERSION"));
			assertEquals(Build.MODEL, report.get("PHONE_MODEL"));
			assertTrue(report.get("STACK_TRACE").startsWith("java.lang.IllegalStateException: count lost"));
			// then ACRA hands the error on to the handler that was there before it
			assertTrue("error not handed on", handedOn.await(60, TimeUnit.SECONDS));
		} finally {
			collector.stop(0);
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
