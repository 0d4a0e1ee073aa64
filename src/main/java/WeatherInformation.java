/*
 * Holds a simulation's weather mode (actual, historical or generated) along with its stations and
 * year range, and produces the Rainfall and PET series a run uses. Actual weather takes both
 * series straight from the stations. Historical weather keeps station rainfall and builds PET with
 * a WeatherGenerator fed by the station's daily temperatures. Generated weather builds both series
 * from the generator, which is created once and then updated by start year on later calls, until
 * resetWgen(true) asks for a new one.
 */
import java.util.StringTokenizer;

class WeatherInformation {

	public int weather;		// 0 - actual, 1 - historical, 2 - generate
	public int numOfsim;	// number of years to use for simulation
	// For weather == 2 only
	public int autoOrManual;	// 0 - 'auto', 1 - 'manual'
	public int seed;
	public int startYear;
	public int endYear;
	public WeatherStation rainfallStation;
	public WeatherStation petStation;
	public WeatherGenerator Wgen;
	public Rainfall rainfall = null;
	public PET pet = null;
	/**
	 * Stays true until WGenInit creates a generator for generated weather; while false, later
	 * calls reuse that generator through WgenUpdate.
	 */
	private boolean generatedDataF;

	public WeatherInformation
		(int weather, int numOfsim, int startYear, int endYear, 
		WeatherStation rainfallStation, WeatherStation petStation) {
 
		generatedDataF = true;
		this.weather = weather;
		this.numOfsim = numOfsim;
		this.startYear = startYear;
		this.endYear = endYear;
		this.rainfallStation = rainfallStation;
		this.petStation = petStation;
		this.rainfall = rainfallStation.getRainfall();
		// Only actual weather takes PET from its station; historical and generated modes build PET
		// later in getRainfallPET.
		if (this.weather == 0) {
			this.pet = petStation.getPET();
		}
	}

	public WeatherInformation
		(int weather, int numOfsim, int autoOrManual, int seed,
		int startYear, int endYear, WeatherStation rainfallStation) {
	   
		generatedDataF = true;
		this.weather = weather;
		this.numOfsim = numOfsim;
		this.autoOrManual = autoOrManual;
		// The seed is stored only in manual mode; in auto mode it stays zero and equals ignores
		// it.
		if (this.autoOrManual != 0) {
			this.seed = seed;
		}
		this.startYear = startYear;
		this.endYear = endYear;
		this.rainfallStation = rainfallStation;
		// Generated weather uses one station for both roles, so WGenInit reads the generator input
		// from it.
		this.petStation = rainfallStation;
	}

	void rainfallPETAdjust(boolean rainPETUnit) {

		// Refreshes both series from the stations for actual weather and only rainfall for
		// historical weather; generated series are left as they are.
		if (this.weather == 0) {
			rainfall = rainfallStation.getRainfall();
			pet = petStation.getPET();
		}
		else if (this.weather == 1) {		
			rainfall = rainfallStation.getRainfall();
		}
	}

	/**
		* for estimated PET, need historical or generated weather
		*/
	void getRainfallPET(int start, int end) {
      
		if (this.weather == 1) {
			WGenInit(start, end);
			// The period runs from day 1 of start to the last day of end, which is day 366 when
			// end is a leap year.
			pet = new PET(start, 1, end, Util.isLeapYear(end)?366:365,Wgen.getPET());
		}
		else if (this.weather == 2) {
			WGenInit(start, end);
			rainfall = new Rainfall(start, 1, end, Util.isLeapYear(end)?366:365, Wgen.getRainfall());
			pet = new PET(start, 1, end, Util.isLeapYear(end)?366:365, Wgen.getPET());
		}
	}

   	public void WGenInit(int start, int end) {
		float[] gtemp = null, ltemp = null;
		WGENInputData wgenInput = null;
		int numOfDays = Util.timeLag(start, 1, end, Util.isLeapYear(end)?366:365)+1;
		int numOfYears = end - start + 1;
	
		try {
			wgenInput = petStation.wgenInput;
			// Historical mode reads the PET station's daily temperatures for the whole period into
			// two arrays of numOfDays each before generating PET from them.
			if (weather == 1) {
				gtemp = new float[numOfDays];
				ltemp = new float[numOfDays];
				petStation.getTemperature(gtemp, ltemp, start, numOfDays);
				Wgen = new WeatherGenerator(numOfYears,start,wgenInput, false);
				Wgen.generateRainfallPET(weather, gtemp, ltemp,
					CommonPanel.chem.getCustomizeP().getCustomizeOpt(),petStation.temperatureUnitS);
			}
			else if (weather == 2) {

				if (generatedDataF) {
					// init Wgen object
					if (autoOrManual == 0) {
						Wgen = new WeatherGenerator(numOfYears, start, wgenInput, true);
					}
					else {
						Wgen = new WeatherGenerator(seed,numOfYears,start, wgenInput);
					}
					Wgen.ran1();
					Wgen.ran1();		
					generatedDataF = false;
				}
				else {
					Wgen.WgenUpdate(start);
				}
				// In generated mode no station temperatures are read, so the two arrays and the
				// unit argument are passed as null.
				Wgen.generate();
				Wgen.generateRainfallPET(weather, gtemp, ltemp,
					CommonPanel.chem.getCustomizeP().getCustomizeOpt(),null);
			}
		}
		catch (RandomNumException e) {
			System.out.println(e.getMessage());
		}
	}

	public boolean isActual() {
		return weather == 0;
	}

	public boolean isHistorical() {
		return weather == 1;
	}

	public boolean isWGEN() {
		return weather == 2;
	}

	/**
	 * Compares mode, both station names and simulation count. For generated weather the auto or
	 * manual choice must also match, and the seed matters only in manual mode.
	 */
	public boolean equals(WeatherInformation info) {
		if (weather != info.weather ||
			!rainfallStation.stationNameS.equals(info.rainfallStation.stationNameS) ||
			!petStation.stationNameS.equals(info.petStation.stationNameS) ||
			numOfsim != info.numOfsim) {
			return false;
		}
		else if (this.isWGEN()) {
			if (autoOrManual != info.autoOrManual) {
				return false;
			}
			else if (autoOrManual == 0) {
				return true;
			}
			else if (seed != info.seed) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return true;
		}
	}

	public void resetWgen(boolean wp) {
		generatedDataF = wp;
	}

	public boolean temperatureInF() {
		return this.petStation.wgenInput.temperatureInF();
	}

	/**
	 * Takes the second element returned by CMLSutil.getlastYear as the last year and caps it at
	 * endYear.
	 */
	public int getAvailableLastYear(int year, int month, int day, int numOfYrs) {
		int startDay = CMLSutil.getfirstDay(year,month,day);
		int[] k = CMLSutil.getlastYear(startDay,day,numOfYrs);
		int lastyear = k[1];
		if (lastyear > endYear) {
			// data available only to endYear
			lastyear = endYear;
		}
		return lastyear;	
	}

	public void adjust(String startDate) {
		// The start date is split on "/" in month, day, year order. For example, a year token of
		// 1990 with numOfsim 10 gives endYear 1990 + 10 - 1 + 40 - 1 = 2038.
		StringTokenizer tokenizer = new StringTokenizer(startDate, "/", false);
		int M = Integer.parseInt(tokenizer.nextToken());
		int D = Integer.parseInt(tokenizer.nextToken());
		int Y = Integer.parseInt(tokenizer.nextToken());
		startYear = Y;
		endYear = startYear + numOfsim - 1 + 40 - 1;
	}
}
