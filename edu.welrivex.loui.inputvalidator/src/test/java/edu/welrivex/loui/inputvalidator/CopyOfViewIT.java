/*
 * Runs the view's file check end to end and reads back the modal dialog it opens. Each check
 * writes its lines to a fresh file and calls the view's private readTargetList by reflection. That
 * call blocks while the dialog is open, so a timer on the same display polls for the dialog,
 * copies its title and texts into title and message, and closes it so the call returns. The
 * asserts then read those two fields, so each assert refers to the most recent check.
 */
package edu.welrivex.loui.inputvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.welrivex.loui.common.dct.model.InputFileParseOptions;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the view's checks inside the workbench that the program's own application starts, on files
 * written to a temporary folder, and reads the dialog that each check shows.
 */
public class CopyOfViewIT {

	/**
	 * The ten true keys of TARGET_META match the ten fields of TARGET_LINE. Likewise, the fifteen
	 * true keys of PATTERN_META match the fifteen fields of PATTERN_LINE, because each quoted
	 * title or comment counts as one field.
	 */
	private static final String TARGET_META = "#title=true ra=true dec=true epoch=false muRA=true muDec=true magnitude=true dRA=true dDec=true rotatorPA=true rotatorFrame=true";
	private static final String TARGET_LINE = "\"M 31\" 00:42:44.3 +41:16:09 0.0 0.0 3.4 0.0 0.0 0.0 Target";
	private static final String PATTERN_META = "#title=true ra=true dec=true exposureTime=true numExposures=true filter=true muRA=true muDec=true epoch=false dRA=true dDec=true rotatorPA=true rotatorFrame=true xi=true eta=true comment=true commandOption=false";
	private static final String PATTERN_LINE = "\"M 31\" 00:42:44.3 +41:16:09 30.0 2 SL-r 0.0 0.0 0.0 0.0 0.0 Target 0.0 0.0 \"first pointing\"";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CopyOfView view;

	/** Title and text of the last dialog shown by a check. */
	private String title;
	private StringBuilder message;

	@Before
	public void showView() throws Exception {
		view = (CopyOfView) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.showView(CopyOfView.ID);
	}

	@Test
	public void startShowsInfoTextAndBothButtons() {
		message = new StringBuilder();
		// Reads the main window rather than a dialog, so the info text and both button captions
		// must show before any check runs.
		collectTexts(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell());
		String texts = message.toString();
		assertTrue(texts, texts.contains("meta data line, for example:"));
		assertTrue(texts, texts.contains("[Check Observer Target List]"));
		assertTrue(texts, texts.contains("[Check Pattern Function Input]"));
	}

	@Test
	public void goodTargetListSucceeds() throws Exception {
		// The lone "#" is the second meta line that target lists need. The blank line and the
		// second data line are expected to pass as well.
		check(InputFileParseOptions.Target, TARGET_META, "#", TARGET_LINE,
				"", "\"NGC 6543 \\u1\" 17:58:33.4 +66:37:59 0.0 0.0 8.1 0.0 0.0 90.0 Target");
		assertEquals("Success", title);
		assertTrue(message.toString(), message.toString().contains(
				"Input file seems to be OK."));
	}

	@Test
	public void goodPatternFileSucceeds() throws Exception {
		// A pattern file passes with a single meta line, a negative declination and an unquoted
		// comment.
		check(InputFileParseOptions.Pattern, PATTERN_META, PATTERN_LINE,
				"M31 00:42:44.3 -01:16:09 30.0 2 SL-g 0.0 0.0 0.0 0.0 0.0 Target 10.0 10.0 east\\u1");
		assertEquals("Success", title);
	}

	@Test
	public void faultyMetaLineIsReported() throws Exception {
		check(InputFileParseOptions.Target, TARGET_LINE);
		assertError("The file should start with two lines of meta data");

		check(InputFileParseOptions.Target, TARGET_META.replace("title=true",
				"title=yes"), TARGET_LINE);
		assertError("Item Causing the Problem:\ntitle=yes\n");
		assertError("magnitude=true");

		check(InputFileParseOptions.Pattern, PATTERN_META.replace(
				"filter=true", "filter"), PATTERN_LINE);
		assertError("Item Causing the Problem:\nfilter\n");
		assertError("exposureTime=true");

		// A misspelled key still passes the true/false test of the meta parser, yet the dialog
		// must name a NullPointerException.
		check(InputFileParseOptions.Target, TARGET_META.replace("title=true",
				"tittle=true"), TARGET_LINE);
		assertError("NullPointerException");
	}

	@Test
	public void faultyTargetLineIsReported() throws Exception {
		// A folder path instead of a file makes reading fail before any line is parsed.
		read(InputFileParseOptions.Target, folder.getRoot().getPath());
		assertError("The input file could not be read:");

		check(InputFileParseOptions.Target, TARGET_META, TARGET_LINE,
				"\"M 31\" 00:42:44.3 +41:16:09");
		assertError("Expected parameters based on the header meta data");
		assertError("(line no. 2)");

		// The quoted "   " title survives splitting as three spaces and is rejected as blank.
		check(InputFileParseOptions.Target, TARGET_META, TARGET_LINE.replace(
				"\"M 31\"", "\"   \""));
		assertError("they cannot be null or blank spaces");

		// "3x" makes Integer.parseInt throw inside the HMS constructor.
		check(InputFileParseOptions.Target, TARGET_META, TARGET_LINE,
				TARGET_LINE.replace("00:42:44.3", "18:3x:56"));
		assertError("An Exception has been thrown");
		assertError("(line no. 2)");

		check(InputFileParseOptions.Target, TARGET_META, TARGET_LINE.replace(
				"M 31", "M 31 \u00e9"));
		assertError("unsupported unicode characters");
	}

	@Test
	public void faultyPatternLineIsReported() throws Exception {
		check(InputFileParseOptions.Pattern, PATTERN_META, PATTERN_LINE
				.replace("SL-r", "sl-r"));
		assertError("Filter name may not be valid.");

		check(InputFileParseOptions.Pattern, PATTERN_META, PATTERN_LINE
				.replace("Target", "Sky"));
		assertError("RotatorFrameValues.Sky");
	}

	/**
	 * Several calls in a row inspect the same captured dialog.
	 */
	private void assertError(String expected) {
		assertEquals("Input Error", title);
		assertTrue(message.toString(), message.toString().contains(expected));
	}

	/**
	 * Writes the lines to a file and checks it as the view's button does, keeping the title and
	 * text of the dialog that the check shows and closing it.
	 */
	private void check(InputFileParseOptions option, String... lines)
			throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		read(option, file.getPath());
	}

	private void read(InputFileParseOptions option, String path)
			throws Exception {
		// Reset so that a check which opens no dialog fails its asserts instead of matching the
		// previous dialog's text.
		title = null;
		message = new StringBuilder();
		final Display display = Display.getCurrent();
		// Re-arms itself every 50 ms until it finds a visible MessageDialog shell. The dialog's
		// own event loop keeps running timers, so this poller can close the dialog while
		// readTargetList is blocked.
		Runnable closeDialog = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible()
							&& shell.getData() instanceof MessageDialog) {
						// Read before close(), since closing disposes the dialog's widgets.
						title = shell.getText();
						collectTexts(shell);
						((MessageDialog) shell.getData()).close();
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closeDialog);
		Method readTargetList = CopyOfView.class.getDeclaredMethod(
				"readTargetList", String.class, InputFileParseOptions.class);
		readTargetList.setAccessible(true);
		readTargetList.invoke(view, path, option);
		// A negative delay cancels the poller if it is still pending, so it cannot fire during a
		// later test.
		display.timerExec(-1, closeDialog);
	}

	/** Adds the text of every label, and of every button in brackets, below the control. */
	private void collectTexts(Control control) {
		// Each label adds one line. Buttons are bracketed to tell them apart from label text.
		// Composites are walked recursively, and other controls are ignored.
		if (control instanceof Label) {
			message.append(((Label) control).getText()).append('\n');
		} else if (control instanceof Button) {
			message.append('[').append(((Button) control).getText()).append("]\n");
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collectTexts(child);
			}
		}
	}
}
