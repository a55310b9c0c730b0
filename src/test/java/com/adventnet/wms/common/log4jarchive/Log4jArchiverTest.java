/*
 * Sets up two rolling log files in a temp folder, runs the archiver thread, and checks that the
 * server.log files are zipped into the archive folder and removed while other.log stays. It then
 * deletes the log folder and expects the thread to end.
 */
package com.adventnet.wms.common.log4jarchive;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.junit.Test;

public class Log4jArchiverTest
{
	@Test
	public void archivesTheFilesOfANameThatReachedItsCount() throws Exception
	{
		File logs = Files.createTempDirectory("logs").toFile();
		File archive = Files.createTempDirectory("archive").toFile();
		RollingFileAppender server = new RollingFileAppender(new PatternLayout("%m%n"), new File(logs, "server.log").getPath());
		// The two appenders get different backup counts, 2 and 5; only server's files are expected
		// to be archived.
		server.setMaxBackupIndex(2);
		Logger.getLogger("chat").addAppender(server);
		RollingFileAppender other = new RollingFileAppender(new PatternLayout("%m%n"), new File(logs, "other.log").getPath());
		other.setMaxBackupIndex(5);
		Logger.getRootLogger().addAppender(other);
		Logger.getLogger("chat").info("hello");
		Files.writeString(new File(logs, "server.log.1").toPath(), "older");
		// server.log.txt shares the server.log prefix and is expected to be archived with it.
		Files.writeString(new File(logs, "server.log.txt").toPath(), "notes");

		Log4jArchiver archiver = new Log4jArchiver(logs.getPath(), archive.getPath(), 0, null);
		archiver.enableMaxFileCountArchive();
		archiver.start();
		File archiveDir = new File(archive, "archive");
		// Polls up to 100 times at 100 ms, about ten seconds, until server.log.1 is gone and a zip
		// exists, then waits 500 ms more before reading.
		for (int i = 0; i < 100 && (new File(logs, "server.log.1").exists() || archiveDir.list().length == 0); i++)
		{
			Thread.sleep(100);
		}
		Thread.sleep(500);

		File[] zips = archiveDir.listFiles();
		assertEquals(1, zips.length);
		assertTrue(zips[0].getName().startsWith("server.log_archive_"));
		ArrayList<String> names = new ArrayList<>();
		try (ZipFile zip = new ZipFile(zips[0]))
		{
			zip.stream().forEach(entry -> names.add(entry.getName()));
		}
		Collections.sort(names);
		assertEquals("[server.log, server.log.1, server.log.txt]", names.toString());
		ArrayList<String> left = new ArrayList<>(java.util.Arrays.asList(logs.list()));
		Collections.sort(left);
		assertEquals("[other.log, server.log.txt]", left.toString());

		// Without its log folder the archiver stops.
		for (File file : logs.listFiles())
		{
			file.delete();
		}
		logs.delete();
		// join waits at most 10 seconds for the thread to notice the missing folder and end.
		archiver.join(10000);
		assertFalse(archiver.isAlive());
	}
}
