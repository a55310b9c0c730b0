/*
 * Zips rotated log files of the log4j file appenders into an archive directory, on a background
 * thread. The constructor sets up the directories, creates the archive directory, records today's
 * day, month and year, and collects the file name of every FileAppender; run then wakes every
 * interval minutes. By default each pass archives every tracked name once the recorded day has
 * passed. After enableMaxFileCountArchive, it instead archives a name once its file count reaches
 * the appender's MaxBackupIndex. Separately, when the backup deadline passes, the archive
 * directory is emptied and the deadline moves forward by backupDays.
 */
package com.adventnet.wms.common.log4jarchive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.FileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.RollingFileAppender;

public class Log4jArchiver extends Thread {

	private static Logger logger = Logger.getLogger("default");

	/**
	 * This flag is static, so every archiver shares it. getFiles clears it when the log directory
	 * is missing, which ends the run loop after the current pass.
	 */
	private static boolean monitor = true;

	/**
	 * Minutes between passes; the constructor replaces this default with monitorInterval.
	 */
	int interval = 60;

	private int date;
	private int month;
	private int year;
	private String logDirHome;
	/**
	 * Used only when no archive path is given; a given path instead gets an archive subdirectory
	 * appended.
	 */
	private String archiveDirHome = "/home/sas/archive/";
	private File logDir;
	private ArrayList<String> logFileNameList;
	/**
	 * Maps a log file name to the MaxBackupIndex of its RollingFileAppender; names from other
	 * FileAppenders have no entry.
	 */
	private Hashtable fileNameMaxCount = new Hashtable();
	private boolean maxFileCountArchive = false;
	private int backupDays = 10;
	private long backupTimeMillis;

	/**
	 * 
	 * @param logDirPath logfilepath
	 * @param archiveDirPath archiveDirPath
	 * @param monitorInterval monitorInterval
	 * @param defloggername defloggername
	 */
	public Log4jArchiver(String logDirPath, String archiveDirPath, int monitorInterval, String defloggername) {

		this.logDirHome = logDirPath;

		if (!logDirHome.endsWith(File.separator)) {
			logDirHome = logDirHome + File.separator;
		}

		logDir = new File(logDirHome);

		if (archiveDirPath != null && !archiveDirPath.equals("")) {
			this.archiveDirHome = archiveDirPath;

			if (!archiveDirHome.endsWith(File.separator)) {
				archiveDirHome = archiveDirHome + File.separator;
			}
			this.archiveDirHome = archiveDirHome + "archive" + File.separator;
		}

		createArchiveDirectory();

		if (defloggername != null && !defloggername.equals("")) {
			logger = Logger.getLogger(defloggername);
		}
		this.interval = monitorInterval;
		assignDay();
		loadLoggers();
		setBackupDays(backupDays);

		logger.info("Log4jArchiver :: starting log4j archive " + "[LOGDIRPATH] " + logDirHome + " [ARCHIVEDIR] "
				+ archiveDirHome + " [MONITORINTERVAL] " + monitorInterval);
	}

	public void enableMaxFileCountArchive() {
		this.maxFileCountArchive = true;

	}

	/**
	 * 
	 * @param noofdays backup days
	 */
	public void setBackupDays(int noofdays) {
		this.backupDays = noofdays;
		// The deadline counts from now, not from the last clearing; 10 days puts it 864,000,000 ms
		// ahead.
		this.backupTimeMillis = System.currentTimeMillis() + 24 * backupDays * 60 * 60 * 1000L;

		logger.info("Log4jArchiver setting log archive backuptime " + this.backupTimeMillis + " days " + this.backupDays);

	}

	public void run() {

		while (monitor) {
			try {
				// interval is in minutes, so 60 sleeps 3,600,000 ms.
				Thread.sleep(this.interval * 60 * 1000);
			} catch (InterruptedException ex) {
				// An interrupt stops the archiver.
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Once the deadline passes, the whole archive directory is emptied, then a new
			// deadline of backupDays from now is set.
			if (System.currentTimeMillis() >= this.backupTimeMillis) {

		 		clearArchives();
		 		setBackupDays(this.backupDays);
					
		 		
			}

			boolean dayOver = isDayOver();
			for (int logcount = 0; logcount < logFileNameList.size(); logcount++) {
				try {

					String loggerfilename = logFileNameList.get(logcount);
					if (!maxFileCountArchive) {

						if (dayOver) {
							logger.info("Log4jArchiver :: rolling logs day over");
							doArchive(loggerfilename);
						}

					} else {
						if (isMaxFileCountReached(loggerfilename)) {
							doArchive(loggerfilename);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The day is set again after the pass, so every tracked name is archived in it.
			if (dayOver) {
				assignDay();
			}

		}
	}

	private boolean isDayOver() {
		Calendar calendar = Calendar.getInstance();
		// Each field is compared with the recorded one on its own, so a new month or a new year
		// also counts as a day over.
		if (calendar.get(Calendar.YEAR) > year || (calendar.get(Calendar.MONTH) + 1) > month
				|| calendar.get(Calendar.DAY_OF_MONTH) > date) {
			return true;
		}
		return false;

	}

	private void assignDay() {
		Calendar calendar = Calendar.getInstance();
		date = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);

	}

	/**
	 * Tracks the file of every FileAppender of the log4j loggers by its name; a
	 * RollingFileAppender's MaxBackupIndex is that name's maximum file count.
	 */
	private void loadLoggers() {
		logFileNameList = new ArrayList<>();
		// getCurrentLoggers does not return the root logger, so it is added by hand to pick up its
		// appenders too.
		ArrayList<org.apache.log4j.Logger> loggers = Collections.list(LogManager.getCurrentLoggers());
		loggers.add(LogManager.getRootLogger());
		for (org.apache.log4j.Logger log4jLogger : loggers) {
			for (Enumeration appenders = log4jLogger.getAllAppenders(); appenders.hasMoreElements();) {
				Object appender = appenders.nextElement();
				if (appender instanceof FileAppender) {
					String name = getLogFileName(((FileAppender) appender).getFile());
					if (name != null && !logFileNameList.contains(name)) {
						logFileNameList.add(name);
					}
					if (name != null && appender instanceof RollingFileAppender) {
						fileNameMaxCount.put(name, ((RollingFileAppender) appender).getMaxBackupIndex());
					}
				}
			}
		}
	}

	private boolean isMaxFileCountReached(String loggerfileName) {

		try {
			// The count includes every file whose name starts with the tracked name, the live file
			// too. With MaxBackupIndex 5, the files app.txt and app.txt.1 to .4 make 5 and trigger
			// an archive.
			List<File> logFiles = getFiles(loggerfileName);
			int existingLogFileCount = logFiles.size();

			if (!fileNameMaxCount.containsKey(loggerfileName)) {
				return false;
			} else {
				int fileMaxCount = Integer.parseInt("" + fileNameMaxCount.get(loggerfileName));
				if (existingLogFileCount < fileMaxCount) {
					return false;
				} else {
					logger.info("Log4jArchiver :: max file count reached " + loggerfileName);
					return true;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;

	}

	private void doArchive(String loggerfilename) {

		FileOutputStream fos = null;
		ZipOutputStream zipOs = null;
		ZipEntry zipEntry = null;
		FileInputStream fis = null;
		File file = null;
		try {
			List<File> logFiles = getFiles(loggerfilename);

			if (logFiles != null && logFiles.size() > 0) {
				long archiveStartTime = System.currentTimeMillis();
				logger.info("Log4jArchiver :: starting archvie " + loggerfilename);
				byte[] data = new byte[2048];
				// Each call writes one new zip, named by getArchiveDirName, holding every matching
				// file as an entry named after that file.
				fos = new FileOutputStream(archiveDirHome + getArchiveDirName(loggerfilename));
				zipOs = new ZipOutputStream(fos);

				for (Iterator iterator = logFiles.iterator(); iterator.hasNext();) {
					file = (File) iterator.next();
					boolean remove = false;
					try {
						fis = new FileInputStream(file);
						zipEntry = new ZipEntry(file.getName());
						zipOs.putNextEntry(zipEntry);

						int count;

						while ((count = fis.read(data, 0, 2048)) != -1) {
							zipOs.write(data, 0, count);
						}

						remove = true;
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						try {
							fis.close();
						} catch (Exception e) {

						}
					}

					// Only files copied without error are deleted. Names ending in .txt are kept,
					// so app.txt stays in place while its copy goes into the zip.
					if (remove && !file.getName().endsWith(".txt")) {
						file.delete();
					}

				}
				zipOs.close();

				long timeTaken = System.currentTimeMillis() - archiveStartTime;
				logger.info("Log4jArchiver :: ending archive (" + "TIME TAKEN" + ")" + timeTaken + "msec");
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {

			try {
				fos.close();
			} catch (Exception e) {

			}
			try {
				zipOs.close();
			} catch (Exception e) {

			}

		}

	}

	private List<File> getFiles(String loggerfileName) {

		List<File> fileList = new ArrayList<>();
		try {
			if (!logDir.exists()) {
				monitor = false;
			}

			// LogFileNameFilter accepts names that start with the tracked name, ignoring case. If
			// the directory is missing, listFiles gives null, the loop throws, and the catch
			// leaves the list empty.
			File[] files = logDir.listFiles(new LogFileNameFilter(loggerfileName));

			for (File file : files) {
				fileList.add(file);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fileList;
	}

	private String getLogFileName(String path) {

		try {
			if (path == null) {
				return path;
			}
			File file = new File(path);
			return file.getName();

		} catch (Exception e) {

		}
		return path;
	}

	private void createArchiveDirectory() {

		File archiveDir = new File(this.archiveDirHome);
		if (!archiveDir.exists()) {
			archiveDir.mkdirs();
		}
	}

	private String getArchiveDirName(String name) {

		// With app.txt on day 5 of month 3, the name becomes app_archive_5_3_ followed by the
		// year. If that zip exists, the suffixes _1 to _5 are tried in turn, and when all of them
		// exist the standard name is returned again.
		name = name.replace(".txt", "");
		String standardName = name + "_archive_" + date + "_" + month + "_" + year;

		File archiveFile = new File(archiveDirHome + standardName + ".zip");
		String uniquename = "";

		if (archiveFile.exists()) {

			for (int nameCount = 1; nameCount <= 5; nameCount++) {
				uniquename = standardName+ "_" + nameCount;
				archiveFile = new File(archiveDirHome + uniquename + ".zip");
				if (!archiveFile.exists()) {
					break;
				} else {
					uniquename = "";
				}

			}

			if (!"".equals(uniquename)) {
				return uniquename + ".zip";
			}

		}

		return standardName + ".zip";
	}

	  private void clearArchives() {
	  
	  try{ 
		  logger.warning("Log4jArchiver :: clearArchives");
		  
		  File archDir = new File(archiveDirHome);
		  // Deletes every entry in the archive directory, not only zips written here. A
		  // subdirectory that is not empty remains, since File.delete fails on it.
		  File[] files = archDir.listFiles();
		  for(File file : files){ 
			  file.delete(); 
			  } 
		  logger.warning("Log4jArchiver :: archives cleared");
		  
	  }catch(Exception e){ e.printStackTrace(); } }
	 
}
