/*
 * Shows help text loaded from a classpath resource and two buttons, each of which lets the user
 * pick a file and check it line by line, either as an observer target list or as a dither/pattern
 * list. readTargetList reads the first line as a '#' header and turns it into a map from field
 * name to Boolean. It then passes each later non-blank, non-'#' line, with that map and a running
 * counter, to one of two parsers. Each parser splits the line, checks that the number of fields
 * equals the number of true header entries, reads the fields in a fixed order, and returns a built
 * object or null after showing an error dialog. The first null ends the check, and reaching the
 * end of the file shows a success dialog; the parsed objects are not kept.
 */
package edu.welrivex.loui.inputvalidator;

import TCSDataDefinitions.TCSCommand.TargetConfiguration.RotatorFrameValues;

import edu.welrivex.lig.common.utils.ApplicationConstants;
import edu.welrivex.loui.common.dct.model.CommandOptionValues;
import edu.welrivex.loui.common.dct.model.InputFileParseOptions;
import edu.welrivex.loui.common.dct.model.ObserverTarget;
import edu.welrivex.loui.common.dct.model.SlewDitherTarget;
import edu.welrivex.loui.common.dct.utils.HelperUtilities;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsky.coords.DMS;
import jsky.coords.HMS;

import org.apache.commons.lang.StringEscapeUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class CopyOfView extends ViewPart {

	/**
	 * The ID of the view.
	 */
	public static final String ID = "edu.welrivex.loui.inputValidator.view";

	/**
	 * Accepted values for the pattern list's filter field. List.contains is an exact,
	 * case-sensitive match, so "sl-g" is rejected even though "SL-g" is listed.
	 */
	private List<String> filterNames = Arrays.asList("SL-u", "SL-g", "SL-r",
			"SL-i", "SL-z", "OH", "CN", "BC", "RC", "Yish", "Ha-off", "Ha-on",
			"VR", "I", "R", "V", "B", "U", "NH", "UC", "C3", "CO+", "C2", "GC",
			"H2O+", "DARK", "OIII", "4Hole", "OPEN");

	/**
	 * Creates the controls of the view.
	 */
	public void createPartControl(Composite parent) {

		// Help text for the label. If the resource is not on the classpath, is stays null, nothing
		// is read and the label is empty.
		InputStream is = getClass().getClassLoader().getResourceAsStream(
				"info.txt");
		String str = "";
		StringBuffer buf = new StringBuffer();
		try {
			if (is != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is));
				while ((str = reader.readLine()) != null) {
					// readLine strips line terminators, so each line is re-terminated with
					// ApplicationConstants.CR to keep the text multi-line in the label.
					buf.append(str + ApplicationConstants.CR);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// When the resource was missing, is is null and close throws a NullPointerException,
			// which the catch of Throwable swallows.
			try {
				is.close();
			} catch (Throwable ignore) {
			}
		}

		// The scrolled composite expands its single content composite to the available space;
		// setMinSize at the end of this method decides when the vertical scroll bar appears.
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sc.setLayout(new GridLayout());
		Composite cMain = new Composite(sc, SWT.NONE);
		cMain.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		cMain.setLayout(new GridLayout());
		sc.setContent(cMain);

		Label label = new Label(cMain, SWT.WRAP);
		label.setText(buf.toString());
		label.setFont(JFaceResources.getTextFont());
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		gd.widthHint = 300; // a hint to the label to wrap text (not always used)
		label.setLayoutData(gd);

		Button ots = new Button(cMain, SWT.PUSH);
		ots.setText("Check Observer Target List");
		ots.setFont(JFaceResources.getBannerFont());
		ots.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING, true, false));
		// Opens a file dialog offering *.tls files; if the dialog is cancelled, open returns null
		// and no check is run.
		ots.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				FileDialog dialog = new FileDialog(PlatformUI.getWorkbench()
						.getDisplay().getActiveShell(), SWT.OPEN);
				dialog.setFilterPath(null);
				dialog.setFilterNames(new String[] {
						"Target List Files (*.tls)", "All Files (*.*)" });
				dialog.setFilterExtensions(new String[] { "*.tls", "*.*" });
				String filename = dialog.open();
				if (filename != null) {
					// The whole check runs synchronously on the UI thread, and its result is
					// reported only through dialogs.
					readTargetList(filename, InputFileParseOptions.Target);
				}

			}
		});

		Button pf = new Button(cMain, SWT.PUSH);
		pf.setText("Check Pattern Function Input");
		pf.setFont(JFaceResources.getBannerFont());
		pf.setLayoutData(new GridData(SWT.CENTER, SWT.BEGINNING, true, false));
		pf.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {

				FileDialog dialog = new FileDialog(PlatformUI.getWorkbench()
						.getDisplay().getActiveShell(), SWT.OPEN);
				dialog.setFilterPath(null);
				dialog.setFilterNames(new String[] {
						"Dither/Pattern Files (*.txt)", "All Files (*.*)" });
				dialog.setFilterExtensions(new String[] { "*.txt", "*.*" });
				String filename = dialog.open();
				if (filename != null) {

					// Same flow as the target button, but with .txt files and the pattern parser.
					readTargetList(filename, InputFileParseOptions.Pattern);

				}
			}
		});
		// set sizing info so ScrolledComposite knows the size of our
		// multi-lined text
		sc.setMinSize(cMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * No control is given focus when the view is activated.
	 */
	public void setFocus() {
	}

	/**
	 * Validates infile against option: the header line decides which fields each data line must
	 * carry, and every data line is then parsed in file order until one fails. Every outcome ends
	 * in a dialog except a null map returned by the header parser.
	 */
	private void readTargetList(String infile, InputFileParseOptions option) {
		// This empty map is replaced by the parsed header before any data line is read.
		Map<String, Boolean> optionsMap = new LinkedHashMap<String, Boolean>();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(infile));

			// id counts only the data lines handed to a parser, not physical file lines; with a
			// header, a blank line and then a target line, that target is reported as line no. 1.
			int id = 1;
			String str = in.readLine();

			// Only the first line must start with '#'. An empty file gives str == null and takes
			// the error branch, and later '#' lines are skipped by the loop below.
			if (str != null && str.startsWith("#")) {
				// parse the meta data line into the options map
				optionsMap = HelperUtilities.parseMetaDataForInputFile(
						str.substring(1), option);

				// A null map ends the check here without any dialog from this method.
				if (optionsMap == null) {
					return;
				}

			} else { // finish and show error message
				// Builds a help message that shows a sample header for the target list format.
				StringBuilder sb = new StringBuilder();
				sb.append(
						"Input file does not conform to the expected format.")
						.append(ApplicationConstants.CR);
				sb.append(
						"The file should start with two lines of meta data starting with #:")
						.append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);
				sb.append(
						"#title=true ra=true dec=true epoch=false muRA=true muDec=true magnitude=true dRA=true dDec=true rotatorPA=true rotatorFrame=true")
						.append(ApplicationConstants.CR);
				sb.append("#").append(ApplicationConstants.CR);
				sb.append(ApplicationConstants.CR);
				sb.append(
						"please consult the documentation for more information.")
						.append(ApplicationConstants.CR);
				sb
						.append(
								"Note: The first meta line should not be wrapped in the input file.")
						.append(ApplicationConstants.CR);
				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						sb.toString());

				return;

			}

			while ((str = in.readLine()) != null) {

				// ignore empty lines and lines starting with #
				if (str.trim().length() <= 0 || str.startsWith("#")) {
					continue;
				}

				Object o = null;
				// For any option other than Target or Pattern, o stays null, so the first data
				// line ends the check without a dialog.
				if (option == InputFileParseOptions.Target) {
					o = processTargetListWithMetaData(str, optionsMap, id);
				} else if (option == InputFileParseOptions.Pattern) {
					o = processPatternList(str, optionsMap, id);
				}

				id++;
				// Each parser has already shown its own error dialog before returning null, so
				// this just stops.
				if (o == null) {
					return;
				}
			}

			// Reached only when every data line parsed. A file with only a header line also counts
			// as OK.
			StringBuilder sb = new StringBuilder();
			sb.append("Input file seems to be OK.").append(
					ApplicationConstants.CR);
			MessageDialog.openInformation(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Success", sb
					.toString());

		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException; both cases print the stack trace
			// and then report through showReadError.
			e.printStackTrace();
			showReadError(e);
		} catch (IOException e) {
			e.printStackTrace();
			showReadError(e);
		} finally {
			// The reader is closed on every path, including the early returns above, because
			// finally runs after return.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows why the input file could not be opened or read, so that the check does not end without
	 * a dialog.
	 */
	private void showReadError(IOException e) {
		StringBuilder sb = new StringBuilder();
		sb.append("The input file could not be read:").append(
				ApplicationConstants.CR);
		// toString gives the exception class name followed by its message, if it has one.
		sb.append(e.toString()).append(ApplicationConstants.CR);
		MessageDialog.openError(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(), "Input Error", sb
				.toString());
	}

	/**
	 * Parses one target line into an ObserverTarget using the header map. It returns null, after
	 * showing a dialog, when the line has non-ASCII characters, the wrong number of fields, a
	 * missing header key, a missing required field, or a value that fails to parse.
	 */
	private ObserverTarget processTargetListWithMetaData(String inputLine,
			Map<String, Boolean> optionsMap, int id) {

		String escapedInputLine = StringEscapeUtils.escapeJava(inputLine);
		// escaped backslashes are dropped first, so that a backslash followed by a "u" in the text
		// is not taken for one
		if (escapedInputLine.replace("\\\\", "").contains("\\u")) {
			// unicode characters are not supported
			StringBuilder sb = new StringBuilder();
			sb.append("Input line contains unsupported unicode characters.")
					.append(ApplicationConstants.CR).append(
							ApplicationConstants.CR);
			sb.append("Input Line Causing the Problem (line no. ").append(id)
					.append("):").append(ApplicationConstants.CR);
			sb.append(inputLine).append(ApplicationConstants.CR).append(
					ApplicationConstants.CR);
			sb.append("Escaped Version of the Input Line:").append(
					ApplicationConstants.CR);
			sb.append(escapedInputLine).append(ApplicationConstants.CR);
			MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Input Error", sb
					.toString());
			return null;
		}

		ObserverTarget tg = new ObserverTarget();

		try {

			// All true entries are counted, including the required title, ra and dec. With the
			// sample header (eleven keys, only epoch false), each line must have exactly ten
			// fields.
			int numOptionalFields = 0;
			for (Boolean value : optionsMap.values()) {
				if (value) {
					numOptionalFields++;
				}
			}
			List<String> fields = edu.welrivex.lig.common.utils.HelperUtilities
					.splitStringBySpaceNotSurroundedByDoubleQuotes(inputLine);
			if (fields.size() != numOptionalFields) {
				StringBuilder sb = new StringBuilder();
				sb
						.append("Input line does not conform to the expected format.");
				sb.append(ApplicationConstants.CR);
				sb.append("Expected Format:").append(ApplicationConstants.CR);
				sb
						.append(
								"\"NAME\" hh:mm:ss.s +/-dd:mm:ss.s [PM(RA) PM(Dec) mag diffRA diffDec rotatorPA rotatorFrame]")
						.append(ApplicationConstants.CR);
				sb.append(
						"Some items can be optional but not all combinations are valid")
						.append(ApplicationConstants.CR);
				sb
						.append(
								"please consult the documentation for more information.")
						.append(ApplicationConstants.CR);

				sb
						.append(
								"Expected parameters based on the header meta data:")
						.append(ApplicationConstants.CR);
				// Lists the true header keys in the map's iteration order, so the user can match
				// them against the fields on the failing line.
				for (String key : optionsMap.keySet()) {
					if (optionsMap.get(key)) {
						sb.append("  ").append(key);
					}
				}
				sb.append(ApplicationConstants.CR).append(
						ApplicationConstants.CR);
				sb.append("Input Line Causing the Problem (line no. ").append(
						id).append("):")
						.append(ApplicationConstants.CR);
				sb.append(inputLine).append(ApplicationConstants.CR);
				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						sb.toString());
				return null;
			}

			// These defaults apply when a key is false: epoch 2000.0, zero for the numeric values,
			// and the Target rotator frame.
			String title = null;
			HMS ra = null;
			DMS dec = null;
			Double muRA = 0.0;
			Double muDec = 0.0;
			Double epoch = 2000.0;
			Float magnitude = 0.0f;
			Double dRA = 0.0;
			Double dDec = 0.0;
			Double rotatorPA = 0.0;
			String rotatorFrame = RotatorFrameValues.Target.toString();

			// Fields are consumed by position in the fixed order below, whatever order the header
			// lists its keys in. With epoch=false, the fourth field is read as muRA.
			int fieldNum = 0;

			try {

				// optionsMap.get returns null for a key the header did not define, and unboxing
				// that null throws the NullPointerException caught below. Extra header keys that
				// are not read here still count toward the field total.
				if (optionsMap.get("title")) {
					title = fields.get(fieldNum++);
				}
				if (optionsMap.get("ra")) {
					ra = new HMS(fields.get(fieldNum++));
				}
				if (optionsMap.get("dec")) {
					dec = new DMS(fields.get(fieldNum++));
				}
				if (optionsMap.get("epoch")) {
					// A non-numeric value makes Double.valueOf throw a NumberFormatException,
					// which the outer catch reports with the exception text and line number.
					epoch = Double.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("muRA")) {
					muRA = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("muDec")) {
					muDec = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("magnitude")) {
					magnitude = Float.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("dRA")) {
					dRA = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("dDec")) {
					dDec = Double.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("rotatorPA")) {
					rotatorPA = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("rotatorFrame")) {
					// The frame is kept as the raw string here; it is not checked against
					// RotatorFrameValues, unlike in the pattern parser.
					rotatorFrame = fields.get(fieldNum++);
				}

			} catch (NullPointerException npe) {
				// Any NullPointerException raised inside this block is reported as a header
				// problem, including one from a field constructor.
				npe.printStackTrace();
				StringBuilder sb = new StringBuilder();
				sb
						.append("An NullPointerException has been thrown while procssing the meta data.");
				sb.append(ApplicationConstants.CR);
				sb
						.append(
								"The most likely cause is a missing key/value pair or a typo in the key.")
						.append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);
				sb
						.append(
								"Make sure the first line of the file is in the following format (without the wrap):")
						.append(ApplicationConstants.CR);
				sb
						.append(
								"#title=true ra=true dec=true epoch=false muRA=true muDec=true magnitude=true dRA=true dDec=true rotatorPA=true rotatorFrame=true")
						.append(ApplicationConstants.CR);

				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						sb.toString());

				return null;
			}

			// Title, ra and dec are checked after parsing, so a header that sets any of them to
			// false rejects every line. A title made only of spaces is rejected too.
			if (title == null || ra == null || dec == null
					|| title.trim().length() == 0) {
				StringBuilder sb = new StringBuilder();
				sb
						.append("Input line does not conform to the expected format.");
				sb.append(ApplicationConstants.CR);
				sb
						.append(
								"Title, Right Ascension, and Declination are required fields and")
						.append(ApplicationConstants.CR);
				sb.append("they cannot be null or blank spaces.").append(
						ApplicationConstants.CR);
				sb
						.append(
								"please consult the documentation for more information.")
						.append(ApplicationConstants.CR);
				sb.append(ApplicationConstants.CR);
				sb.append("Input Line Causing the Problem (line no. ").append(
						id).append("):")
						.append(ApplicationConstants.CR);
				sb.append(inputLine).append(ApplicationConstants.CR);
				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						sb.toString());
				return null;
			}

			// The target is filled in only after all checks pass, so a partly parsed target is
			// never returned.
			tg.setName(title);
			tg.setRightAscension(ra);
			tg.setDeclination(dec);
			tg.getProperMotion().setEpoch(epoch);
			tg.getProperMotion().setRa(muRA);
			tg.getProperMotion().setDec(muDec);
			tg.setMagnitude(magnitude);
			tg.getDiffTrack().setdRA(dRA);
			tg.getDiffTrack().setdDec(dDec);
			tg.setRotatorPA(rotatorPA);
			tg.setRotatorFrame(rotatorFrame);
		} catch (Exception e) {
			// Catches any other failure, such as a number format error, and shows its text
			// together with the failing line.
			e.printStackTrace();
			StringBuilder sb = new StringBuilder();
			sb
					.append("An Exception has been thrown while procssing the input file:");
			sb.append(ApplicationConstants.CR);

			sb.append(e.toString()).append(ApplicationConstants.CR).append(
					ApplicationConstants.CR);
			sb.append("Input Line Causing the Problem (line no. ").append(id)
					.append("):")
					.append(ApplicationConstants.CR);
			sb.append(inputLine).append(ApplicationConstants.CR);
			MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Input Error", sb
					.toString());

			return null;
		}

		return tg;
	}

	/**
	 * Parses one pattern line into a SlewDitherTarget through its Builder, with the same non-ASCII
	 * check and field-count check as the target parser, plus a filter-name check and enum lookups.
	 */
	private SlewDitherTarget processPatternList(String inputLine,
			Map<String, Boolean> optionsMap, int id) {

		String escapedInputLine = StringEscapeUtils.escapeJava(inputLine);
		// escaped backslashes are dropped first, so that a backslash followed by a "u" in the text
		// is not taken for one
		if (escapedInputLine.replace("\\\\", "").contains("\\u")) {
			// unicode characters are not supported
			StringBuilder sb = new StringBuilder();
			sb
					.append("Input line contains unsupported unicode characters.");
			sb.append(ApplicationConstants.CR).append("Input Line Causing the Problem (line no. ").append(id).append("):").append(
					ApplicationConstants.CR);
			sb.append(inputLine).append(ApplicationConstants.CR).append(
					"Escaped Version of the Input Line:").append(
					ApplicationConstants.CR);
			sb.append(escapedInputLine).append(ApplicationConstants.CR);
			MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Input Error", sb
					.toString());
			return null;
		}

		// Stays null until the builder succeeds; every failure path returns null explicitly.
		SlewDitherTarget tg = null;

		try {

			int numOptionalFields = 0;
			for (Boolean value : optionsMap.values()) {
				if (value) {
					numOptionalFields++;
				}
			}
			List<String> fields = edu.welrivex.lig.common.utils.HelperUtilities
					.splitStringBySpaceNotSurroundedByDoubleQuotes(inputLine);

			// With the sample pattern header (seventeen keys, with epoch and commandOption false),
			// each line must have exactly fifteen fields.
			if (fields.size() != numOptionalFields) {
				StringBuilder sb = new StringBuilder();
				sb
						.append("Input line does not conform to the expected format.");
				sb.append(ApplicationConstants.CR).append(
						ApplicationConstants.CR);
				sb.append("Expected Format:").append(ApplicationConstants.CR);
				sb
						.append(
								"\"Title\" hh:mm:ss.s +/-dd:mm:ss.s exposureTime numExposures filterName PM(RA) PM(Dec) epoch dRA dDEC PA Frame Xi Eta \"Comment\"")
						.append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);
				sb
						.append(
								"All items can be optional but not all combinations are valid")
						.append(ApplicationConstants.CR);
				sb.append(
						"please consult the documentation for more information.")
						.append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);

				sb
						.append(
								"Expected parameters based on the header meta data:")
						.append(ApplicationConstants.CR);
				for (String key : optionsMap.keySet()) {
					if (optionsMap.get(key)) {
						sb.append("  ").append(key);
					}
				}
				sb.append(ApplicationConstants.CR).append(
						ApplicationConstants.CR);
				sb.append("Input Line Causing the Problem (line no. ").append(id).append("):").append(
						ApplicationConstants.CR);
				sb.append(inputLine).append(ApplicationConstants.CR);
				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						 sb
						.toString());
				return null;
			}

			// defaults for every field
			String title = null;
			HMS ra = null;
			DMS dec = null;
			// Unlike the target parser, numExposures defaults to 1, and filter, xi, eta, comment
			// and commandOption default to null.
			Double exposureTime = 0.0;
			Integer numExposures = 1;
			String filterName = null; // must be one of filterNames
			Double muRA = 0.0;
			Double muDec = 0.0;
			Double epoch = 2000.0;
			Double dRA = 0.0;
			Double dDec = 0.0;
			Double rotatorPA = 0.0;
			RotatorFrameValues rFrame = RotatorFrameValues.Target;
			Double xi = null;
			Double eta = null;
			String comment = null;
			CommandOptionValues commandOption = null;

			// The reading order differs from the target parser: epoch comes after muRA and muDec
			// here but before them there, and magnitude is not read at all.
			int fieldNum = 0;

			try {

				if (optionsMap.get("title")) {
					title = fields.get(fieldNum++);
				}
				if (optionsMap.get("ra")) {
					ra = new HMS(fields.get(fieldNum++));
				}
				if (optionsMap.get("dec")) {
					dec = new DMS(fields.get(fieldNum++));
				}
				if (optionsMap.get("exposureTime")) {
					exposureTime = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("numExposures")) {
					// Integer.valueOf accepts only whole numbers, so "2.0" throws a
					// NumberFormatException and is reported by the outer catch.
					numExposures = Integer.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("filter")) {
					filterName = fields.get(fieldNum++);
					// Rejects the whole line at the first filter value that is not listed in
					// filterNames.
					if (!filterNames.contains(filterName)) {
						StringBuilder sb = new StringBuilder();
						sb
								.append("Filter name may not be valid.");
						sb.append(ApplicationConstants.CR).append(
								"The name has to be an exact match to the display name on the LOUI.").append(ApplicationConstants.CR).append(
								"Filter is not part of the latest available configuration.").append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);
						sb.append("Input Line Causing the Problem (line no. ").append(id).append("):").append(
								ApplicationConstants.CR);
						sb.append(inputLine).append(ApplicationConstants.CR);
						MessageDialog.openError(PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(),
								"Input Error", sb.toString());

						return null;
					}

				}
				if (optionsMap.get("muRA")) {
					muRA = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("muDec")) {
					muDec = Double.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("epoch")) {
					epoch = Double.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("dRA")) {
					dRA = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("dDec")) {
					dDec = Double.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("rotatorPA")) {
					rotatorPA = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("rotatorFrame")) {
					// Enum valueOf needs the exact constant name and throws
					// IllegalArgumentException otherwise; the outer catch reports that exception.
					rFrame = RotatorFrameValues
							.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("xi")) {
					xi = Double.valueOf(fields.get(fieldNum++));
				}

				if (optionsMap.get("eta")) {
					eta = Double.valueOf(fields.get(fieldNum++));
				}
				if (optionsMap.get("comment")) {
					comment = fields.get(fieldNum++);
				}

				if (optionsMap.get("commandOption")) {
					// Same exact-name lookup as the rotator frame, against CommandOptionValues.
					commandOption = CommandOptionValues.valueOf(fields
							.get(fieldNum++));
				}

			} catch (NullPointerException npe) {
				// The sample header in this message lists every key the reads above look up, so
				// copying it avoids a missing-key NullPointerException.
				npe.printStackTrace();
				StringBuilder sb = new StringBuilder();
				sb
						.append("An NullPointerException has been thrown while procssing the meta data.");
				sb.append(ApplicationConstants.CR);
				sb
						.append(
								"The most likely cause is a missing key/value pair or a typo in the key.")
						.append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);
				sb
						.append(
								"Make sure the first line of the file is in the following format (without the wrap):")
						.append(ApplicationConstants.CR);
				sb
						.append(
								"#title=true ra=true dec=true exposureTime=true numExposures=true filter=true muRA=true muDec=true epoch=false dRA=true dDec=true rotatorPA=true rotatorFrame=true xi=true eta=true comment=true commandOption=false")
						.append(ApplicationConstants.CR);

				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						sb.toString());

				return null;
			}

			// No field is required here: title, ra and dec may reach the builder as null when
			// their header keys are false. Any exception thrown by build goes to the outer catch.
			tg = new SlewDitherTarget.Builder().withTitle(title)
					.withRa(ra).withDec(dec).withExposureTime(exposureTime)
					.withNumExposures(numExposures).withFilter(filterName)
					.withMuRA(muRA).withMuDec(muDec).withEpoch(epoch)
					.withDRA(dRA).withDDec(dDec).withRotatorPA(rotatorPA)
					.withRotatorFrame(rFrame).withXi(xi).withEta(eta)
					.withComment(comment).withCommandOption(commandOption)
					.build();

		} catch (Exception e) {
			// Reports any remaining failure with its exception text; unlike the other messages,
			// this one does not include the line number.
			e.printStackTrace();
			StringBuilder sb = new StringBuilder();
			sb
					.append("An Exception has been thrown while procssing the input file:");
			sb.append(ApplicationConstants.CR);

			sb.append(e.toString()).append(ApplicationConstants.CR).append(
					ApplicationConstants.CR);
			sb.append("Input Line Causing the Problem:").append(
					ApplicationConstants.CR);
			sb.append(inputLine).append(ApplicationConstants.CR);
			MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Input Error", sb
					.toString());

			return null;
		}

		return tg;
	}

}
