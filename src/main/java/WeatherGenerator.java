/**
 * Generates daily rainfall, maximum and minimum temperature and radiation for NYRS years from the
 * statistics in a WGENInputData, then derives daily PET from temperatures. generate builds
 * day-of-year tables of means and spreads and calls wgen once per year, which writes each day at a
 * running offset into RAIN, TMAX, TMIN and RAD. All random numbers come from ran1, whose shuffle
 * table and generator state persist across calls, and wgen carries the wet/dry flag and the
 * previous day's residuals from day to day and year to year. The getters return rounded,
 * unit-converted copies of the series; rainfall and pet stay null until generateRainfallPET or
 * generatePET runs.
 */
public class WeatherGenerator
{

	/**
	 * One row per latitude in l (33 rows, 0 to 64 in steps of 2) and one column per month index 0
	 * to 11; select_p interpolates between rows.
	 */
	public static float[][] pval= new float[][]{
			    {8.5f, 7.67f,8.49f, 8.22f,8.49f, 8.22f,8.5f, 8.49f,8.21f, 8.49f,8.22f,8.5f},
			    { 8.43f, 7.63f, 8.49f, 8.25f, 8.55f, 8.29f, 8.57f, 8.53f, 8.22f, 8.46f, 8.16f, 8.42f },
			    { 8.36f, 7.59f, 8.47f, 8.28f, 8.62f, 8.37f, 8.64f, 8.57f, 8.23f, 8.43f, 8.1f, 8.34f },
			    { 8.28f, 7.55f, 8.46f, 8.31f, 8.68f, 8.45f, 8.71f, 8.62f, 8.24f, 8.4f, 8.04f, 8.26f },
			    { 8.21f, 7.51f, 8.45f, 8.34f, 8.74f, 8.53f, 8.78f, 8.66f, 8.25f, 8.37f, 7.98f, 8.18f },
			    { 8.14f, 7.47f, 8.45f, 8.37f, 8.81f, 8.61f, 8.85f, 8.71f, 8.25f, 8.34f, 7.91f, 8.09f },
			    { 8.06f, 7.43f, 8.44f, 8.4f, 8.87f, 8.69f, 8.92f, 8.76f, 8.26f, 8.31f, 7.85f, 8.01f },
			    { 7.98f, 7.39f, 8.43f, 8.43f, 8.94f, 8.77f, 9.0f, 8.8f, 8.27f, 8.27f, 7.79f, 7.93f },
			    { 7.91f, 7.35f, 8.42f, 8.47f, 9.01f, 8.85f, 9.08f, 8.85f, 8.28f, 8.23f, 7.72f, 7.83f },
			    { 7.83f, 7.31f, 8.41f, 8.5f, 9.08f, 8.93f, 9.16f, 8.9f, 8.29f, 8.2f, 7.65f, 7.74f },
			    { 7.75f, 7.26f, 8.41f, 8.53f, 9.15f, 9.02f, 9.24f, 8.95f, 8.29f, 8.17f, 7.58f, 7.65f },
			    { 7.67f, 7.21f, 8.4f, 8.56f, 9.22f, 9.11f, 9.32f, 9.01f, 8.3f, 8.13f, 7.51f, 7.56f },
			    { 7.58f, 7.16f, 8.39f, 8.6f, 9.3f, 9.19f, 9.4f, 9.06f, 8.31f, 8.1f, 7.44f, 7.47f },
			    { 7.49f, 7.12f, 8.38f, 8.64f, 9.37f, 9.29f, 9.49f, 9.11f, 8.32f, 8.06f, 7.36f, 7.37f },
			    { 7.4f, 7.07f, 8.37f, 8.67f, 9.46f, 9.39f, 9.58f, 9.17f, 8.32f, 8.02f, 7.28f, 7.27f },
			    { 7.31f, 7.02f, 8.37f, 8.71f, 9.54f, 9.49f, 9.67f, 9.21f, 8.33f, 7.99f, 7.2f, 7.16f },
			    { 7.2f, 6.97f, 8.36f, 8.75f, 9.62f, 9.6f, 9.77f, 9.28f, 8.34f, 7.95f, 7.11f, 7.05f },
			    { 7.1f, 6.91f, 8.35f, 8.8f, 9.71f, 9.71f, 9.88f, 9.34f, 8.35f, 7.9f, 7.02f, 6.93f },
			    { 6.98f, 6.85f, 8.35f, 8.85f, 9.8f, 9.82f, 9.99f, 9.41f, 8.36f, 7.85f, 6.93f, 6.81f },
			    { 6.87f, 6.79f, 8.33f, 8.89f, 9.9f, 9.96f, 10.11f, 9.47f, 8.37f, 7.8f, 6.83f, 6.68f },
			    { 6.75f, 6.72f, 8.32f, 8.93f, 10.01f, 10.09f, 10.22f, 9.55f, 8.39f, 7.75f, 6.73f, 6.54f },
			    { 6.61f, 6.65f, 8.3f, 8.99f, 10.13f, 10.24f, 10.35f, 9.62f, 8.4f, 7.7f, 6.62f, 6.39f },
			    { 6.48f, 6.57f, 8.29f, 9.05f, 10.25f, 10.39f, 10.49f, 9.71f, 8.41f, 7.64f, 6.5f, 6.22f },
			    { 6.33f, 6.5f, 8.28f, 9.11f, 10.38f, 10.53f, 10.65f, 9.79f, 8.43f, 7.58f, 6.37f, 6.05f },
			    { 6.17f, 6.41f, 8.26f, 9.17f, 10.52f, 10.72f, 10.81f, 9.89f, 8.45f, 7.51f, 6.24f, 5.85f },
			    { 5.99f, 6.32f, 8.24f, 9.24f, 10.68f, 10.92f, 10.99f, 9.99f, 8.46f, 7.44f, 6.08f, 5.65f },
			    { 5.79f, 6.22f, 8.21f, 9.32f, 10.85f, 11.14f, 11.19f, 10.1f, 8.48f, 7.36f, 5.92f, 5.42f },
			    { 5.56f, 6.1f, 8.19f, 9.4f, 11.04f, 11.39f, 11.42f, 10.22f, 8.5f, 7.28f, 5.74f, 5.16f },
			    { 5.31f, 5.98f, 8.17f, 9.48f, 11.26f, 11.68f, 11.67f, 10.36f, 8.52f, 7.18f, 5.52f, 4.87f },
			    { 5.02f, 5.84f, 8.14f, 9.59f, 11.5f, 12.0f, 11.96f, 10.52f, 8.53f, 7.06f, 5.3f, 4.54f },
			    { 4.7f, 5.67f, 8.11f, 9.69f, 11.78f, 12.41f, 12.31f, 10.68f, 8.54f, 6.95f, 5.02f, 4.14f },
			    { 4.31f, 5.49f, 8.07f, 9.8f, 12.11f, 12.92f, 12.73f, 10.87f, 8.55f, 6.8f, 4.7f, 3.65f },
			    { 3.81f, 5.27f, 8.0f, 9.92f, 12.5f, 13.63f, 13.26f, 11.08f, 8.56f, 6.63f, 4.32f, 3.02f },
			};

	/**
	 * The second constructor stores the value as passed, while IDUM receives its negation when it
	 * is positive.
	 */
	public int seed;
	private int NYRS;
	/**
	 * First calendar year of the series; it sets the leap-year pattern and the array size.
	 */
	private int begin_year;
	/**
	 * Daily series, with index 0 the first day of begin_year; wgen writes them and the getters
	 * copy them.
	 */
	private float[] RAIN;
	private float[] TMAX;
	private float[] TMIN;
	private float[] RAD;
		
	private WGENInputData inputDataForWGEN;
	/**
	 * Shuffle table for ran1: only slots 1 to 97 are used, and slot 0 stays zero.
	 */
	private float[] RAN1_R = new float [98];
	/**
	 * Zero until ran1 has filled the shuffle table.
	 */
	private int RAN1_IFF = 0;
	/**
	 * IX1, IX2 and IX3 hold the state of three linear congruential generators: the first two form
	 * each stored value and the third picks the table slot.
	 */
	private int RAN1_IX1;
	private int RAN1_IX2;
	private int RAN1_IX3;
	/**
	 * A negative value makes the next ran1 call reseed; ran1 sets it to 1 once the table is
	 * filled.
	 */
	private int IDUM;
	private final int RAN1_M1 = 259200;
	private final int RAN1_IA1 = 7141;
	private final int RAN1_IC1 = 54773;
	/**
	 * RM1 and RM2 are the reciprocals of M1 and M2, so (IX1 + IX2*RM2)*RM1 is a fraction below 1.
	 */
	private final double RAN1_RM1 = 1.0/RAN1_M1;
	private final double RAN1_RM2 = 1.0/134456;
	private final int RAN1_M2 = 134456;
	private final int RAN1_IA2 = 8121;
	private final int RAN1_IC2 = 28411;
	private final int RAN1_M3 = 243000;
	private final int RAN1_IA3 = 4561;
	private final int RAN1_IC3 = 51349;
	/**
	 * Previous day's state: 1 wet, 0 dry; it starts dry and is never reset between years.
	 */
	private int WGEN_IP = 0;
	/**
	 * Previous day's three standardized residuals, for maximum temperature, minimum temperature
	 * and radiation in that order.
	 */
	private final float[] WGEN_XIM1 = new float [] {0.0f, 0.0f, 0.0f};
	/**
	 * Each day's residuals are XI = A*previous XI + B*new normal deviates; B is lower triangular.
	 */
	private final float[][] WGEN_A = new float[][] {{0.567f, .086f, -.002f}, {0.253f, 0.504f, -0.050f}, {-0.006f, -0.039f, 0.244f} };
	private final float[][] WGEN_B = new float[][] {{0.781f, 0f, 0f}, {0.328f, 0.637f, 0f}, {0.238f, -0.341f, 0.873f} };
	/**
	 * Cumulative day counts at each month end, for 365-day years (NI) and 366-day years (NII);
	 * wgen uses them to step the month index.
	 */
	private final int[] NI = new int[]{31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
	private final int[] NII = new int[]{31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};
	/**
	 * Rainfall in mm, 1-based as returned by getRain; set only by generateRainfallPET with model
	 * 2.
	 */
	private float[] rainfall;
	private float[] pet;
	// latitudes (degrees) of the rows of pval
	public static float[] l ={.0f,2.0f,4.0f,6.0f,8.0f,10.0f,12.0f,14.0f,16.0f,18.0f,20.0f,22.0f,24.0f,26.0f,28.0f,30.0f,32.0f,34.0f,36.0f,38.0f,40.0f,42.0f,44.0f,46.0f,48.0f,50.0f,52.0f,54.0f,56.0f,58.0f,60.0f,62.0f,64.0f};
	
	/**
	 * With allocate false the four series stay null, so generate and the getters need an instance
	 * built with allocate true.
	 */
	WeatherGenerator(int NYRS, int begin_year, WGENInputData inputDataForWGENin, boolean allocate)
	{
		this.NYRS = NYRS;
		this.begin_year = begin_year;
		inputDataForWGEN = inputDataForWGENin;
		// A random negative seed, so every instance starts from its own sequence.
		seed = (int)(-2147483647*Math.random());
		IDUM = seed;

		if(allocate) 
		{

			// NYRS*365 plus the multiples of four up to the last year. Example: begin_year 2000,
			// NYRS 10 gives 3650+502 = 4152 slots for 3653 simulated days; the unused tail stays
			// zero and the getters return it too.
			int datet = NYRS*365 + (int)(((begin_year-1+NYRS))*0.25);
			RAIN = new float[datet];
			TMAX = new float[datet];
			TMIN = new float[datet];
			RAD = new float[datet];
		}
	}

	/**
	 * Always allocates the series; a fixed seed gives a repeatable sequence from ran1.
	 */
	WeatherGenerator(int seed, int NYRS, int begin_year, WGENInputData inputDataForWGENin)
	{
		this.seed = seed;
		this.NYRS = NYRS;
		this.begin_year = begin_year;
		inputDataForWGEN = inputDataForWGENin;

		// ran1 starts from a non-positive IDUM, so a positive seed enters as its negative.
		if(seed > 0)
				seed = -seed;
		
		IDUM = seed;
		
		int datet = NYRS*365 + (int)(((begin_year-1+NYRS))*0.25);
		RAIN = new float[datet];
		TMAX = new float[datet];
		TMIN = new float[datet];
		RAD = new float[datet];
	}

	/**
	 * Returns a uniform float taken from a shuffled table of 97 values, so the output order
	 * differs from the order the generators produce them.
	 */
	public float ran1() throws RandomNumException
	{
		if(IDUM < 0 || RAN1_IFF == 0)
		{
			RAN1_IFF = 1;
			RAN1_IX1 = (int)((RAN1_IC1-(long)IDUM)%RAN1_M1);  // in long, so a seed near the int minimum does not overflow
			RAN1_IX1 = (RAN1_IA1*RAN1_IX1+RAN1_IC1)%RAN1_M1;
			RAN1_IX2 = RAN1_IX1%RAN1_M2;
			RAN1_IX1 = (RAN1_IA1*RAN1_IX1+RAN1_IC1)%RAN1_M1;
			RAN1_IX3 = RAN1_IX1%RAN1_M3;

			// Fills slots 1 to 97; IX3 is only seeded here and first advanced on the draw below.
			for(int j = 1; j <= 97; j++)
			{
				RAN1_IX1 = (RAN1_IA1*RAN1_IX1+RAN1_IC1)%RAN1_M1;
				RAN1_IX2 = (RAN1_IA2*RAN1_IX2+RAN1_IC2)%RAN1_M2;
				RAN1_R[j] = (float)((RAN1_IX1+RAN1_IX2*RAN1_RM2)*RAN1_RM1);
			}
			IDUM = 1;
		}

		RAN1_IX1 = (RAN1_IA1*RAN1_IX1+RAN1_IC1)%RAN1_M1;
		RAN1_IX2 = (RAN1_IA2*RAN1_IX2+RAN1_IC2)%RAN1_M2;
		RAN1_IX3 = (RAN1_IA3*RAN1_IX3+RAN1_IC3)%RAN1_M3;
		// IX3 lies in [0, M3), so idx falls in 1 to 97; for example IX3 = 121500 gives 1 +
		// 11785500/243000 = 49.
		int idx = 1+(97*RAN1_IX3)/RAN1_M3;
		if(idx > 97 || idx < 1)
			throw new RandomNumException();

		// The returned slot is refilled at once, so each call consumes one table entry and
		// replaces it.
		float value = RAN1_R[idx];
		RAN1_R[idx] = (float)((RAN1_IX1+RAN1_IX2*RAN1_RM2)*RAN1_RM1);

		return value;
	}

	public void generate() throws RandomNumException
	{
		// listRainfall
		float[] TMPIN = new float[366];
		// Day-of-year tables of 366 entries: means and standard deviations for dry and wet days,
		// plus the radiation cap RADMAX.
		float[] TMPSD = new float[366];
		float[] TMPWIN = new float[366];
		float[] TMPWSD = new float[366];
		float[] TMNIN = new float[366];
		float[] TMNSD = new float[366];
		float[] RAMIN = new float[366];
		float[] RASD = new float[366];
		float[] RAWIN = new float[366];
		float[] RASDW = new float[366];
		float[] RADMAX = new float[366];
		float[] AOPT = new float[12];
		float[] BOPT = new float[12];
		float[] DELADT = new float[12];
		// All ones, so wgen scales rainfall amounts by 1 in every month.
		float[] XPT = new float[12];
		// End listRainfall

		float RADL = inputDataForWGEN.ALAT*6.2832f/360.0f;

		// Computes each day's radiation cap from the latitude in radians (RADL) and the day
		// number.
		for(int i = 0; i < 366; i++)
		{
			float J = i+1;
			// D1 is a sine of the day number with amplitude 0.4102 radians; 0.0172 is about
			// 2π/365.
			float D1 = 0.4102f*(float)Math.sin(0.0172*(J-80.25));
			float STAO = (float)-Math.tan(RADL)*(float)Math.tan(D1);
			float HOUR;
			// Clamps the arccos argument: above 1 gives an hour angle of 0 and below -1 gives π,
			// which avoids NaN at high latitudes.
			if(STAO > 1)
				HOUR = 0.0f;
			else if(STAO < -1)
				HOUR = 3.1416f;
			else
				HOUR = (float)Math.acos(STAO);
			
			RADMAX[i] = (float)(889.2305*(float)(1.0+0.0335*Math.sin(0.0172*(J+88.2)))*(HOUR*Math.sin(RADL)*Math.sin(D1) + Math.cos(RADL)*Math.cos(D1)*Math.sin(HOUR)));
			// wgen never lets daily radiation exceed this value or fall below 0.2 of it.
			RADMAX[i] = RADMAX[i]*0.8f;
		}

		float PA2 = 0.24f;
		float PA3 = -0.08f;
		float PB2 = 0.48f;
		float PB3 = -0.13f;
		// Subtracting TB from the dry mean gives a wet mean of TXMW+ATX*D; PB does the same for
		// radiation with RMW.
		float TB = inputDataForWGEN.TXMD-inputDataForWGEN.TXMW;
		float PB = inputDataForWGEN.RMD-inputDataForWGEN.RMW;

		for(int i = 0; i < 366; i++)
		{
			float J = i+1;
			// D peaks at day 200 and Y at day 172; they set the seasonal shape of temperature and
			// radiation.
			float D = (float)Math.cos(0.0172*(J-200.0));
			float Y = (float)Math.cos(0.0172*(J-172.0));

			TMPIN[i] = inputDataForWGEN.TXMD+inputDataForWGEN.ATX*D;
			float SDTX = inputDataForWGEN.CVTX + inputDataForWGEN.ACVTX*D;
			// Standard deviation is mean times coefficient of variation; a negative coefficient is
			// replaced by 0.06, as in CVTX 0.1, ACVTX -0.2, D 1 giving -0.1.
			if(SDTX < 0.0)
				SDTX = 0.06f;
			TMPSD[i] = TMPIN[i]*SDTX;

			TMPWIN[i] = TMPIN[i]-TB;
			TMPWSD[i] = TMPWIN[i]*SDTX;

			TMNIN[i] = inputDataForWGEN.TN + inputDataForWGEN.ATN*D;
			float SDTN = inputDataForWGEN.CVTN + inputDataForWGEN.ACVTN*D;
			if(SDTN < 0.0)
				SDTN = 0.06f;
			TMNSD[i] = TMNIN[i]*SDTN;

			RAMIN[i] = inputDataForWGEN.RMD + inputDataForWGEN.AR*Y;
			float SDR = PA2 + PA3*Y;
			if(SDR < 0.0)
				SDR = 0.06f;
			RASD[i] = RAMIN[i]*SDR;

			RAWIN[i] = RAMIN[i]-PB;
			SDR = PB2 + PB3*Y;
			if(SDR < 0.0)
				SDR = 0.06f;
			RASDW[i] = RAWIN[i]*SDR;
		}

		for(int i = 0; i < 12; i++)
		{
			DELADT[i] = 0.0f;
			XPT[i] = 1.0f;

			// For a two-state Markov chain this ratio is the long-run probability of a wet day.
			AOPT[i] = inputDataForWGEN.PWD[i]/(1.0f-inputDataForWGEN.PWW[i]+inputDataForWGEN.PWD[i]);
			// nxx-nxs+1 is the month's length: 30-0+1 = 31 for month 0 and 58-31+1 = 28 for month
			// 1.
			int nxx = NI[i]-1;
			int nxs;
			if(i == 0)
				nxs = 0;
			else
				nxs = NI[i-1];
			BOPT[i] = inputDataForWGEN.ALPHA[i]*inputDataForWGEN.BETA[i]*(nxx-nxs+1)*AOPT[i];
		}

		// Offset of the current year's first day in the series arrays.
		int c = 0;

		for(int k = 1; k <= NYRS; k++)
		{
			boolean L = Util.isLeapYear(k+begin_year-1);
			int IZ;
			if(L)
				IZ = 366;
			else
				IZ = 365;

			// The day-of-year tables are shared by every year; in a 365-day year index 365 is
			// never read.
			wgen(TMPIN, TMPSD, TMPWIN, TMPWSD, TMNIN, TMNSD, RAMIN, RASD, RAWIN, RASDW, RADMAX, IZ, XPT, c);

			c += IZ;
		}
	}

	/**
	 * For each day, decides wet or dry from the month's transition probabilities, draws a gamma
	 * rain amount on wet days, then draws correlated residuals and scales them with the wet or dry
	 * tables.
	 */
	private void wgen(float TMPIN[], float TMPSD[], float TMPWIN[], float TMPWSD[], float TMNIN[], float TMNSD[],
			float RAMIN[], float RASD[], float RAWIN[], float RASDW[], float RADMAX[], int IZ, float XPT[], int c) throws RandomNumException
	{
		float VPT[] = new float[3];
		float TEMP1[] = new float[3];
		float WAA[] = new float[3];
		float XI[] = new float[3];

		int NLEV = 0;

		// LOOP 60
		for(int I = 0; I < IZ; I++)
		{
			// Advances the month once the day index reaches the month-end count, such as I = 31 in
			// a 365-day year moving to month 1.
			if(IZ == 366)
			{
				if(I >= NII[NLEV])
					NLEV++;
			}
			else if(I >= NI[NLEV])
				NLEV++;

			float AU;
			// LOOP 20
			do
			{
				// Zero draws are rejected here and before each later logarithm or power.
				AU = ran1();
			}while(AU == 0);

			// Wet when AU ≤ PWD after a dry day or AU ≤ PWW after a wet day; with PWD 0.3 and a
			// dry yesterday, AU 0.25 gives a wet day.
			if((WGEN_IP <= 0 && (AU-inputDataForWGEN.PWD[NLEV]) <= 0) ||
					(WGEN_IP > 0 && (AU-inputDataForWGEN.PWW[NLEV]) <= 0))
			{
				// 30
				WGEN_IP = 1;

				// Jöhnk's method: T1/(T1+T2) is a beta variate, and times -ln(F3)*BETA it becomes
				// a gamma amount with shape ALPHA; both exponents are positive only for 0 < ALPHA
				// < 1.
				float PALP = 1.0f/inputDataForWGEN.ALPHA[NLEV];
				float PBET = 1.0f/(1.0f-inputDataForWGEN.ALPHA[NLEV]);
				// Draws at or below exp(-18.42*ALPHA) would raise to at most about 1e-8, so they
				// are set to zero instead.
				float GAMA1 = (float)Math.exp(-18.42/PALP);
				float GAMA2 = (float)Math.exp(-18.42/PBET);

				// LOOP 40
				while(true)
				{
					float F1 = ran1();
					if(F1 == 0)
						continue;
					float F2;
					do
					{
						F2 = ran1();
					}while(F2 == 0);

					float T1;
					if((F1-GAMA1) <= 0)
						T1 = 0;
					else
						T1 = (float)Math.pow(F1, PALP);

					float T2;
					if((F2-GAMA2) <= 0)
						T2 = 0;
					else
						T2 = (float)Math.pow(F2, PBET);

					// Pairs whose sum exceeds 1 are rejected and the whole draw repeats.
					float X = T1+T2;
					if((X-1.0) > 0)
						continue;

					float VX = T1/X;
					// LABEL 45
					float F3;
					do
					{
						F3 = ran1();
					}while(F3 == 0);

					RAIN[c+I] = (float)-(VX*Math.log(F3)*inputDataForWGEN.BETA[NLEV]*XPT[NLEV]);

					// A zero amount makes the day count as dry for the next day's transition.
					if(RAIN[c+I] <= 0)
					{
						WGEN_IP = 0;
						break; // to LABEL 60
					}
					
					WGEN_IP = 1;
					break;
				} // end of WHILE LOOP 40
			} // end of IF statement
			
			else if((WGEN_IP <= 0 && (AU-inputDataForWGEN.PWD[NLEV]) > 0) || (WGEN_IP > 0 && (AU-inputDataForWGEN.PWW[NLEV]) > 0))
			{
				//50
				WGEN_IP = 0;
				RAIN[c+I] = 0.0f;
			}

			// 60
			//deviation RAN gen table
			int ITFTMT = WGEN_IP-1;
			float RP;
			float SDRP;
			float TP;
			float STMP;
			// WGEN_IP is 0 on a dry day, so a negative ITFTMT selects the dry tables.
			if(ITFTMT < 0)
			{
				RP = RAMIN[I];
				SDRP = RASD[I];
				TP = TMPIN[I];
				STMP = TMPSD[I];
			}
			else
			{
				RP = RAWIN[I];
				SDRP = RASDW[I];
				TP = TMPWIN[I];
				STMP = TMPWSD[I];
			}

			// LOOP 70
			for(int iTemp = 0; iTemp < 3; iTemp++)
			{
				float S1;
				float S2;
				float U2;

				// LOOP 65: repeat until the normal deviate lies within 2.5
				do
				{
					do
					{
						S1 = ran1();
					}while(S1 == 0);

					do
					{
						S2 = ran1();
					}while(S2 == 0);

					// Box–Muller with only the cosine branch gives one standard normal deviate per
					// pair of draws.
					U2 = (float)(Math.sqrt(-2.0*Math.log(S1))*Math.cos(6.283185*S2));
				}while(Math.abs(U2) > 2.5);

				VPT[iTemp] = U2;
				TEMP1[iTemp] = 0.0f;
				WAA[iTemp] = 0.0f;
			} // END of LOOP 70

			//LOOP 80
			for(int J = 0; J < 3; J++)
			{
				//LOOP 75
				for(int iTemp = 0; iTemp < 3; iTemp++)
				{
					// TEMP1 = B times the new deviates and WAA = A times yesterday's residuals.
					TEMP1[J] += WGEN_B[J][iTemp]*VPT[iTemp];
					WAA[J] += WGEN_A[J][iTemp]*WGEN_XIM1[iTemp];
				}
			} //end of LOOP 80
			
			//LOOP 85
			for(int iTemp = 0; iTemp < 3; iTemp++)
			{
				XI[iTemp] = TEMP1[iTemp]+WAA[iTemp];
				// Keeps today's residuals for the next day's A term.
				WGEN_XIM1[iTemp] = XI[iTemp];
			}

			// Maximum temperature uses the wet or dry tables, while minimum temperature uses the
			// same table on every day.
			TMAX[c+I] = XI[0] * STMP + TP;
			TMIN[c+I] = XI[1] * TMNSD[I] + TMNIN[I];

			// Swaps the two values when the draws leave the minimum above the maximum.
			if(TMIN[c+I] > TMAX[c+I])
			{
				float TEMP = TMAX[c+I];
				TMAX[c+I] = TMIN[c+I];
				TMIN[c+I] = TEMP;
			}
			
			RAD[c+I] = XI[2] * SDRP + RP;
			// Example: RADMAX 500 limits the day's radiation to 100 to 500.
			float RDALCA = 0.2f*RADMAX[I];
			if(RAD[c+I] < RDALCA)
				RAD[c+I] = RDALCA;
			if(RAD[c+I] > RADMAX[I])
				RAD[c+I] = RADMAX[I];
		}
	}

	/**
	 * Returns a 1-based copy whose slot 0 is zero, unlike the 0-based temperature and radiation
	 * getters.
	 */
	public float[] getRain (String unit)
	{
		float[] rainfallIU = new float[RAIN.length+1];
		for(int i=1; i<rainfallIU.length;i++){
        	rainfallIU[i]= Math.round(100.0f*RAIN[i-1])/100.0f;
        	if(unit.toLowerCase().equals("mm")){
        		// Rounds to hundredths first, then converts with 25.4 to tenths: 0.123 becomes
        		// 0.12, then round(30.48)/10 = 3.0 mm.
        		rainfallIU[i]= Math.round(254.0f*rainfallIU[i])/10.0f;
        	}
		}
		return rainfallIU;
	}
	public float[] getTmax (String unit)
	{
		float[] tempMAXRE = new float[TMAX.length];
		for(int i=0; i<tempMAXRE.length;i++){
			// Rounds to whole degrees before any conversion: 85.4 becomes 85, then round(294.4)/10
			// = 29.4 for "C".
			tempMAXRE[i]= Math.round(TMAX[i]);
        	if(unit.toUpperCase().equals("C"))
        		tempMAXRE[i]= Math.round(10.0f*(tempMAXRE[i]-32.0f)*5.0f/9.0f)/10.0f;
		}
		return tempMAXRE;
	}

	/**
	 * Same rounding and conversion as getTmax, applied to the minimum series.
	 */
	public float[] getTmin(String unit)
	{
		float[] minTMRE = new float[TMIN.length];
		for(int i=0; i<minTMRE.length;i++){
			minTMRE[i]= Math.round(TMIN[i]);
        	if(unit.toUpperCase().equals("C"))
        		minTMRE[i]= Math.round(10.0f*(minTMRE[i]-32.0f)*5.0f/9.0f)/10.0f;
		}
		return minTMRE;
	}
	
	/**
	 * Rounded to whole units, with no conversion.
	 */
	public float[] getRadiation()
	{
		float[] radiation = new float[RAD.length];
		for(int i=0;i<radiation.length;i++)
		{
			radiation[i]=RAD[i];
			radiation[i]= Math.round(radiation[i]);
		}
		return radiation;
	}

	public float[] getRainfall()
	{
		return rainfall;
	}

	public float[] getPET()
	{
		return pet;
	}

	// model 1: PET from the given temperatures; model 2: PET and rainfall from the generated weather
	public void generateRainfallPET(int model, float [] high, float [] low, CustomizeOpt customize, String tempUnit)
	{

		// Any other model value changes nothing.
		switch(model)
		{
			case 1: 
				generatePET(customize,high, low, tempUnit);
				break;
			case 2: 
				// Rain is taken in mm and temperatures in whole degrees F, so the PET step
				// converts nothing.
				rainfall = getRain("mm");
				float[] _tmax = getTmax("F");
				float[] _tmin = getTmin("F");
				generatePET(customize,_tmax ,_tmin ,"F");
				break;
		}
	}

	/**
	 * Averages daily (high+low)/2 over each calendar month of the simulated years and writes that
	 * month's PET to every day of it; pet is 1-based, while high and low are read from index 0.
	 */
	public void generatePET(CustomizeOpt customize, float [] high, float [] low, String tempUnit)
	{
		// Any other blaneyCriddle value leaves every entry zero.
		pet = new float[high.length+1];

		int startDay = 0;
		int startYear = begin_year;
		int endYear = startYear+NYRS-1;

		if(customize.blaneyCriddle==0)
		{
			double tempK = customize.getscsK();
			for(int year=startYear;year<=endYear;year++)
			{
				int [] daysInM = null;
				boolean L = Util.isLeapYear(year);
				if(L){daysInM = Util.leapDaysInMonth;}
				else{daysInM = Util.daysInMonth;}
				
				for(int month = 0; month<12; month++)
				{
					double sum = 0;
					for(int day=0;day<daysInM[month];day++)
					{
						sum+=(high[startDay+day]+low[startDay+day]);
					}
					// Example for the first branch: K 0.7, mean 70 F, table value 8.5 and 31 days
					// give 0.7*70*8.5/3100 ≈ 0.134 before the MMPERINCH factor.
					double tempAve = sum/(daysInM[month]*2);
					if(tempUnit.toUpperCase().equals("C"))
						tempAve = tempAve*1.8+32;

					float tempPet = (float)(CMLSutil.formatDouble((tempK*tempAve*select_p(inputDataForWGEN.ALAT, inputDataForWGEN.NSHemisphere, month+1))/(100*daysInM[month])*Util.MMPERINCH, 1, 0));
					for(int day=0; day<daysInM[month];day++)
						pet[++startDay]=tempPet;
				}
			}
		}
		else if (customize.blaneyCriddle==1)
		{
				double tempfaosA = customize.getfaoA();
				double tempfaosB = customize.getfaoB();
				for(int year=startYear;year<=endYear;year++)
				{
					int [] daysInM = null;
					boolean L = Util.isLeapYear(year);
					if(L){daysInM = Util.leapDaysInMonth;}
					else{daysInM = Util.daysInMonth;}
					
					for(int month = 0; month<12; month++)
					{
						double sum = 0;
						for(int day=0;day<daysInM[month];day++)
						{
							sum+=(high[startDay+day]+low[startDay+day]);
						}
						// The table value spread over the month's days; the second branch then
						// computes a + b*p*(0.46*T + 8.13) with T in Celsius.
						double tempP = (select_p(inputDataForWGEN.ALAT, inputDataForWGEN.NSHemisphere, month+1))/daysInM[month];
						double tempAve = sum/(daysInM[month]*2);
						if(tempUnit.toUpperCase().equals("F"))
							tempAve = 5*(tempAve-32)/9;

						float petTemp = (float)(CMLSutil.formatDouble((tempfaosA+tempfaosB*(tempP*(0.46*tempAve+8.13))), 1, 0));
						for(int day=0; day<daysInM[month];day++)
							pet[++startDay]=petTemp;
					}
				}
			}
	}

	/**
	 * Returns the table value for a latitude and month, shifting southern-hemisphere months by six
	 * (index 7 reads index 1).
	 */
	private float select_p(float lat, String n_hemisphere, int month)
	{
		float lat1 =-1;
		int month_idx = month-1;
		if (n_hemisphere.equals("S"))
			month_idx = (month_idx>5)?(month_idx-6):(month_idx+6);
		
		if(lat==l[0])
			return pval[0][month_idx];
		// linear interpolation between the two bracketing latitude rows
		for(int k=0;k<=31;k++)
		{
			// Uses the row pair with l[k] < lat ≤ l[k+1]; lat 41 and index 0 give 6.75 +
			// (6.61-6.75)*0.5 = 6.68.
			if(lat>l[k]&&lat<=l[k+1])
				lat1 = pval[k][month_idx]+(pval[k+1][month_idx]-pval[k][month_idx])*(lat-l[k])/(l[k+1]-l[k]);
		}
		// Latitudes outside [0, 64], including negative ones, return -1.
		return lat1;
	}
	
	/**
	 * Only begin_year changes: the series arrays keep the size computed in the constructor.
	 */
	public void WgenUpdate(int begin_year)
	{
		this.begin_year= begin_year;
	}
	
}
