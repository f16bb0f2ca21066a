package info.elrevia;

/**
 * 旧暦の計算: the rokuyo of a day and the solar term that falls on it. Instants are Julian days in
 * UT; a day is a Japan-time (UTC+9) day, numbered by its Julian day number.
 */
public class Qreki2 {

	/** Japan time is UTC+9. */
	private static final double JST = 9.0 / 24.0;
	private static final double SYNODIC_MONTH = 29.530588861;

	/**
	 * Index into SplashActivity's dat_rikuyo for that day: (lunar month + lunar day) mod 6 counts
	 * from 大安, and dat_rikuyo starts four steps later, at 先勝.
	 */
	public static int RokuYo(int y, int m, int d) {
		int[] md = lunarMonthDay(y, dayNumber(y, m, d));
		return (md[0] + md[1] + 4) % 6;
	}

	/**
	 * Index into SplashActivity's dat_24sekki (0 春分 at 0°, one index every 15°) when the sun
	 * reaches that longitude during the day, else -1.
	 */
	public static int check_24sekki(int y, int m, int d) {
		long day = dayNumber(y, m, d);
		int from = (int) Math.floor(sunLongitude(midnight(day)) / 15.0);
		int to = (int) Math.floor(sunLongitude(midnight(day + 1)) / 15.0);
		return from == to ? -1 : to % 24;
	}

	/**
	 * {month, day} in the lunar calendar. The month holding the winter solstice is month 11; a
	 * year of 13 months repeats the number before its first month without a principal term.
	 */
	private static int[] lunarMonthDay(int year, long day) {
		long k = newMoonIndex(day);
		long start = solsticeMonth(year);
		long end;
		if (k < start) {
			end = start;
			start = solsticeMonth(year - 1);
		} else {
			end = solsticeMonth(year + 1);
		}
		boolean leap = end - start == 13;
		int month = 11;
		for (long j = start + 1; j <= k; j++) {
			if (leap && !hasPrincipalTerm(j)) {
				leap = false;   // 閏月: the number stays
			} else {
				month = month % 12 + 1;
			}
		}
		return new int[]{month, (int) (day - newMoonDay(k)) + 1};
	}

	/** Index of the lunar month that holds the December solstice of that year. */
	private static long solsticeMonth(int year) {
		double t = julianDay(year, 12, 21);
		for (int i = 0; i < 10; i++) {
			double diff = (270.0 - sunLongitude(t) + 540.0) % 360.0 - 180.0;
			t += diff / 360.0 * 365.2422;
		}
		return newMoonIndex(dayOf(t));
	}

	/** True when the sun reaches a multiple of 30° between the starts of month k and k + 1. */
	private static boolean hasPrincipalTerm(long k) {
		int from = (int) Math.floor(sunLongitude(midnight(newMoonDay(k))) / 30.0);
		int to = (int) Math.floor(sunLongitude(midnight(newMoonDay(k + 1))) / 30.0);
		return from != to;
	}

	/** Index of the last new moon whose day is on or before that day. */
	private static long newMoonIndex(long day) {
		long k = (long) Math.floor((day - 2451550.5) / SYNODIC_MONTH);
		while (newMoonDay(k + 1) <= day) {
			k++;
		}
		while (newMoonDay(k) > day) {
			k--;
		}
		return k;
	}

	private static long newMoonDay(long k) {
		return dayOf(newMoon(k));
	}

	/**
	 * Instant of new moon number k (k = 0 in January 2000), from the mean phase and its periodic
	 * and planetary terms.
	 */
	private static double newMoon(long k) {
		double t = k / 1236.85;
		double t2 = t * t;
		double jde = 2451550.09766 + SYNODIC_MONTH * k + 0.00015437 * t2
				- 0.000000150 * t2 * t + 0.00000000073 * t2 * t2;
		double e = 1.0 - 0.002516 * t - 0.0000074 * t2;
		double sm = Math.toRadians(2.5534 + 29.10535670 * k - 0.0000014 * t2);
		double mm = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t2 * t);
		double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t2 * t);
		double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t2);

		jde += -0.40720 * Math.sin(mm)
				+ 0.17241 * e * Math.sin(sm)
				+ 0.01608 * Math.sin(2 * mm)
				+ 0.01039 * Math.sin(2 * f)
				+ 0.00739 * e * Math.sin(mm - sm)
				- 0.00514 * e * Math.sin(mm + sm)
				+ 0.00208 * e * e * Math.sin(2 * sm)
				- 0.00111 * Math.sin(mm - 2 * f)
				- 0.00057 * Math.sin(mm + 2 * f)
				+ 0.00056 * e * Math.sin(2 * mm + sm)
				- 0.00042 * Math.sin(3 * mm)
				+ 0.00042 * e * Math.sin(sm + 2 * f)
				+ 0.00038 * e * Math.sin(sm - 2 * f)
				- 0.00024 * e * Math.sin(2 * mm - sm)
				- 0.00017 * Math.sin(om)
				- 0.00007 * Math.sin(mm + 2 * sm)
				+ 0.00004 * Math.sin(2 * mm - 2 * f)
				+ 0.00004 * Math.sin(3 * sm)
				+ 0.00003 * Math.sin(mm + sm - 2 * f)
				+ 0.00003 * Math.sin(2 * mm + 2 * f)
				- 0.00003 * Math.sin(mm + sm + 2 * f)
				+ 0.00003 * Math.sin(mm - sm + 2 * f)
				- 0.00002 * Math.sin(mm - sm - 2 * f)
				- 0.00002 * Math.sin(3 * mm + sm)
				+ 0.00002 * Math.sin(4 * mm);

		// 惑星による補正
		double[][] planets = {
				{299.77, 0.107408, 0.000325}, {251.88, 0.016321, 0.000165},
				{251.83, 26.651886, 0.000164}, {349.42, 36.412478, 0.000126},
				{84.66, 18.206239, 0.000110}, {141.74, 53.303771, 0.000062},
				{207.14, 2.453732, 0.000060}, {154.84, 7.306860, 0.000056},
				{34.52, 27.261239, 0.000047}, {207.19, 0.121824, 0.000042},
				{291.34, 1.844379, 0.000040}, {161.72, 24.198154, 0.000037},
				{239.56, 25.513099, 0.000035}, {331.55, 3.592518, 0.000023}};
		for (int i = 0; i < planets.length; i++) {
			double a = planets[i][0] + planets[i][1] * k - (i == 0 ? 0.009173 * t2 : 0.0);
			jde += planets[i][2] * Math.sin(Math.toRadians(a));
		}
		return jde - deltaT(jde);
	}

	/**
	 * The sun's apparent longitude in degrees, 0 to 360, at an instant: its mean longitude, the
	 * equation of centre and the periodic terms, with t in Julian years from J2000.0.
	 */
	private static double sunLongitude(double jd) {
		double t = (jd + deltaT(jd) - 2451545.0) / 365.25;
		double[][] terms = {
				{0.0200, 355.05, 719.981}, {0.0048, 234.95, 19.341}, {0.0020, 247.1, 329.64},
				{0.0018, 297.8, 4452.67}, {0.0018, 251.3, 0.20}, {0.0015, 343.2, 450.37},
				{0.0013, 81.4, 225.18}, {0.0008, 132.5, 659.29}, {0.0007, 153.3, 90.38},
				{0.0007, 206.8, 30.35}, {0.0006, 29.8, 337.18}, {0.0005, 207.4, 1.50},
				{0.0005, 291.2, 22.81}, {0.0004, 234.9, 315.56}, {0.0004, 157.3, 299.30},
				{0.0004, 21.1, 720.02}, {0.0003, 352.5, 1079.97}, {0.0003, 329.7, 44.43}};
		double lambda = 280.4603 + 360.00769 * t
				+ (1.9146 - 0.00005 * t) * Math.sin(Math.toRadians(357.538 + 359.991 * t));
		for (double[] term : terms) {
			lambda += term[0] * Math.sin(Math.toRadians(term[1] + term[2] * t));
		}
		return ((lambda % 360.0) + 360.0) % 360.0;
	}

	/** Terrestrial minus universal time, in days, for the years around now. */
	private static double deltaT(double jd) {
		double y = (jd - 2451545.0) / 365.25;
		return (62.92 + 0.32217 * y + 0.005589 * y * y) / 86400.0;
	}

	/** Julian day at 0h UT of a Gregorian date. */
	private static double julianDay(int y, int m, int d) {
		if (m <= 2) {
			y--;
			m += 12;
		}
		int a = y / 100;
		int b = 2 - a + a / 4;
		return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5;
	}

	private static long dayNumber(int y, int m, int d) {
		return (long) (julianDay(y, m, d) + 0.5);
	}

	/** The Japan-time day that holds an instant. */
	private static long dayOf(double jd) {
		return (long) Math.floor(jd + 0.5 + JST);
	}

	/** The instant of Japan-time midnight that starts a day. */
	private static double midnight(long day) {
		return day - 0.5 - JST;
	}
}
