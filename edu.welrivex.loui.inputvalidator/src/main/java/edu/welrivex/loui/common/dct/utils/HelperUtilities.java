package edu.welrivex.loui.common.dct.utils;

import edu.welrivex.lig.common.utils.ApplicationConstants;
import edu.welrivex.loui.common.dct.model.InputFileParseOptions;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers for reading the input files of the observer target list and the pattern function.
 */
public class HelperUtilities {

	/**
	 * Parses the meta line of an input file, without its leading '#', into its key=true/false
	 * pairs, kept in the order of the line. Which keys are there is left to the caller. A pair
	 * that is not key=true or key=false is reported in an error dialog, and null is returned.
	 */
	public static Map<String, Boolean> parseMetaDataForInputFile(
			String metaData, InputFileParseOptions option) {
		Map<String, Boolean> optionsMap = new LinkedHashMap<String, Boolean>();
		for (String pair : metaData.trim().split("\\s+")) {
			if (pair.length() == 0) {
				continue;
			}
			String[] keyValue = pair.split("=", -1);
			if (keyValue.length != 2 || keyValue[0].length() == 0
					|| !(keyValue[1].equals("true") || keyValue[1].equals("false"))) {
				StringBuilder sb = new StringBuilder();
				sb.append("The meta data line of the input file is not valid.")
						.append(ApplicationConstants.CR);
				sb.append("Each item has to be a key=true or key=false pair.")
						.append(ApplicationConstants.CR).append(
								ApplicationConstants.CR);
				sb.append("Item Causing the Problem:").append(
						ApplicationConstants.CR);
				sb.append(pair).append(ApplicationConstants.CR).append(
						ApplicationConstants.CR);
				sb.append(
						"Make sure the first line of the file is in the following format (without the wrap):")
						.append(ApplicationConstants.CR);
				if (option == InputFileParseOptions.Pattern) {
					sb.append(
							"#title=true ra=true dec=true exposureTime=true numExposures=true filter=true muRA=true muDec=true epoch=false dRA=true dDec=true rotatorPA=true rotatorFrame=true xi=true eta=true comment=true commandOption=false")
							.append(ApplicationConstants.CR);
				} else {
					sb.append(
							"#title=true ra=true dec=true epoch=false muRA=true muDec=true magnitude=true dRA=true dDec=true rotatorPA=true rotatorFrame=true")
							.append(ApplicationConstants.CR);
				}
				MessageDialog.openError(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(), "Input Error",
						sb.toString());
				return null;
			}
			optionsMap.put(keyValue[0], Boolean.valueOf(keyValue[1]));
		}
		return optionsMap;
	}
}
