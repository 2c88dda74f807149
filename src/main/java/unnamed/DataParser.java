/*
 * Turns raw inputs into model objects: JPEG files in a folder become FaceImage entries, and JSON
 * text becomes CountryInfo, PrinterInfo or PrintResult values. Empty input, meaning a missing or
 * empty folder or text rejected by StringUtils.isEmpty, gives null rather than an empty list, so
 * callers must check for null. CloudPrintApi feeds its responses to the printer and print-result
 * parsers.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {
	public static final String TAG = DataParser.class.getSimpleName();

	public static ArrayList<FaceImage> loadFaceImages(Context context, String pathName) {
		Logger.logDebug(TAG, "===============>pathName=" + pathName);
		ArrayList<FaceImage> listImages = null;
		File folder = new File(pathName);
		if (folder.exists() && folder.isDirectory()) {
			File[] files = folder.listFiles();
			// A folder holding only non-matching files still returns an empty list rather than
			// null.
			if (files.length > 0) {
				listImages = new ArrayList<FaceImage>();
				for (File file : files) {
					String name = file.getName();
					// Only the exact suffixes .jpg and .JPG pass; .jpeg or mixed case such as .Jpg
					// are skipped.
					if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".JPG"))) {
						if (name.startsWith("Face360")) {
							name = name.replace(".jpg", "").replace(".JPG", "");
							// Splits on runs of underscores; e.g. Face360_A__B_300 gives [Face360,
							// A, B, 300], so index 1 is the country and index 3 the dpi text.
							String[] sName = name.split("\\_+");
							if (sName.length > 0) {
								// Names with fewer than four parts are skipped without error.
								if (sName.length >= 4) {
									// The id is the list size plus one at insertion time; the sort
									// reorders entries, so ids need not match final positions.
									int id = listImages.size() + 1;
									String countryName = sName[1];
									// The displayed date comes from the file's modification time,
									// not from its name.
									String date = DateHelper.formatDate(new Date(file.lastModified()));
									String dpiText = sName[3];
									FaceImage faceImage = new FaceImage(id, file.getAbsolutePath(), date, dpiText, countryName);
									long lastModified = file.lastModified();
									faceImage.setLastModified(lastModified);
									listImages.add(faceImage);
								}
							}
							// Sorting after each Face360 file leaves the final list newest first.
							Collections.sort(listImages, new NewestFirstComparator());
						}
					}
				}
			}
		}
		return listImages;
	}

	public static ArrayList<CountryInfo> parseCountries(String jsonString) {
		ArrayList<CountryInfo> listCountry = null;
		if (!StringUtils.isEmpty(jsonString)) {
			try {
				JSONArray jArray = new JSONArray(jsonString);
				int sizeArray = jArray.length();
				listCountry = new ArrayList<CountryInfo>();
				if (sizeArray > 0) {
					for (int i = 0; i < sizeArray; i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						// Every field arrives as a string and is parsed here; a non-numeric value
						// throws NumberFormatException, which the JSONException handler below does
						// not catch.
						int id = Integer.parseInt(jObj.getString("id"));
						String country = jObj.getString("country");
						float faceW = Float.parseFloat(jObj.getString("faceW"));
						float faceH = Float.parseFloat(jObj.getString("faceH"));
						float width = Float.parseFloat(jObj.getString("width"));
						float height = Float.parseFloat(jObj.getString("height"));
						float top = Float.parseFloat(jObj.getString("top"));
						int dpi = Integer.parseInt(jObj.getString("dpi"));
						String unit = jObj.getString("unit");
						// Runs of | become a blank-line break; e.g. a||b turns into a, two
						// newlines, then b.
						String description = jObj.getString("description").replaceAll("\\|+", "\n\n");

						CountryInfo mCountryInfo = new CountryInfo(id, faceW, faceH, width, height, top, dpi, country, unit);
						mCountryInfo.setDescription(description);
						listCountry.add(mCountryInfo);
					}
				}
				Logger.logDebug(TAG, "==============>listCountry=" + listCountry.size());
			} catch (JSONException e) {
				Logger.logDebug(TAG, "===============>parsingListStore error=" + e.getMessage());
				e.printStackTrace();
				// A JSON error discards any countries already parsed.
				listCountry = null;
			}
		}
		return listCountry;
	}

	public static ArrayList<PrinterInfo> parsePrinters(String jsonString){
		ArrayList<PrinterInfo> listPrinters = null;
		if(!StringUtils.isEmpty(jsonString)){
			try {
				listPrinters = new ArrayList<PrinterInfo>();
				JSONObject jObj = new JSONObject(jsonString);
				// A missing success key throws and gives null; a false one leaves the list empty.
				boolean success = jObj.getBoolean("success");
				if(success){
					JSONArray jArray = jObj.getJSONArray("printers");
					int sizeArray = jArray.length();			
					if(sizeArray > 0){
						for(int i = 0;i < sizeArray ; i++){
							JSONObject jChild = jArray.getJSONObject(i);
							String id = jChild.getString("id");
							String name = jChild.getString("name");
							String connectionStatus = jChild.getString("connectionStatus");
							PrinterInfo mPrinterInfo = new PrinterInfo(id, name, connectionStatus);
							listPrinters.add(mPrinterInfo);
						}
					}
				}
				Logger.logDebug(TAG, "===============>sizePrinter=" + listPrinters.size());
			} catch (Exception e) {
				e.printStackTrace();
				listPrinters = null;
			}
		}
		return listPrinters;
	}
	
	public static PrintResult parsePrintResult(String jsonString){
		PrintResult result = null;
		if(!StringUtils.isEmpty(jsonString)){
			try {
				JSONObject jObj = new JSONObject(jsonString);
				boolean success = jObj.getBoolean("success");
				// A missing message key throws, so the result is null even when success is
				// present.
				String message = jObj.getString("message");
				result = new PrintResult(success, message);
				result.setMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
