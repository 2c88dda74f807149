/*
 * Holds the country list in a static field behind a lazily created singleton, so every getInstance
 * caller sees the list last passed to setCountries. It is null until then and is stored as given,
 * so later edits to that list show through.
 */
package unnamed;

import java.util.ArrayList;

public class CountryCache {
	public static final String TAG = CountryCache.class.getSimpleName();
	
	private static ArrayList<CountryInfo> countries;
	private static boolean initialized = false;
	private static CountryCache instance = null;

	private CountryCache() {

	}
	public static CountryCache getInstance() {
		if(instance == null) {
			instance = new CountryCache();
			initialized = false;
		}
		return instance;
	}
	
	public void setCountries(ArrayList<CountryInfo> countries){
		CountryCache.countries = countries;
	}
	
	public ArrayList<CountryInfo> getCountries(){
		return countries;
	}
}
